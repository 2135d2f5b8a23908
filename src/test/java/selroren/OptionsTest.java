/*
 * Exercises PanelOptions. It saves the typed player folder, the chosen firmware and the background
 * image into Config.ini, turns the wheel on the firmware list, and checks how the image name is
 * painted when background 2 is set.
 */
package selroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Options tab: Config.ini's player folder, firmware and background image. */
public class OptionsTest extends Essai {

	@Test
	public void enregistrer() throws Exception {
		PanelOptions panel = new PanelOptions(null);
		((AAJTextField) champ(panel, "jTextFieldIBeadRep")).setText("/media/ibead");
		((AAJComboBox) champ(panel, "jComboBoxFirmwares")).setSelectedItem("119.0");
		((AAJRadioButton[]) champ(panel, "jRadioButtonImg"))[2].doClick();

		// the "..." button opens the image chooser; the test picks a file in it
		AAJFileChooser choix = champ(panel, "jFileChooserImg");
		// bouton waits on the event thread until the click returns, and the modal chooser holds
		// that click open. The click therefore runs on its own thread while the test polls for the
		// chooser.
		Thread t = new Thread(() -> {
			try {
				bouton(panel, "jButtonFondTab");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		while (!choix.isShowing())
			Thread.sleep(20);
		File image = new File(ESSAI, "photo.png");
		// The chooser's filter takes upper-case extensions and folders, but not other files.
		assertTrue(choix.getFileFilter().accept(new File(ESSAI, "X.JPG")));
		assertTrue(choix.getFileFilter().accept(ESSAI));
		assertFalse(choix.getFileFilter().accept(new File(ESSAI, "x.txt")));
		SwingUtilities.invokeAndWait(() -> {
			choix.setSelectedFile(image);
			choix.approveSelection();
		});
		// Approving closes the chooser, which lets the click and then the thread finish.
		t.join();
		assertEquals(" photo.png", ((AAJLabel) champ(panel, "jLabelImg")).getText());

		bouton(panel, "jButtonSave");
		assertEquals("/media/ibead", ini("ibead"));
		assertEquals("119.0", ini("firmware"));
		assertEquals(image.getAbsolutePath(), ini("imagefond"));
		assertEquals("2", ini("fond"));
	}

	@Test
	public void roueSurLesFirmwares() throws Exception {
		PanelOptions panel = new PanelOptions(null);
		AAJComboBox fw = champ(panel, "jComboBoxFirmwares");
		roue(fw, 1);
		assertEquals("119.0", fw.getSelectedItem());
		// The wheel stops at the end of the list instead of wrapping.
		roue(fw, 1);
		assertEquals("119.0", fw.getSelectedItem());
		roue(fw, -1);
		roue(fw, -1);
		assertEquals("116.0", fw.getSelectedItem());
	}

	@Test
	public void nomDeLImageNonCouvert() throws Exception {
		ini("fond", "2");
		PanelOptions panel = new PanelOptions(null);
		panel.setSize(600, 560);
		BufferedImage img = new BufferedImage(600, 560, BufferedImage.TYPE_INT_RGB);
		// Painting into an image on the event thread lets a single pixel be tested. The mask drops
		// the alpha byte.
		SwingUtilities.invokeAndWait(() -> panel.paint(img.getGraphics()));
		// "autre :" (x 40..140) lies over the start of the white name label (x 110..230)
		assertEquals(0xFFFFFF, img.getRGB(113, 163) & 0xFFFFFF);
	}
}
