/*
 * Sends preset combo item events to jComboBoxEq_ItemChanged, which disables the sliders on Auto
 * and enables them otherwise.
 */
package selroren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PanelEq_jComboBoxEq_itemAdapter implements ItemListener
{
  PanelEq adaptee;

  PanelEq_jComboBoxEq_itemAdapter (PanelEq adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jComboBoxEq_ItemChanged ();
  }
}
