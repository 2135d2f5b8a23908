/*
 * Forwards each item state change of an image radio button to PanelOptions as the sel value fixed
 * at construction, for selection and deselection alike.
 */
package selroren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PanelOptions_jRadioButtonImg_itemChangedAdapter implements ItemListener {
  PanelOptions adaptee;
  int sel;

  PanelOptions_jRadioButtonImg_itemChangedAdapter(PanelOptions adaptee, int sel) {
    this.adaptee = adaptee;
    this.sel = sel;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jRadioButtonImg_itemChanged(sel);
  }
}
