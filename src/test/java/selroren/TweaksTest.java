/*
 * Reads tweak bytes poked into settings.dat through PanelTweaks's radio groups, scroll bars and
 * combo box. It saves changes and compares all 17 bytes in order. It also checks which buttons and
 * labels the panel builds for firmware 119.0 instead of the default 116.0.
 */
package selroren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JScrollBar;

import org.junit.Test;

/** The Tweaks tab: one control a setting of settings.dat (offsets 286 to 302). */
public class TweaksTest extends Essai {
	private PanelTweaks panel;

	private AAJRadioButton bouton(String groupe, int i) throws Exception {
		return ((AAJRadioButton[]) champ(panel, groupe))[i];
	}

	private String texte(String label) throws Exception {
		return ((AAJLabel) champ(panel, label)).getText();
	}

	private int nombre(String groupe) throws Exception {
		return ((ButtonGroup) champ(panel, groupe)).getButtonCount();
	}

	@Test
	public void reglagesLusEtEnregistres() throws Exception {
		octets(286, 2, 70);
		octets(295, 64);
		octets(298, 127);
		octets(300, 3, 4);
		panel = new PanelTweaks(null);
		assertTrue(bouton("jRadioButtonRepet", 2).isSelected());
		// The byte 70 shows as 7, and a shown 3 is saved as 30, so the byte is ten times the shown
		// level.
		assertEquals("7  (0 à 10)", texte("jLabelContraste"));
		assertEquals("5  (0 à 10)", texte("jLabelTB"));
		assertEquals("10  (0 à 10)", texte("jLabelSRS"));
		AAJComboBox mode = champ(panel, "jComboBoxMode");
		assertEquals("désactivé", mode.getSelectedItem());
		assertTrue(bouton("jRadioButtonRec", 4).isSelected());
		// The default firmware gives six repeat choices; 119.0 builds five.
		assertEquals(6, nombre("repetButtonGroup"));
		assertEquals(2, nombre("focusButtonGroup"));
		assertEquals("aigus", bouton("jRadioButtonFocus", 1).getText());

		((JScrollBar) champ(panel, "jScrollBarContraste")).setValue(7);
		// The scroll bar runs against the label: value 7 shows 3.
		assertEquals("3  (0 à 10)", texte("jLabelContraste"));
		((JScrollBar) champ(panel, "jScrollBarSRS")).setValue(10);
		bouton("jRadioButtonUSB", 1).doClick();
		bouton("jRadioButtonAB", 3).doClick();
		mode.setSelectedIndex(1);
		bouton(panel, "jButtonSave");
		// Index 1 is the contrast, 30. Untouched bytes keep what was poked, such as 64 at 295 and
		// 4 at 301.
		assertArrayEquals(new int[] {2, 30, 1, 0, 0, 0, 0, 32, 0, 64, 6, 0, 0, 0, 1, 4, 3}, lus(286, 17));
		assertTrue(messages.isEmpty());

		// a player without settings.dat: the error is told and the panel is still whole
		new File(IBEAD, "settings.dat").delete();
		panel = new PanelTweaks(null);
		assertEquals(1, messages.size());
		assertTrue(List.of(panel.getComponents()).contains(champ(panel, "jButtonSave")));
	}

	@Test
	public void firmware119() throws Exception {
		ini("firmware", "119.0");
		panel = new PanelTweaks(null);
		assertEquals(5, nombre("repetButtonGroup"));
		// Under 119.0 the sixth slot of the repeat array stays empty.
		assertNull(bouton("jRadioButtonRepet", 5));
		assertEquals(5, nombre("defilButtonGroup"));
		// Labels also differ by firmware, such as x 5 for scrolling and medium for the focus.
		assertEquals("x 5", bouton("jRadioButtonDefil", 4).getText());
		assertEquals(5, nombre("abButtonGroup"));
		assertEquals("remonter 6 secs", bouton("jRadioButtonAB", 2).getText());
		assertEquals("A <-> B", bouton("jRadioButtonAB", 4).getText());
		assertEquals(3, nombre("focusButtonGroup"));
		assertEquals("medium", bouton("jRadioButtonFocus", 1).getText());
		assertEquals("1 minute", bouton("jRadioButtonArret", 0).getText());
		assertEquals("clé USB + charge", bouton("jRadioButtonUSB", 0).getText());
		assertEquals("désactivé", ((AAJComboBox) champ(panel, "jComboBoxMode")).getItemAt(0));
	}
}
