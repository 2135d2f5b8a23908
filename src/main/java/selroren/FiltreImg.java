package selroren;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre du choix de l'image de fond : les dossiers et les images que Toolkit.getImage sait lire.
 */
public class FiltreImg extends FileFilter {

	private String extensions[] = {".jpg", ".jpeg", ".gif", ".png"};

	public boolean accept(File f) {
		// Les dossiers restent visibles pour pouvoir naviguer
		if (f.isDirectory())
			return true;
		String nom = f.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++)
			if (nom.endsWith(extensions[i]))
				return true;
		return false;
	}

	public String getDescription() {
		return "Images (jpg, jpeg, gif, png)";
	}
}
