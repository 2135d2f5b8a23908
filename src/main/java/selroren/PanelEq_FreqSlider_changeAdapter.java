/*
 * Forwards each change of one frequency slider to PanelEq_stateChanged, passing the band index
 * 0..4 that jbInit gave it.
 */
package selroren;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PanelEq_FreqSlider_changeAdapter implements ChangeListener
{
  PanelEq adaptee;
  int i;

  PanelEq_FreqSlider_changeAdapter (PanelEq adaptee, int j)
  {
    this.adaptee = adaptee;
    this.i = j;
  }
  
  public void stateChanged(ChangeEvent e)
  {
    adaptee.PanelEq_stateChanged (i, e);
  }
}
