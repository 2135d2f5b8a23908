/*
 * A JComboBox painted with antialiased text and quality rendering hints, set on the Graphics2D
 * just before JComboBox paints; the cast requires a Graphics2D.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComboBox;

public class AAJComboBox extends JComboBox {
    
    public void paintComponent (Graphics gfx){
        Graphics2D g2 = (Graphics2D)gfx;
        g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paintComponent (g2);
    }
}
