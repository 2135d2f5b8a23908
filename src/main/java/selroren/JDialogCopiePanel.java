/*
 * Transparent panel that paints an optional background image at its top-left, then its child
 * components over it.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class JDialogCopiePanel extends JPanel {

	private Image backGround;

	public JDialogCopiePanel(Image backGround) {
		super();
		this.backGround = backGround;
		this.setOpaque(false);
	}

	public void paint(Graphics g) {
		if (this.backGround != null)
			g.drawImage(backGround, 0, 0, this);
		// Runs after the image so the children are drawn on top of it.
		super.paint(g);
	}

}
