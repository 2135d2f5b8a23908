/*
 * Tests PanelRadios: the city list and station table, header sorting saved as tri, and memories
 * that are read, filled by double click or typing, then saved and reloaded. Each memory is three
 * little-endian bytes of the frequency times 1000, and memories are six bytes apart.
 */
package selroren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSlider;

import org.junit.Test;

/** The Radios tab: the stations of configs/Radios.ini and the memories of settings.dat. */
public class RadiosTest extends Essai {
	private PanelRadios panel;
	private AAJTable table;

	private void panneau() throws Exception {
		panel = new PanelRadios(null);
		table = champ(panel, "listeRadiosDispo");
	}

	private AAJTextField freq(int i) throws Exception {
		return ((AAJTextField[]) champ(panel, "memRadiosFreq"))[i];
	}

	private String station(int i) throws Exception {
		return ((AAJLabel[]) champ(panel, "memRadiosStation"))[i].getText();
	}

	@Test
	public void villesEtStations() throws Exception {
		panneau();
		AAJComboBox villes = champ(panel, "jComboBoxVille");
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < villes.getItemCount(); i++)
			l.add(villes.getItemAt(i));
		assertEquals(List.of("Paris", "Lyon", "Marseille"), l);
		// Frequencies sort as numbers; sorted as text, 104.3 would come before 87.8.
		assertEquals(List.of("87.8", "91.7", "104.3", "105.1"), colonne(table, 0));
		villes.setSelectedItem("Lyon");
		assertEquals(List.of("Radio Scoop", "France Inter", "Tonic Radio"), colonne(table, 1));
		assertEquals("Lyon", ini("ville"));
		// a header click sorts by name, then by frequency as numbers; the selection, now on other
		// rows, is dropped
		table.setRowSelectionInterval(0, 0);
		clic(table.getTableHeader(), InputEvent.BUTTON1_MASK, table.getCellRect(0, 1, true).x + 5, 5, 1);
		assertEquals(List.of("France Inter", "Radio Scoop", "Tonic Radio"), colonne(table, 1));
		assertEquals(-1, table.getSelectedRow());
		assertEquals("1", ini("tri"));
		// The name order stays on for the newly chosen city.
		villes.setSelectedItem("Paris");
		assertEquals(List.of("FIP", "France Inter", "France Musique", "RTL"), colonne(table, 1));
		clic(table.getTableHeader(), InputEvent.BUTTON1_MASK, 5, 5, 1);
		assertEquals(List.of("87.8", "91.7", "104.3", "105.1"), colonne(table, 0));
		assertEquals("0", ini("tri"));
	}

	@Test
	public void memoires() throws Exception {
		// CC 55 01 is 0x0155CC = 87500, shown as 87.5; the second memory, at offset 6, gives 87.8.
		octets(0, 0xCC, 0x55, 0x01);
		octets(6, 0xF8, 0x56, 0x01);
		panneau();
		assertEquals("87.5", freq(0).getText());
		// A frequency with no matching station shows a single space.
		assertEquals(" ", station(0));
		assertEquals("87.8", freq(1).getText());
		assertEquals("France Inter", station(1));
		assertEquals("0.0", freq(2).getText());

		// a double click on a station fills the memory under the slider, which moves on
		JSlider curseur = champ(panel, "SelectMemSlider");
		table.setRowSelectionInterval(2, 2);
		// The double click acts on the selected row 2, RTL at 104.3, and fills memory 0 although
		// the click lands on row 0.
		clic(table, InputEvent.BUTTON1_MASK, 5, 5, 2);
		assertEquals("104.3", freq(0).getText());
		assertEquals("RTL", station(0));
		assertEquals(18, curseur.getValue());

		// a typed frequency shows its station when the field loses focus
		freq(2).setText("105.1");
		for (FocusListener f : freq(2).getFocusListeners())
			f.focusLost(new FocusEvent(freq(2), FocusEvent.FOCUS_LOST));
		assertEquals("FIP", station(2));

		bouton(panel, "jButtonSave");
		// 104.3 is saved as 0x01976C = 104300. Memory 1 is written back unchanged, and memory 2 at
		// offset 12 gets 105.1.
		assertArrayEquals(new int[] {0x6C, 0x97, 0x01}, lus(0, 3));
		assertArrayEquals(new int[] {0xF8, 0x56, 0x01}, lus(6, 3));
		assertArrayEquals(new int[] {0x8C, 0x9A, 0x01}, lus(12, 3));
		freq(1).setText("99.9");
		// Reload rereads settings.dat and drops the unsaved 99.9.
		bouton(panel, "jButtonReload");
		assertEquals("87.8", freq(1).getText());
		assertEquals("France Inter", station(1));
		assertTrue(messages.isEmpty());
	}

	@Test
	public void memoireQuiNestPasUnNombre() throws Exception {
		panneau();
		freq(0).setText("91.7");
		freq(1).setText("abc");
		freq(2).setText("105.1");
		bouton(panel, "jButtonSave");
		assertEquals(1, messages.size());
		// Memory 0 is saved as 91.7 (0x016634 = 91700), but memory 2, which comes after the bad
		// field, stays zero.
		assertArrayEquals(new int[] {0x34, 0x66, 0x01}, lus(0, 3));
		assertArrayEquals(new int[] {0, 0, 0}, lus(12, 3));
	}
}
