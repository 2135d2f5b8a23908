/*
 * A JRadioButton that sets antialiased text and quality rendering hints before each paint and is
 * made non-opaque by both of its constructors.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JRadioButton;

public class AAJRadioButton extends JRadioButton {
    
    public AAJRadioButton() {
        super();
        // Non-opaque, like AAJPanel, so the background and the controls under the button show through.
        this.setOpaque(false);
    }
    
    public AAJRadioButton(String str) {
        super();
        this.setText(str);
        // As in the no-argument constructor, opacity is turned off, so no background is filled
        // behind the text and the circle.
        this.setOpaque(false);
    }
    
    public void paintComponent (Graphics gfx){
        Graphics2D g2 = (Graphics2D)gfx;
        g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paintComponent (g2);
    }
}
