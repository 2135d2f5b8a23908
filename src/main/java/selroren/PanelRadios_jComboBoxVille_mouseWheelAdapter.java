/*
 * Forwards wheel turns over the city combo box to PanelRadios, which moves the selected city by
 * the wheel rotation.
 */
package selroren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class PanelRadios_jComboBoxVille_mouseWheelAdapter implements MouseWheelListener {
  PanelRadios adaptee;

  PanelRadios_jComboBoxVille_mouseWheelAdapter(PanelRadios adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseWheelMoved(MouseWheelEvent e) {
    adaptee.jComboBoxVille_mouseWheelMoved(e);
  }

}
