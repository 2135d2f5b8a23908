/*
 * Forwards every mouse click on the rows of an AAJTableBrowse to listContent_mouseClicked, where a
 * double left click opens a folder or goes up.
 */
package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AAJTableBrowse_listContent_mouseAdapter extends MouseAdapter {
    AAJTableBrowse adaptee;
    AAJTableBrowse_listContent_mouseAdapter(AAJTableBrowse adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.listContent_mouseClicked(e);
    } // end mouseClicked
} // end AAJTableBrowse_listContent_mouseAdapter
