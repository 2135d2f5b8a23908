package selroren;

import java.io.File;
import java.io.FileFilter;

/**
 * Filtre des listes de lecture : ne garde que les fichiers dont le nom finit par .m3u, quelle
 * que soit la casse.
 */
public class FiltreM3U implements FileFilter {

	public boolean accept(File f) {
		return f.isFile() && f.getName().toLowerCase().endsWith(".m3u");
	}
}
