/*
 * Drives the Copie tab on real files. Each test writes files under a scratch PC folder and the
 * copied player folder, builds a PanelCopie, selects rows by name and presses its buttons through
 * Essai's helpers. Results are checked on disk, in the tables' first column and in the gathered
 * dialog messages. The panel is built only after the files exist, because its tables list their
 * folders when created; a later change needs Refresh.
 */
package selroren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.event.InputEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The Copie tab: PanelCopie and its two AAJTableBrowse, between a scratch PC folder and the player. */
public class CopieTest extends Essai {
	private static final File PC = new File(ESSAI, "pc");
	private PanelCopie panel;
	private AAJTableBrowse pc, ib;

	@Before
	public void dossierPC() throws Exception {
		effacer(PC.toPath());
		PC.mkdirs();
		ini("currentrep", PC.getAbsolutePath());
	}

	private void panneau() throws Exception {
		panel = new PanelCopie(null);
		pc = champ(panel, "tablePC");
		ib = champ(panel, "tableIBead");
	}

	/**
	 * Seeding Random with the size makes the content repeatable, and the returned bytes are what
	 * the copy is compared against.
	 */
	private static byte[] ecrire(File f, int taille) throws Exception {
		byte[] b = new byte[taille];
		new Random(taille).nextBytes(b);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b);
		return b;
	}

	private static void texte(File f, String s) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes("UTF-8"));
	}

	/**
	 * Only the size matters where this is used, so setting the length writes no data, even for 3
	 * MiB.
	 */
	private static void creux(File f, long taille) throws Exception {
		f.getParentFile().mkdirs();
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.setLength(taille);
		}
	}

	private static void choisir(AAJTableBrowse t, String... noms) {
		t.clearSelection();
		for (String n : noms) {
			int i = colonne(t, 0).indexOf(n);
			t.addRowSelectionInterval(i, i);
		}
	}

	/**
	 * The double click always lands at (5, 5), on the first row, so opening follows the selection.
	 * In parcourir the PC table's first row is "..", yet "d" is opened.
	 */
	private static void ouvrir(AAJTableBrowse t, String nom) {
		choisir(t, nom);
		clic(t, InputEvent.BUTTON1_MASK, 5, 5, 2);
	}

	private static byte[] lire(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	@Test(timeout = 20000)
	public void copieFichierEtDossier() throws Exception {
		byte[] a = ecrire(new File(PC, "a.mp3"), 5000);
		byte[] x = ecrire(new File(PC, "album/cd1/x.mp3"), 1500000);
		new File(IBEAD, "musique").mkdir();
		panneau();
		// the dialog closes by itself: with nothing selected, and when shown after its copy ended
		bouton(panel, "jButtonCopie");
		// The dialog gets an empty list to copy. The pause lets that copy end before the dialog is
		// shown, so setVisible returning proves the dialog closes by itself.
		JDialogCopie d = new JDialogCopie(new JFrame(), null, new Vector(), IBEAD.getPath(), 1, false);
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> d.setVisible(true));
		ouvrir(ib, "musique");
		choisir(pc, "a.mp3", "album");
		bouton(panel, "jButtonCopie");
		File dest = new File(IBEAD, "musique");
		assertArrayEquals(a, lire(new File(dest, "a.mp3")));
		assertArrayEquals(x, lire(new File(dest, "album/cd1/x.mp3")));
		assertTrue(colonne(ib, 0).containsAll(List.of("a.mp3", "album")));
		assertTrue(messages.isEmpty());
	}

	@Test
	public void copieM3U() throws Exception {
		byte[] a = ecrire(new File(PC, "album/a.mp3"), 300);
		byte[] b = ecrire(new File(PC, "album/b.mp3"), 400);
		ecrire(new File(PC, "album/c.mp3"), 500);
		ecrire(new File(PC, "x.mp3"), 600);
		// The list puts b before a, so numbering follows the list and not the folder: b gets 01
		// and a gets 02. ../x.mp3 lies outside the folder and is copied neither into album nor to
		// the root as 03.
		texte(new File(PC, "album/liste.m3u"), "#EXTM3U\n#EXTINF:1,b\nb.mp3\n#EXTINF:2,a\na.mp3\n#EXTINF:3,x\n../x.mp3\n");
		ecrire(new File(PC, "simple/a.mp3"), 700);
		byte[] b2 = ecrire(new File(PC, "simple/b.mp3"), 800);
		texte(new File(PC, "simple/LISTE.M3U"), "b.mp3\n");
		// a title missing from its folder is skipped, not the ones after it
		byte[] c3 = ecrire(new File(PC, "trou/c.mp3"), 900);
		// manque.mp3 still takes number 01, so c.mp3 is written as 02.
		texte(new File(PC, "trou/liste.m3u"), "manque.mp3\nc.mp3\n");
		panneau();
		choisir(pc, "album", "simple", "trou");
		bouton(panel, "jButtonCopieM3U");
		assertArrayEquals(b, lire(new File(IBEAD, "album/01 - b.mp3")));
		assertArrayEquals(a, lire(new File(IBEAD, "album/02 - a.mp3")));
		// Only the two listed titles are copied: neither c.mp3 nor liste.m3u itself.
		assertEquals(2, new File(IBEAD, "album").list().length);
		assertFalse(new File(IBEAD, "03 - x.mp3").exists());
		assertArrayEquals(b2, lire(new File(IBEAD, "simple/01 - b.mp3")));
		assertEquals(1, new File(IBEAD, "simple").list().length);
		assertArrayEquals(c3, lire(new File(IBEAD, "trou/02 - c.mp3")));
	}

	@Test
	public void supprimer() throws Exception {
		ecrire(new File(IBEAD, "a.mp3"), 10);
		ecrire(new File(IBEAD, "album/cd1/x.mp3"), 10);
		ecrire(new File(IBEAD, "garde.mp3"), 10);
		panneau();
		ib.clearSelection();
		bouton(panel, "jButtonSuppr");
		assertEquals(4, ib.getRowCount());
		assertEquals(4, IBEAD.list().length);
		choisir(ib, "a.mp3", "album");
		bouton(panel, "jButtonSuppr");
		assertEquals(List.of("garde.mp3", "settings.dat"), List.of(IBEAD.list()).stream().sorted().toList());
		assertEquals(2, ib.getRowCount());
		// the folder shown is gone, as when the player is unplugged: it is shown empty
		ecrire(new File(IBEAD, "disque/a.mp3"), 10);
		// The table lists its folder only when built or refreshed, so disque needs Refresh to
		// appear.
		ib.Refresh();
		ouvrir(ib, "disque");
		effacer(new File(IBEAD, "disque").toPath());
		bouton(panel, "jButtonSuppr");
		assertEquals(List.of(".."), colonne(ib, 0));
	}

	@Test
	public void tailleAuClicDroit() throws Exception {
		ecrire(new File(PC, "album/a.mp3"), 1000);
		ecrire(new File(PC, "album/b.mp3"), 2000);
		texte(new File(PC, "album/liste.m3u"), "a.mp3\n");
		creux(new File(PC, "gros.mp3"), 1572864);
		panneau();
		AAJLabel l = champ(panel, "jLabelSelection");
		// The normal size of album is 1000 + 2000 + the 6 bytes of liste.m3u = 3006 bytes, and
		// 3006 / 1024 ≈ 2.94 gives 2.9 Ko. The M3U size counts only the listed a.mp3, 1000 bytes,
		// shown in bytes.
		choisir(pc, "album");
		clic(pc, InputEvent.BUTTON3_MASK, 5, 5, 1);
		assertEquals("Sélection normale : 2.9 Ko  et M3U : 1000 o", l.getText());
		// A single file counts in both sizes: 1572864 = 1.5 × 1048576 bytes, hence 1.5 Mo.
		choisir(pc, "gros.mp3");
		clic(pc, InputEvent.BUTTON3_MASK, 5, 5, 1);
		assertEquals("Sélection normale : 1.5 Mo  et M3U : 1.5 Mo", l.getText());
	}

	@Test
	public void pasAssezDePlace() throws Exception {
		// A 1 MiB filesystem stands for the player, so that a broken rule cannot fill a real disk.
		File petit = new File(ESSAI, "petit");
		petit.mkdirs();
		// Mounting needs privileges; where it fails, assumeTrue skips the test instead of failing
		// it.
		assumeTrue(new ProcessBuilder("mount", "-t", "tmpfs", "-o", "size=1m", "tmpfs", petit.getPath()).start().waitFor() == 0);
		try {
			ini("ibead", petit.getAbsolutePath());
			creux(new File(PC, "album/gros.mp3"), 3 * 1048576);
			texte(new File(PC, "album/liste.m3u"), "gros.mp3\n");
			byte[] p = ecrire(new File(PC, "petit.mp3"), 100000);
			panneau();
			assertEquals(1048576, new DiskInfos().GetFreeSpace(petit.getPath()));
			choisir(pc, "album");
			bouton(panel, "jButtonCopie");
			bouton(panel, "jButtonCopieM3U");
			assertEquals(2, messages.size());
			assertTrue(messages.get(1).startsWith("Copie impossible : pas assez de place"));
			// The refusal comes before any write, so not even part of the album reached the
			// player.
			assertEquals(0, petit.list().length);
			choisir(pc, "petit.mp3");
			bouton(panel, "jButtonCopie");
			assertArrayEquals(p, lire(new File(petit, "petit.mp3")));
		} finally {
			new ProcessBuilder("umount", "-l", petit.getPath()).start().waitFor();
		}
	}

	@Test
	public void parcourir() throws Exception {
		new File(IBEAD, "musique").mkdir();
		new File(PC, "d").mkdir();
		new File(PC, "z").mkdir();
		ecrire(new File(PC, "a.mp3"), 100);
		ecrire(new File(PC, "b.txt"), 300);
		ecrire(new File(PC, "c.dat"), 200);
		panneau();
		// ".." leads up, but not above the player's root
		assertFalse(colonne(ib, 0).contains(".."));
		ouvrir(ib, "musique");
		assertEquals("..", colonne(ib, 0).get(0));
		ouvrir(ib, "..");
		assertEquals(IBEAD.getAbsolutePath(), ib.GetRoot());
		// folders first by type, then the files by extension
		assertEquals(List.of("c.dat", "a.mp3", "b.txt"), colonne(pc, 0).subList(3, 6));
		clic(pc.getTableHeader(), InputEvent.BUTTON1_MASK, pc.getCellRect(0, 1, true).x + 5, 5, 1);
		assertEquals(List.of("b.txt", "a.mp3", "c.dat"), colonne(pc, 0).subList(3, 6));
		clic(pc.getTableHeader(), InputEvent.BUTTON1_MASK, 5, 5, 1);
		// A click on column 0 sorts names in descending order, keeping ".." first and the folders
		// z and d before the files.
		assertEquals(List.of("..", "z", "d", "c.dat", "b.txt", "a.mp3"), colonne(pc, 0));
		clic(pc.getTableHeader(), InputEvent.BUTTON1_MASK, pc.getCellRect(0, 2, true).x + 5, 5, 1);
		// Column 2 orders the files by size, largest first: 300, 200, then 100 bytes.
		assertEquals(List.of("b.txt", "c.dat", "a.mp3"), colonne(pc, 0).subList(3, 6));
		// a double click opens a folder and keeps it for the next start
		ouvrir(pc, "d");
		assertEquals(new File(PC, "d").getAbsolutePath(), ini("currentrep"));
		ouvrir(pc, "..");
		assertEquals(PC.getAbsolutePath(), ini("currentrep"));
		// a sort by a column dragged to another place takes that column, and drops the selection
		choisir(pc, "a.mp3");
		// After the move the size column is shown first, so the header click at x 5 sorts by size.
		// The names are then read from view column 1.
		pc.moveColumn(2, 0);
		clic(pc.getTableHeader(), InputEvent.BUTTON1_MASK, 5, 5, 1);
		assertEquals(List.of("b.txt", "c.dat", "a.mp3"), colonne(pc, 1).subList(3, 6));
		assertEquals(-1, pc.getSelectedRow());
		// the player's folder, given relative, is still the top
		ini("ibead", "." + File.separator + "ibead");
		panneau();
		assertFalse(colonne(ib, 0).contains(".."));
	}

	@Test
	public void espaceLibre() {
		long libre = new DiskInfos().GetFreeSpace(ESSAI.getPath());
		// The 16 MiB margin allows for free space moving between the two reads.
		assertTrue(Math.abs(libre - ESSAI.getUsableSpace()) < 16 * 1048576);
	}
}
