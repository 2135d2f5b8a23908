package selroren;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Passes every scroll bar adjustment on together with the denom fixed at construction.
 */
class PanelTweaks_jScrollBarAdapter implements AdjustmentListener {
  PanelTweaks adapter;
  int denom;
  PanelTweaks_jScrollBarAdapter(PanelTweaks adaptee, int denom) {
    this.adapter = adaptee;
    this.denom=denom;
  }
  public void adjustmentValueChanged(AdjustmentEvent e) {
    adapter.jScrollBarAdapter(e,this.denom);
  }
}
