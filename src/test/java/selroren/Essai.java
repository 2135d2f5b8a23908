package selroren;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests: the program runs in target/essai (see pom.xml) on fresh copies of configs/
 * and of the stand-in player, and every message dialog it shows is closed and its text kept.
 */
abstract class Essai {
	static final File RACINE = new File(System.getProperty("basedir", "."));
	static final File ESSAI = new File(RACINE, "target" + File.separator + "essai");
	static final File IBEAD = new File(ESSAI, "ibead");

	final List<String> messages = Collections.synchronizedList(new ArrayList<>());
	private Timer veilleur;

	@Before
	public void copies() throws Exception {
		// Never work anywhere but target/essai: the tracked configs/ must stay as they are.
		assertEquals(ESSAI.getCanonicalPath(), new File(".").getCanonicalPath());
		effacer(new File(ESSAI, "configs").toPath());
		effacer(IBEAD.toPath());
		copier(new File(RACINE, "configs").toPath(), new File(ESSAI, "configs").toPath());
		copier(new File(RACINE, "stubs" + File.separator + "ibead").toPath(), IBEAD.toPath());
		ini("ibead", IBEAD.getAbsolutePath());

		veilleur = new Timer(true);
		veilleur.schedule(new TimerTask() {
			// A dialog is closed only once seen on two rounds: a modal show from a thread other
			// than the event thread waits forever if the dialog is hidden before its loop starts.
			private final Set<Window> vus = new HashSet<>();

			public void run() {
				for (Window w : Window.getWindows()) {
					JOptionPane o = w instanceof JDialog && w.isShowing() ? optionPane((JDialog) w) : null;
					if (o != null && !vus.add(w)) {
						messages.add(String.valueOf(o.getMessage()));
						vus.remove(w);
						SwingUtilities.invokeLater(() -> w.setVisible(false));
					}
				}
			}
		}, 50, 50);
	}

	@After
	public void fin() {
		veilleur.cancel();
	}

	private static JOptionPane optionPane(Container c) {
		for (Component f : c.getComponents()) {
			if (f instanceof JOptionPane)
				return (JOptionPane) f;
			JOptionPane o = f instanceof Container ? optionPane((Container) f) : null;
			if (o != null)
				return o;
		}
		return null;
	}

	static void ini(String cle, String valeur) throws Exception {
		new FichierIni().setConfig("Config.ini", cle, valeur);
	}

	static String ini(String cle) throws Exception {
		return new FichierIni().getConfig("Config.ini", cle);
	}

	static void copier(Path de, Path vers) throws IOException {
		try (Stream<Path> s = Files.walk(de)) {
			for (Path p : (Iterable<Path>) s::iterator)
				Files.copy(p, vers.resolve(de.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	static void effacer(Path p) throws IOException {
		if (!Files.exists(p))
			return;
		try (Stream<Path> s = Files.walk(p)) {
			s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	/** Writes bytes into the copy of settings.dat at the given offset. */
	static void octets(int offset, int... b) throws IOException {
		try (RandomAccessFile f = new RandomAccessFile(new File(IBEAD, "settings.dat"), "rw")) {
			f.seek(offset);
			for (int o : b)
				f.write(o);
		}
	}

	/** Reads n unsigned bytes of the copy of settings.dat at the given offset. */
	static int[] lus(int offset, int n) throws IOException {
		int[] r = new int[n];
		try (RandomAccessFile f = new RandomAccessFile(new File(IBEAD, "settings.dat"), "r")) {
			f.seek(offset);
			for (int i = 0; i < n; i++)
				r[i] = f.readUnsignedByte();
		}
		return r;
	}

	/** A private field of the program's object, read as the program holds it. */
	@SuppressWarnings("unchecked")
	static <T> T champ(Object o, String nom) throws Exception {
		Field f = o.getClass().getDeclaredField(nom);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** The values of column c of the table, top to bottom, as text. */
	static List<String> colonne(JTable t, int c) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < t.getRowCount(); i++)
			l.add(t.getValueAt(i, c).toString());
		return l;
	}

	/** A click on the panel's button (or radio button) held in the named field, on the event thread as a user's. */
	static void bouton(Object panel, String nom) throws Exception {
		AbstractButton b = champ(panel, nom);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** A click of the given button mask (InputEvent.BUTTON1_MASK…) at x, y. */
	static void clic(Component c, int bouton, int x, int y, int nombre) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), bouton, x, y, nombre, false));
	}

	static void roue(Component c, int tours) {
		c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 5, 5, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, tours));
	}
}
