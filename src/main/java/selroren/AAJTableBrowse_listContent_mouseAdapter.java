package selroren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AAJTableBrowse_listContent_mouseAdapter extends MouseAdapter {
    AAJTableBrowse adapter;
    AAJTableBrowse_listContent_mouseAdapter(AAJTableBrowse adapter) {
        this.adapter = adapter;
    }
    /**
     * Forwards clicks on rows to the table, which opens folders on double click.
     */
    public void mouseClicked(MouseEvent e) {
        adapter.listContent_mouseClicked(e);
    } // end mouseClicked
} // end AAJTableBrowse_listContent_mouseAdapter
