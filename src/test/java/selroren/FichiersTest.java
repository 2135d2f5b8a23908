/*
 * Round-trips values through FichierIni on the copied Config.ini and through FichierHexa on the
 * copied settings.dat. It also checks the wording of a missing key's error and the -2 return.
 */
package selroren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

/** FichierIni and FichierHexa, on which every tab reads and saves. */
public class FichiersTest extends Essai {

	@Test
	public void iniRelitCeQuiEstEcrit() throws Exception {
		ini("ville", "Lyon");
		assertEquals("Lyon", ini("ville"));
		// This value comes from the copied configs and is not written by the test.
		assertEquals("116.0", ini("firmware"));
	}

	@Test
	public void iniCleAbsente() {
		try {
			ini("absente");
			fail();
		} catch (Exception e) {
			assertEquals("La valeur correspondant à 'absente' n'existe pas dans le fichier 'Config.ini'", e.getMessage());
		}
	}

	@Test
	public void hexaRelitCeQuiEstEcrit() throws Exception {
		FichierHexa h = new FichierHexa(IBEAD + File.separator + "settings.dat");
		int[] lu = new int[4];
		assertEquals(0, h.EcrireHexa(new byte[] {(byte) 0xCC, 0x55, 0x01, 0x07}, 5, 10));
		assertEquals(0, h.LireHexa(lu, 5, 10));
		assertArrayEquals(new int[] {0xCC, 0x55, 0x01, 0}, lu);
		// the fourth byte was not written
		h.LireHexa(lu, 1, 13);
		assertEquals(0, lu[0]);
		// A second argument of 0 makes both reading and writing return -2.
		assertEquals(-2, h.LireHexa(lu, 0, 10));
		assertEquals(-2, h.EcrireHexa(new byte[] {1}, 0, 10));
	}
}
