/*
 * Relays preset combo actions to jComboBoxEq_actionPerformed, which loads the chosen preset's
 * values into the sliders once initialisation is done.
 */
package selroren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEq_jComboBoxEq_actionAdapter implements ActionListener
{
  PanelEq adaptee;

  PanelEq_jComboBoxEq_actionAdapter(PanelEq adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jComboBoxEq_actionPerformed ();
  }
}
