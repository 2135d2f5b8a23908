package selroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.Test;

/** The window as SelroRen.main builds it, on the copies of configs/ and of the player. */
public class DemarrageTest extends Essai {

	private static List<String> onglets(FenetrePrincipale f) {
		JTabbedPane t = (JTabbedPane) f.getContentPane().getComponent(0);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < t.getTabCount(); i++) {
			// every key the panel reads is there, or it stays empty
			assertTrue(t.getTitleAt(i), ((Container) t.getComponentAt(i)).getComponentCount() > 0);
			l.add(t.getTitleAt(i));
		}
		return l;
	}

	@Test
	public void lesCinqOngletsAvecLeBaladeur() {
		FenetrePrincipale f = new FenetrePrincipale();
		assertEquals(List.of("Copie", "Radios", "Egaliseurs", "Tweaks", "Options"), onglets(f));
		assertTrue(messages.isEmpty());
	}

	@Test
	public void optionsSeulSansLeBaladeur() throws Exception {
		ini("ibead", new File(ESSAI, "absent").getAbsolutePath());
		FenetrePrincipale f = new FenetrePrincipale();
		assertEquals(List.of("Options"), onglets(f));
		assertTrue(messages.get(0).startsWith("Impossible de trouver l'IBead"));
	}
}
