package selroren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Forwards wheel turns on the firmware combo box to PanelOptions, along with the max fixed at
 * construction.
 */
class PanelOptions_jComboBoxFirmwares_mouseWheelAdapter implements MouseWheelListener {
  PanelOptions adapter;
  int max;

  PanelOptions_jComboBoxFirmwares_mouseWheelAdapter(PanelOptions adaptee, int max) {
    this.adapter = adaptee;
    this.max = max;
  }
  public void mouseWheelMoved(MouseWheelEvent e) {
    adapter.jComboBoxFirmwares_MouseWheelMoved(e, max);
  }
}
