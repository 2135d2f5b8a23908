package selroren;

import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/*
 * Fenetre d'attente pendant le copie des fichiers
 */
public class JDialogCopie extends JDialog implements Runnable{

	// Variables

	private Image backGround;
	private JDialogCopiePanel jDialogCopiePanel;

	private JProgressBar jProgressBarCopie = new JProgressBar();
	private Vector vecSource;
	private String slash = File.separator;
	private String pathDest;
	private AAJLabel jLabelCopie = new AAJLabel("Copie de :");
	private AAJLabel jLabelFile = new AAJLabel("");

	/**
	 * totalSize divides every percentage. It must be greater than zero and should equal the bytes
	 * copied for the bar to reach 100%.
	 */
	private long totalSize = 0;
	private long copiedSize = 0;
	private boolean m3u = true;

	private Thread th;

	/**
	 * The dialog is modal. run() hides it when all sources are done, or when one fails, which
	 * releases a caller blocked in setVisible(true).
	 */
	public JDialogCopie(JFrame frame, Image backGround, Vector vecSource, String pathDest, long totalSize, boolean m3u) {
		super(frame,"Copie en cours...",true);
		this.backGround = backGround;
		this.vecSource = vecSource;
		this.pathDest = pathDest;
		this.totalSize = totalSize;
		this.m3u = m3u;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The thread starts only once the dialog is shown: run() updates the label and progress bar
		// created in jbInit, and hiding the dialog before it is shown would leave setVisible(true)
		// blocked.
		th = new Thread(this);
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				th.start();
			}
		});
	}

	private void jbInit() throws Exception {
		// fenetre generale
		this.setSize(400, 150);
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.getContentPane().setLayout(null);

		// panneaux internes a la fenetre
		this.jDialogCopiePanel = new JDialogCopiePanel(this.backGround);
		this.jDialogCopiePanel.setBounds(new Rectangle(
				0, 0,this.getWidth(), this.getHeight()));
		this.jDialogCopiePanel.setLayout(null);

		// label fichier en cours de copie
		this.jLabelCopie.setBounds(new Rectangle(10, 10, 100, 25));
		this.jDialogCopiePanel.add(jLabelCopie);

		// nom du fichier en cours de copie
		this.jLabelFile.setBounds(new Rectangle(20, 40, 350, 25));
		Font font = new Font(jLabelFile.getFont().getFamily(), Font.ITALIC,
				jLabelFile.getFont().getSize());
		this.jLabelFile.setFont(font);
		this.jDialogCopiePanel.add(jLabelFile);

		// barre de progression
		this.jProgressBarCopie.setDoubleBuffered(true);
		this.jProgressBarCopie.setString("0%");
		this.jProgressBarCopie.setStringPainted(true);
		this.jProgressBarCopie.setBounds(new Rectangle(20, 80, 350, 25));
		this.jDialogCopiePanel.add(jProgressBarCopie, null);
		this.getContentPane().add(jDialogCopiePanel);
	}

	// Copie d'un dossier et de sous dossiers
	private void CopierDossier(File source, File dest) throws IOException{

		// On cree le dossier, ou on copie dans celui qui existe deja
		if (dest.mkdir() || dest.isDirectory()) {
			// On recherche les fichiers contenu dans le dossiers
			File[] files = source.listFiles();
			// On compte le nombre de fichier
			int nombreFiles = files.length;
			// On cree un tableau d'octet de 1Mo
			byte[] buffer = new byte[1048576];
			// on boucle sur tous les fichiers trouves
			for(int i=0; i < nombreFiles; i++){
				// si c'est un dossier
				if(files[i].isDirectory()){
					// appel recursif
					CopierDossier(files[i], new File(dest.getAbsolutePath() + slash + files[i].getName()));
				}
				// sinon c'est un fichier
				else {
					this.jLabelFile.setText(files[i].getName());
					CopierFichier(files[i], new File(dest.getAbsolutePath() + slash + files[i].getName()), buffer);
				}
			}
		}
	}

	// Copie des dossiers de musique contenant une liste m3u
	private void CopierDossierM3U(File source, File dest) throws IOException {

		boolean pasFin = true;
		boolean mkdir = true;
		boolean pasDebutFichier = true;
		int i = 1;

		// On cree le dossier, ou on copie dans celui qui existe deja
		if (dest.mkdir() || dest.isDirectory()) {
			byte[] buffer = new byte[1048576];
			File listM3U[] = source.listFiles(new FiltreM3U());

			if (listM3U.length != 0) {
				RandomAccessFile fichierM3U = null;
				try {
					//	création des flux d'entrée / sortie
					fichierM3U = new RandomAccessFile(listM3U[0],"r");
					String chemin;

					// With an #EXTM3U header, every path line is expected to follow one #EXTINF
					// line, which is skipped at the top of the loop. Otherwise the file is rewound
					// and every line is read as a path.
					if ((chemin = fichierM3U.readLine()) == null || chemin.compareToIgnoreCase("#EXTM3U") != 0) {
						pasDebutFichier = false;
						fichierM3U.seek(0);
					}

					while (pasFin) {
						if (pasDebutFichier) fichierM3U.readLine();

						if ((chemin = fichierM3U.readLine()) != null) {
							// Playlist paths are relative to the source folder and are rebuilt
							// under dest.
							File cheminFichier = new File(dest.getAbsolutePath() + slash + chemin);
							File destFichier;
							// Track numbers below 10 get a leading zero: entry 3 becomes "03 -
							// name", entry 12 becomes "12 - name".
							if (i < 10) {
								destFichier = new File(cheminFichier.getParentFile().getAbsolutePath()+slash+"0"+i+" - "+cheminFichier.getName());
							} else {
								destFichier = new File(cheminFichier.getParentFile().getAbsolutePath()+slash+i+" - "+cheminFichier.getName());
							}

							this.jLabelFile.setText(destFichier.getName());

							// on vérifie que le fichier reste dans le dossier de destination
							boolean dansDest = estDansDossier(dest, destFichier);

							// on vérifie si le dossier où on va copier existe, pour chaque titre
							File parent = destFichier.getParentFile();
							if(dansDest) mkdir = parent.exists() || parent.mkdirs();
							// un titre absent du dossier source est sauté, comme dans le calcul de
							// la taille, et les suivants sont copiés
							File sourceFichier = new File(source.getAbsolutePath() + slash + chemin);
							if (dansDest && mkdir && sourceFichier.isFile()) {
								CopierFichier(sourceFichier, destFichier, buffer);
							}
							i++;
						}
						else {
							pasFin = false;
						}
					}
				}
				catch (FileNotFoundException erreur) {
					erreur.printStackTrace();
				}
				catch (IOException erreur) {
					erreur.printStackTrace();
				}
				finally {
					if (fichierM3U != null) fichierM3U.close();
				}

			}
		}
	}

	// Verifie qu'un fichier se trouve a l'interieur d'un dossier
	private boolean estDansDossier(File dossier, File fichier) throws IOException {
		String base = dossier.getCanonicalPath();
		// The trailing separator stops "/a/music2" from passing as inside "/a/music". Canonical
		// paths resolve ".." first.
		if (!base.endsWith(File.separator)) base = base + File.separator;
		return fichier.getCanonicalPath().startsWith(base);
	}

	// Copie d'un fichier, la barre de progression suit les octets copies
	private void CopierFichier(File source, File dest, byte[] buffer) throws IOException {
		//	création des flux
		FileInputStream fis = new FileInputStream(source);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dest);

			//	copie du fichier
			int length = fis.read(buffer);
			while(length >=0){
				try {
					// Each 1 MiB chunk costs at least 10 ms, so a 50 MiB file takes at least half
					// a second.
					Thread.sleep(10);
				} catch (InterruptedException e1) {
				}
				copiedSize += length;
				fos.write(buffer, 0, length);
				length = fis.read(buffer);
				// Computed in long to avoid overflow. For example, 5 MiB copied out of 20 MiB
				// gives 25.
				int value =(int)(100*copiedSize/totalSize);
				this.jProgressBarCopie.setValue(value);
				this.jProgressBarCopie.setString(value + "%");
				this.jProgressBarCopie.revalidate();
			}
			fos.flush();
		} finally {
			// fermeture des flux, meme apres une erreur
			if (fos != null) fos.close();
			fis.close();
		}
	}

	private void Copier(File source, File dest) throws IOException {
		if (source.isDirectory()) {
			// Folders go through playlist mode or plain recursive mode depending on m3u. Single
			// files are copied directly to dest.
			if (m3u) CopierDossierM3U (source, dest);
			else CopierDossier(source,dest);
		}
		else {
			this.jLabelFile.setText(source.getName());
			CopierFichier(source, dest, new byte[1048576]);
		}
	}

	public void run() {
		try {
			for (int j = 0; j < this.vecSource.size(); j++) {
				// on verifie si le chemin de destination se termine deja par un separateur
				if (this.pathDest.charAt(pathDest.length()-1) == File.separatorChar) {
					Copier((File)this.vecSource.elementAt(j),new File(this.pathDest+((File)this.vecSource.elementAt(j)).getName()));
				}
				else {
					Copier((File)this.vecSource.elementAt(j),new File(this.pathDest+slash+((File)this.vecSource.elementAt(j)).getName()));
				}
			}
		}
		catch (IOException erreur) {
			// An IOException stops the remaining sources, but the dialog is still hidden below.
			erreur.printStackTrace();
		}
		finally {
			// Hidden on every end, also when nothing is selected (vecSource null), so that the
			// caller blocked in setVisible(true) goes on.
			this.setVisible(false);
		}
	}
}
