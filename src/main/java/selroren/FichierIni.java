package selroren;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Classe de gestion du fichier de configuration
 */
public class FichierIni {

	// Variables
	String slash = File.separator;

	/**
	 * Recuperation d'une valeur a partir du nom du champ
	 *
	 * @param sFichIni - le nom du fichier
	 * @param sKey - le nom du champ
	 * @return chaine contenant la valeur du champ
	 * @throws Exception renvoi une erreur en cas d'echec de recuperation de la valeur
	 */
	public String getConfig(String sFichIni, String sKey) throws Exception {

		// The path is relative to the working directory at launch, so the program must be started
		// from the folder that contains configs.
		String sFichier = System.getProperty("user.dir") + slash + "configs" + slash + sFichIni;
		FileInputStream fichier = new FileInputStream(sFichier);
		String sValeur = null;
		Properties prop = new Properties();

		// instanciation d'un objet de gestion de fichier de proprietes, fichier ferme meme en cas
		// d'erreur de lecture
		try {
			prop.load(fichier);
		} finally {
			fichier.close();
		}

		// On va chercher la donnee
		sValeur = prop.getProperty(sKey);

		fichier = null;
		prop = null;

		// Only an absent key throws. A key present with an empty value returns an empty string.
		if (sValeur == null) {
			throw new Exception("La valeur correspondant à '" + sKey + "' n'existe pas dans le fichier '" + sFichIni + "'");
		}

		return sValeur;
	}

	/**
	 * Ecriture d'une valeur dans un champ
	 *
	 * @param sFichIni - le nom du fichier
	 * @param sKey - le nom du champ
	 * @param sValeur - la valeur du champ
	 * @throws Exception renvoi une erreur en cas d'echec d'ecriture de la valeur
	 */
	public void setConfig(String sFichIni, String sKey, String sValeur) throws Exception {

		// The file must already exist, because it is read first. store rewrites it whole: comments
		// and key order are lost, and a header line and a date line are added.
		String sFichier = System.getProperty("user.dir") + slash + "configs" + slash + sFichIni; // On construit le nom du fichier
		Properties prop = new Properties(); // instanciation d'un objet de gestion de fichier de proprietes
		FileInputStream fichier = new FileInputStream(sFichier); // on ouvre le fichier

		try {
			prop.load(fichier); // On charge le fichier
		} finally {
			fichier.close(); // On ferme le fichier, meme en cas d'erreur
		}
		fichier = null;

		// Opening the output truncates the file, so the load above must be complete before this
		// line.
		FileOutputStream foutput = new FileOutputStream(sFichier); // on ouvre le fichier en ecriture

		prop.setProperty(sKey,sValeur); // On stocke la nouvelle valeur

		try {
			prop.store(foutput,"Dernière mise a jour :"); // On enregistre le tout
		} finally {
			foutput.close(); // On ferme le fichier, meme en cas d'erreur
		}

		prop = null;
		fichier = null;
		foutput = null;
		return;
	}
}
