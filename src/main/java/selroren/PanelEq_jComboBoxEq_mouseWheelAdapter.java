/*
 * Sends wheel turns over the preset combo to jComboBoxEq_MouseWheelMoved, which steps the preset
 * within 0..11 and reloads the sliders.
 */
package selroren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class PanelEq_jComboBoxEq_mouseWheelAdapter implements MouseWheelListener
{
  PanelEq adaptee;

  PanelEq_jComboBoxEq_mouseWheelAdapter(PanelEq adaptee)
  {
    this.adaptee = adaptee;
  }
  
  public void mouseWheelMoved (MouseWheelEvent e)
  {
    adaptee.jComboBoxEq_MouseWheelMoved (e);
  }
}
