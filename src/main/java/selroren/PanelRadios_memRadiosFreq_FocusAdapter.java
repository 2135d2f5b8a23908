/*
 * Reports when memory frequency field fr loses focus, so PanelRadios can show the station name
 * matching the typed frequency.
 */
package selroren;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class PanelRadios_memRadiosFreq_FocusAdapter implements FocusListener {
  PanelRadios adaptee;int fr;

  PanelRadios_memRadiosFreq_FocusAdapter(PanelRadios adaptee,int fr) {
    this.adaptee = adaptee;
    this.fr=fr;
  }
  public void focusGained(FocusEvent e) {
  }
  public void focusLost(FocusEvent e) {
    adaptee.memRadiosFreq_FocusLost(e,fr);
  }
}
