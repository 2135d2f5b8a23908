/*
 * Forwards station table header clicks to PanelRadios, where a left click sorts by that column and
 * stores it in Config.ini.
 */
package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelRadios_listeRadiosDispoHeader_mouseAdapter extends MouseAdapter {
  PanelRadios adaptee;

  PanelRadios_listeRadiosDispoHeader_mouseAdapter(PanelRadios adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.listeRadiosDispoHeader_mouseClicked(e);
  }
}
