package selroren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Fires on both selection and deselection; the event itself is dropped and only the fixed sel
 * index is passed on.
 */
class PanelOptions_jRadioButtonImg_itemChangedAdapter implements ItemListener {
  PanelOptions adapter;
  int sel;

  PanelOptions_jRadioButtonImg_itemChangedAdapter(PanelOptions adaptee, int sel) {
    this.adapter = adaptee;
    this.sel = sel;
  }
  public void itemStateChanged(ItemEvent e) {
    adapter.jRadioButtonImg_itemChanged(sel);
  }
}
