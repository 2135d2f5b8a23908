package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AAJTableBrowse_listContentHeader_mouseAdapter extends MouseAdapter {
    AAJTableBrowse adapter;
    AAJTableBrowse_listContentHeader_mouseAdapter(AAJTableBrowse adapter) {
        this.adapter = adapter;
    }
    /**
     * Forwards header clicks to the table so it can re-sort by the clicked column.
     */
    public void mouseClicked(MouseEvent e) {
        adapter.listContentHeader_mouseClicked(e);
    } // end mouseClicked
} // end AAJTableBrowse_listContentHeader_mouseAdapter
