/*
 * A JLabel that switches on antialiased text and quality rendering before each paint; its
 * constructors only set the text and, optionally, the alignment.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class AAJLabel extends JLabel {
    
    public AAJLabel() {
        super();
    }
    
    public AAJLabel(String str) {
        super();
        this.setText(str);
    }
    
    public AAJLabel(String str, int alignment) {
        super();
        this.setText(str);
        // Takes a SwingConstants value such as LEFT, CENTER or RIGHT; JLabel rejects any other
        // with an IllegalArgumentException.
        this.setHorizontalAlignment(alignment);
    }
    
    public void paintComponent (Graphics gfx){
        Graphics2D g2 = (Graphics2D)gfx;
        g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paintComponent (g2);
    }
}
