/*
 * A JButton whose every paint turns on antialiased text and quality rendering, then lets JButton
 * draw as usual.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

public class AAJButton extends JButton {
    
    public AAJButton() {
        super();
    }
    
    public AAJButton(String str) {
        super();
        this.setText(str);
    }
    
    public void paintComponent (Graphics gfx){
        Graphics2D g2 = (Graphics2D)gfx;
        g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // The hints are set first so that the text JButton draws uses them.
        super.paintComponent (g2);
    }
}
