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
		
	
		// Drapeaux d'ajustement du texte
		Graphics2D g2 = (Graphics2D)g;
		// Set before the single paint pass, so the tabs get antialiased text without a second
		// pass drawing over the panels.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);	
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		super.paint(g2);
	}	
	
}
