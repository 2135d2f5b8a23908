/*
 * A JPanel painted with antialiased text and quality rendering; the titled constructor also draws
 * a titled border around it.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AAJPanel extends JPanel {
    
    public AAJPanel() {
        super();
    }
    
    public AAJPanel(String str){
        super();
        // The title is drawn by the border, not by the panel; the no-argument constructor adds no
        // border and keeps JPanel's default opacity.
        this.setBorder(BorderFactory.createTitledBorder(str));
        // Non-opaque, like every other panel, so the controls laid under the frame show through.
        this.setOpaque(false);
    }
    
    public void paintComponent (Graphics gfx){
        Graphics2D g2 = (Graphics2D)gfx;
        g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paintComponent (g2);
    }
}
