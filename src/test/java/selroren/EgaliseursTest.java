/*
 * Checks PanelEq against the copied settings.dat. Tests poke bytes with octets, build the panel,
 * act on its combo box, sliders and radio buttons, and read saved bytes back with lus. Presets are
 * 15 bytes apart, with 3 bytes per slider.
 */
package selroren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSlider;

import org.junit.Test;

/** The Egaliseurs tab: the 11 presets of settings.dat (offseteq 120, offsetseleq 285). */
public class EgaliseursTest extends Essai {
	private PanelEq panel;
	private AAJComboBox presets;
	private JSlider[] curseurs;

	private void panneau() throws Exception {
		panel = new PanelEq(null);
		presets = champ(panel, "jComboBoxEq");
		curseurs = champ(panel, "FreqSlider");
	}

	private String db(int i) throws Exception {
		return ((AAJLabel[]) champ(panel, "FreqAmp"))[i].getText();
	}

	/**
	 * Returns the sliders' common enabled state, and fails if any slider differs from the first.
	 */
	private boolean actifs() {
		boolean a = curseurs[0].isEnabled();
		for (JSlider c : curseurs)
			assertEquals(a, c.isEnabled());
		return a;
	}

	@Test
	public void presetsLusEtEnregistres() throws Exception {
		octets(120 + 3 * 15, 0xF4, 0xFF, 0xFF, 0x05, 0, 0);
		panneau();
		// Preset 3 is read at 120 + 3 × 15 = 165. A slider's value is the shown level plus 12, so
		// 0 shows -12 and 17 shows 5.
		presets.setSelectedIndex(3);
		assertEquals(0, curseurs[0].getValue());
		assertEquals("-12", db(0));
		assertEquals(17, curseurs[1].getValue());
		assertEquals("5", db(1));
		bouton(panel, "jButtonSave");
		assertArrayEquals(new int[] {0xF4, 0xFF, 0xFF, 0x05, 0, 0}, lus(165, 6));
		assertEquals(3, lus(285, 1)[0]);

		// the wheel moves a slider by one, within -12..20
		roue(curseurs[0], 1);
		// A positive rotation lowers the value and stops at 0 (-12); a rotation of -1 raises it to
		// 1, shown as -11.
		assertEquals("-12", db(0));
		roue(curseurs[0], -1);
		assertEquals(1, curseurs[0].getValue());
		assertEquals("-11", db(0));
		curseurs[4].setValue(32);
		roue(curseurs[4], -1);
		assertEquals("20", db(4));
		// a fast turn of several steps stops at the top as well
		curseurs[3].setValue(30);
		// Three steps up from 30 would reach 33, but the value stops at 32, shown as 20.
		roue(curseurs[3], -3);
		assertEquals("20", db(3));

		// Reload drops the unsaved edits
		bouton(panel, "jButtonReload");
		assertEquals("-12", db(0));
		assertEquals("0", db(4));
		assertTrue(messages.isEmpty());
	}

	@Test
	public void modePersoEtPresetEnCours() throws Exception {
		panneau();
		presets.setSelectedIndex(3);
		bouton(panel, "JRadioButtonPerso");
		assertEquals("1", ini("aqperso"));
		// a press on a slider goes to Perso before the drag changes it
		for (MouseListener m : curseurs[2].getMouseListeners())
			if (m instanceof PanelEq_FreqSlider_mouseAdapter)
				m.mousePressed(new MouseEvent(curseurs[2], MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		// The press alone moves the combo box to preset 10.
		assertEquals(10, presets.getSelectedIndex());
		curseurs[2].setValue(20);
		bouton(panel, "jButtonSave");
		// Offset 120 + 10 × 15 + 2 × 3 = 276 holds slider 2 of preset 10, and value 20 is saved as
		// 20 - 12 = 8.
		assertArrayEquals(new int[] {8, 0, 0}, lus(120 + 10 * 15 + 2 * 3, 3));
		assertEquals(10, lus(285, 1)[0]);
		// "le préset d'origine": the current preset byte is left as it is
		bouton(panel, "JRadioButtonOriginal");
		assertEquals("1", ini("eqpreset"));
		presets.setSelectedIndex(4);
		bouton(panel, "jButtonSave");
		// In this mode the saved byte stays 10 although preset 4 is shown.
		assertEquals(10, lus(285, 1)[0]);
		bouton(panel, "JRadioButtonCurrent");
		assertEquals("0", ini("aqperso"));
	}

	@Test
	public void autoDesactiveLesCurseurs() throws Exception {
		panneau();
		presets.setSelectedIndex(11);
		assertTrue(!actifs());
		presets.setSelectedIndex(3);
		assertTrue(actifs());
		presets.setSelectedIndex(10);
		// One wheel step moves the combo box one item down, from 10 to 11.
		roue(presets, 1);
		assertEquals(11, presets.getSelectedIndex());
		assertTrue(!actifs());
		roue(presets, -1);
		assertTrue(actifs());
	}

	@Test
	public void baladeurEnAuto() throws Exception {
		octets(285, 11);
		panneau();
		assertEquals(11, presets.getSelectedIndex());
		assertTrue(!actifs());
		assertTrue(messages.isEmpty());
	}
}
