/*
 * A JTable that sets antialiased text and quality rendering hints on each paint; the second
 * constructor installs any AbstractTableModel through setModel.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class AAJTable extends JTable {
    
    public AAJTable() {
        super();
    }
    
    public AAJTable(AbstractTableModel mdl) {
        super();
        // With JTable's default settings, setModel also rebuilds the columns from the new model.
        this.setModel(mdl);
    }
    
    public void paintComponent (Graphics gfx){
        Graphics2D g2 = (Graphics2D)gfx;
        g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paintComponent (g2);
    }
}
