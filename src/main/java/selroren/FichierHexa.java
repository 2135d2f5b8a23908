package selroren;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Classe de gestion du fichier settings.dat
 */

public class FichierHexa {

	// Fichier
	RandomAccessFile fichierDat;

	/**
	 * Constructeur
	 *
	 * @param file chemin du fichier settings.dat
	 * @throws FileNotFoundException le fichier non trouve
	 */
	public FichierHexa (String file) throws FileNotFoundException {
		// "rw" mode creates the file if it is absent. The handle stays open until Detruire closes
		// it.
		fichierDat = new RandomAccessFile(file,"rw");
	}

	/**Permet de lire des octets dans le fichier (3 au maximum)
	 *
	 * @param baHexa tableau des octets lus
	 * @param length longueur de la variable a lire
	 * @param offset position occupe par la variable
	 * @return code derreur
	 * @throws IOException erreur d'entree sortie
	 */
	public int LireHexa (int[] baHexa,int length,int offset) throws IOException {
		// length is clamped to 1..3: 5 reads 3 bytes, and 0 returns -2 without reading. baHexa
		// must hold at least that many entries. Reading past the end throws EOFException.

		// test des parametres
		if (length > 3) length = 3;
		if (length < 1) return -2;

		// lecture
		fichierDat.seek(offset);
		for (int i=0; i < length; i++){
			baHexa[i] = fichierDat.readUnsignedByte();
		}

		return 0;
	}

	/**Permet d'ecrire des octets dans le fichier (3 au maximum)
	 *
	 * @param baHexa tableau des octets a ecrire
	 * @param length longueur de la variable a ecrire
	 * @param offset position occupe par la variable
	 * @return code derreur
	 * @throws IOException erreur d'entree sortie
	 */
	public int EcrireHexa (byte[] baHexa,int length,int offset) throws IOException {
		// Same clamping as LireHexa. writeByte keeps only the low 8 bits of each value.

		// test des parametres
		if (length > 3) length = 3;
		if (length < 1) return -2;

		//ecriture
		fichierDat.seek(offset);
		for (int i=0; i < length; i++){
			fichierDat.writeByte(baHexa[i]);
		}

		return 0;
	}

	public void Detruire () throws IOException {
		fichierDat.close();
		fichierDat = null;
	}
}
