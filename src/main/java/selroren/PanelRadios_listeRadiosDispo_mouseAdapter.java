/*
 * Forwards station table clicks to PanelRadios, where a left double click copies the row into the
 * slider's selected memory.
 */
package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelRadios_listeRadiosDispo_mouseAdapter extends MouseAdapter {
  PanelRadios adaptee;

  PanelRadios_listeRadiosDispo_mouseAdapter(PanelRadios adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.listeRadiosDispo_mouseClicked(e);
  }
}
