/*
 * Forwards every mouse click on a table to PanelCopie.table_mouseClicked, along with the flag
 * fixed at construction.
 */
package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelCopie_Table_mouseAdapter extends MouseAdapter {
	PanelCopie adaptee;
	/**
	 * True for the IBead table's listener, false for the local one.
	 */
	boolean ibead;

// Gestionnaire de souris de la table
	PanelCopie_Table_mouseAdapter(PanelCopie adaptee,boolean ib) {
		this.adaptee=adaptee;
		ibead=ib;
	}

	public void mouseClicked(MouseEvent e) {
		adaptee.table_mouseClicked(e,ibead);
	}
}
