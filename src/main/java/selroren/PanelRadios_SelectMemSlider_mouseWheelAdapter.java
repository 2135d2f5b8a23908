/*
 * Forwards each wheel turn on the memory slider to PanelRadios, which moves the slider one step
 * against the wheel rotation.
 */
package selroren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class PanelRadios_SelectMemSlider_mouseWheelAdapter implements MouseWheelListener {
  PanelRadios adaptee;

  PanelRadios_SelectMemSlider_mouseWheelAdapter(PanelRadios adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseWheelMoved(MouseWheelEvent e) {
    adaptee.SelectMemSlider_mouseWheelMoved(e);
  }

}
