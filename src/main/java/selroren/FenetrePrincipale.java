package selroren;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*
 * Fenetre du programme et chargement de l'image de fond
 */
class FenetrePrincipale extends JFrame {

	// Variables
	private String slash = File.separator;
	private JTabbedPaneImage  tabPanel;
	private PanelCopie panCopie;
	private PanelRadios panRadios;
	private PanelOptions panOptions;
	private PanelEq panEq;
	private PanelTweaks panTweaks;

	/**
	 * The window is built in a fixed order: Config.ini, then the firmware file, then settings.dat.
	 * A failure in either of the first two closes the application.
	 */
	public FenetrePrincipale() {
		super();

		// icone de la fenetre
		ImageIcon iconeProg = new ImageIcon("images" + slash + "IBeadConfig.jpg");
		Image icone = iconeProg.getImage();
		setIconImage(icone);

		setTitle("IBead Config");
		setSize(650,620);
		setLocationRelativeTo(null);
		setResizable(false);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		String ibead = "";
		String firmware = "";
		String imagefond = "";
		int fond = 0;

		boolean ibeadOk = true;

		// On charge le fichier de configuration
		try {
			FichierIni config = new FichierIni();
			ibead = config.getConfig("Config.ini","ibead");
			firmware = config.getConfig("Config.ini","firmware");
			imagefond = config.getConfig("Config.ini","imagefond");
			// "fond" must be an integer. A missing key or a non-numeric value lands in the catch
			// below and the application exits.
			fond = Integer.parseInt(config.getConfig("Config.ini","fond"));

			// on charge l'image de fond
			// Every panel gets its own loadImages result. With fond outside 1 and 2, all of them
			// receive null and paint no background.
			this.panOptions = new PanelOptions(this.loadImages(this, fond, imagefond));
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Impossible d'ouvrir le fichier de configuration du programme.\nL'application va fermer.", "Erreur",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		// On verifie si le fichier configuration du firmware existe
		try {
			FichierIni config = new FichierIni();
			// The value is not kept. This only proves that <firmware>.ini exists under configs and
			// defines nbradios.
			config.getConfig(firmware + ".ini","nbradios");
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Impossible d'ouvrir le fichier de configuration du firmware sélectionné (" + firmware + ")."
					+"\nL'application va fermer.", "Erreur",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		// On verifie si le fichier settings.dat est present
		try {
			// "rw" mode creates settings.dat when the folder exists but the file does not. So this
			// fails only when the folder is missing or the file cannot be opened for writing.
			new FichierHexa(ibead +  slash + "settings.dat");
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Impossible de trouver l'IBead.\nVeuillez indiquer l'emplacement ou se trouve l'IBead.", "Erreur",JOptionPane.ERROR_MESSAGE);
			ibeadOk = false;
		}

		this.tabPanel = new JTabbedPaneImage(this.loadImages(this, fond, imagefond));

		// Without the IBead, only the Options tab is shown.
		if (ibeadOk) {
			this.panCopie = new PanelCopie(this.loadImages(this, fond,imagefond));
			this.panRadios = new PanelRadios(this.loadImages(this,fond, imagefond));
			this.panEq = new PanelEq(this.loadImages(this,fond, imagefond));
			this.panTweaks = new PanelTweaks(this.loadImages(this,fond, imagefond));
			this.tabPanel.addTab("Copie",this.panCopie);
			this.tabPanel.addTab("Radios",this.panRadios);
			this.tabPanel.addTab("Egaliseurs",this.panEq);
			this.tabPanel.addTab("Tweaks",this.panTweaks);
		}



		this.tabPanel.addTab("Options",this.panOptions);
		this.getContentPane().add(this.tabPanel);

	}

	// Chargement des images en memoire
	// Parametres: methode de chargement de l'image et mise en MM
	// Valeurs de fond : 1 image de fond par defaut (images/fond.jpg)
	//					 2 image de fond choisie (fichier)
	//					 autre : pas d'image de fond
	private Image loadImages (JFrame jfAppli, int fond, String fichier) {
		Image imgFond = null;

		try {
			// creation du moniteur de chargement des images
			MediaTracker tracker = new MediaTracker(jfAppli);

			switch (fond) {
			case 1 : imgFond = jfAppli.getToolkit().getImage("images" + slash + "fond.jpg"); break;
			case 2 : imgFond = jfAppli.getToolkit().getImage(fichier); break;
			default : return null;
			}

			tracker.addImage(imgFond,0);
			// This blocks the calling thread until the image has finished loading or failed.
			tracker.waitForAll();
		}
		catch (Exception e) {
			// sinon en cas d'erreur
			System.out.println(" getimages : "+e);
			return null;
		}
		return(imgFond);
	}
}
