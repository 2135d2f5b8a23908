/*
 * Routes wheel turns over one frequency slider to PanelEq_mouseWheelMoved with that slider's
 * index, so one handler edits the right band.
 */
package selroren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class PanelEq_FreqSlider_mouseWheelAdapter implements MouseWheelListener
{
  PanelEq adaptee;
  int i;

  PanelEq_FreqSlider_mouseWheelAdapter (PanelEq adaptee, int j)
  {
    this.adaptee = adaptee;
    this.i = j;
  }
  
  public void mouseWheelMoved (MouseWheelEvent e)
  {
    adaptee.PanelEq_mouseWheelMoved (e, i);
  }
}
