package selroren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JTabbedPane;

/*
 * Panneau contenant les differents onglets du programe
 */
public class JTabbedPaneImage extends JTabbedPane{

	// Variables
	Image backGround = null;
	
	public JTabbedPaneImage(Image backGround) {		
		this.backGround = backGround;
		// Non-opaque, so the background drawn in paint is not covered by the pane's own fill.
		setOpaque(false);
	}			
		
	public void paint(Graphics g) {		
		if (this.backGround != null)
			g.drawImage(this.backGround, 0, 0, this);
		super.paint(g);
		
	
		// Drapeaux d'ajustement du texte
		Graphics2D g2 = (Graphics2D)g;
		// These hints apply only to the extra paintComponent pass below, which redraws the tabs
		// with antialiased text over the first paint.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);	
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		super.paintComponent(g2);
	}	
	
}
