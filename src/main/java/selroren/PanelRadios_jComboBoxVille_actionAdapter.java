/*
 * Forwards city combo box selections to PanelRadios, which reloads that city's station list from
 * Radios.ini. If that file cannot be opened, only a stack trace is printed.
 */
package selroren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

class PanelRadios_jComboBoxVille_actionAdapter implements ActionListener {
  PanelRadios adaptee;

  PanelRadios_jComboBoxVille_actionAdapter(PanelRadios adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    try {
      adaptee.jComboBoxVille_actionPerformed(e);
    }
    catch (FileNotFoundException e1) {
    	e1.printStackTrace();
    }
  }
}
