package selroren;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Passes every scroll bar adjustment on together with the id (jScroll) fixed at construction.
 */
class PanelTweaks_jScrollBarAdapter implements AdjustmentListener {
  PanelTweaks adaptee;
  int jScroll;
  PanelTweaks_jScrollBarAdapter(PanelTweaks adaptee, int jScroll) {
    this.adaptee = adaptee;
    this.jScroll=jScroll;
  }
  public void adjustmentValueChanged(AdjustmentEvent e) {
    adaptee.jScrollBarAdapter(e,this.jScroll);
  }
}
