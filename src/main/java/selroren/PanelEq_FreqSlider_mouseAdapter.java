package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards a press on a slider to PanelEq, so that in Perso mode the switch to preset 10 happens
 * before a drag changes a value.
 */
class PanelEq_FreqSlider_mouseAdapter extends MouseAdapter
{
  PanelEq adaptee;

  PanelEq_FreqSlider_mouseAdapter (PanelEq adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed (MouseEvent e)
  {
    adaptee.FreqSlider_mousePressed (e);
  }
}
