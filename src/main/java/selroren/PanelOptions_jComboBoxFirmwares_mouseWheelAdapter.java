/*
 * Forwards each mouse-wheel turn over the firmware combo box to PanelOptions, along with the max
 * value fixed at construction.
 */
package selroren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class PanelOptions_jComboBoxFirmwares_mouseWheelAdapter implements MouseWheelListener {
  PanelOptions adaptee;
  int max;

  PanelOptions_jComboBoxFirmwares_mouseWheelAdapter(PanelOptions adaptee, int max) {
    this.adaptee = adaptee;
    this.max = max;
  }
  public void mouseWheelMoved(MouseWheelEvent e) {
    adaptee.jComboBoxFirmwares_MouseWheelMoved(e, max);
  }
}
