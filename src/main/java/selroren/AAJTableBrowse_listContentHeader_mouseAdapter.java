/*
 * Forwards every mouse click on the browser's column header to
 * AAJTableBrowse.listContentHeader_mouseClicked, which sorts by the clicked column; the browser's
 * constructor registers it.
 */
package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AAJTableBrowse_listContentHeader_mouseAdapter extends MouseAdapter {
    AAJTableBrowse adaptee;
    AAJTableBrowse_listContentHeader_mouseAdapter(AAJTableBrowse adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.listContentHeader_mouseClicked(e);
    } // end mouseClicked
} // end AAJTableBrowse_listContentHeader_mouseAdapter
