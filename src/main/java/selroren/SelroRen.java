package selroren;

import java.io.File;

import javax.swing.UIManager;

/*
 * Permet de configurer les différents réglages du iBead.
 */
public class SelroRen {

	// Main
	public static void main(String[] args) {

		// On recupere le chemin de iBead notamment
		String sIbead = "";
		// Errors are only printed here. The window constructor reads Config.ini again and exits if
		// that fails.
		try {
			FichierIni fConfig = new FichierIni();
			sIbead = fConfig.getConfig("Config.ini","ibead");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Manipulation commune aux systemes d'exploitations
		String slash = File.separator;
		String sOS = System.getProperty("os.name");

		// on change les droits du fichier settings.dat
		try {
			// sous windows
			if (sOS.startsWith("Windows")) {
				// Clears the system, hidden and read-only attributes so settings.dat can later be
				// opened in "rw" mode.
				Runtime.getRuntime().exec(new String[] {"attrib", "-s", "-h", "-r", sIbead +  slash +  "settings.dat"}).waitFor();
			// sous un systeme de type Unix
			} else {
				Runtime.getRuntime().exec(new String[] {"chmod", "664", sIbead +  slash +  "settings.dat"}).waitFor();
			}
			// waitFor lets attrib or chmod finish before the window opens settings.dat.
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On ajout des composants d'interface graphique
		try {
			// Style de fenetres
			UIManager.setLookAndFeel("com.birosoft.liquid.LiquidLookAndFeel"); //liquid

		} catch (Exception e) {
			e.printStackTrace();
		}


		// creation de le fenetre principale
		FenetrePrincipale fFenetre = new FenetrePrincipale();
		fFenetre.setVisible(true);
	}
}
