package selroren;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PanelCopie extends JPanel implements ActionListener {
	private Image backGround;
	private AAJTableBrowse tablePC;
	private AAJTableBrowse tableIBead;
	private JScrollPane scrollPaneIBead,scrollPanePC;
	private String ibeadRep,pcRep;
	private FichierIni fileConf;

	private AAJButton jButtonCopie=new AAJButton("Copie"),jButtonSuppr=new AAJButton("Supprimer");
	private AAJButton jButtonCopieM3U=new AAJButton("Copie M3U");
	private AAJComboBox jComboBoxDrives=new AAJComboBox();
	private AAJLabel jLabelDrives=new AAJLabel("Lecteur :");
	private AAJLabel jLabelSelection=new AAJLabel("Sélection normale : 0 o  et M3U : 0 o");

	private AAJLabel jLabelIBeadFree=new AAJLabel("Espace libre : 0 o");

	private DiskInfos infosDisque=new DiskInfos();

	private JDialogCopie jDialogCopie;

// Constructeur
	public PanelCopie(Image imgBkgd) {
		// Enregistre l'image de fond
		backGround=imgBkgd;
		// Not opaque, so super.paint does not fill over the background image drawn just before it.
		setOpaque(false);

		// Lit le fichier de configuration
		try {
			fileConf=new FichierIni();
			ibeadRep=fileConf.getConfig("Config.ini","ibead");
			pcRep=fileConf.getConfig("Config.ini","currentrep");
			// If reading the configuration throws, jbInit is skipped and the panel gets no
			// components.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Initialise le panneau
	private void jbInit() {
		this.setDoubleBuffered(true);
		this.setLayout(null);
		int Offset=0;

		// Si Windows, ajoute un sélecteur de lecteur
		if ((System.getProperty("os.name")).startsWith("Windows")) {
			// On Windows the PC table starts 10 px lower and is 10 px shorter to make room for the
			// drive selector.
			Offset=10;
			jLabelDrives.setBounds(new Rectangle(490,5,100,20));
			this.add(jLabelDrives);

			File[] roots=File.listRoots();
			for(int i=0;i<roots.length;i++) {
				jComboBoxDrives.addItem(roots[i].toString());
				try {
					// The drive whose letter matches the saved directory is selected. If there is
					// no saved directory, the exception selects the first root.
					if (roots[i].toString().charAt(0) == pcRep.charAt(0))
						jComboBoxDrives.setSelectedIndex(i);
				} catch(Exception e) {
					// Pas de répertoire courant
					jComboBoxDrives.setSelectedIndex(0);
				}
			}
			jComboBoxDrives.setBounds(new Rectangle(545,5,60,20));
			jComboBoxDrives.addActionListener(this);
			this.add(jComboBoxDrives);
		}

		// Crée la première table avec la hiérarchie locale
		if (new File(pcRep).isDirectory())
			tablePC=new AAJTableBrowse(pcRep,false);
		else
			tablePC=new AAJTableBrowse((System.getProperty("user.home")),false);
		tablePC.addMouseListener(new PanelCopie_Table_mouseAdapter(this,false));
		scrollPanePC=new JScrollPane(tablePC);
		scrollPanePC.setBounds(new Rectangle(20,20+Offset,600,250-Offset));
		scrollPanePC.getViewport().setBackground(Color.white);
		this.add(scrollPanePC, null);

		// Label de la sélection
		jLabelSelection.setBounds(new Rectangle(20,270,400,20));
		this.add(jLabelSelection);

		// Label de l'espace libre
		jLabelIBeadFree.setBounds(new Rectangle(20,340,200,20));
		jLabelIBeadFree.setText("Espace libre : "+infosDisque.GetFreeSpaceH(ibeadRep));
		this.add(jLabelIBeadFree);

		// Crée la seconde table avec le contenu de la carte de l'IBead
		tableIBead=new AAJTableBrowse(ibeadRep,true);
		tableIBead.addMouseListener(new PanelCopie_Table_mouseAdapter(this,true));
		scrollPaneIBead=new JScrollPane(tableIBead);
		scrollPaneIBead.setBounds(new Rectangle(20,360,600,190));
		scrollPaneIBead.getViewport().setBackground(Color.white);
		this.add(scrollPaneIBead, null);

		// Bouton de copie
		jButtonCopie.setBounds(new Rectangle(90,302,100,25));
		jButtonCopie.addActionListener(this);
		this.add(jButtonCopie, null);

		// Bouton de copie M3U
		jButtonCopieM3U.setBounds(new Rectangle(270,302,100,25));
		jButtonCopieM3U.addActionListener(this);
		this.add(jButtonCopieM3U, null);

		jButtonSuppr.setBounds(new Rectangle(450,302,100,25));
		jButtonSuppr.addActionListener(this);
		this.add(jButtonSuppr, null);

	}

	// Dessine le panneau
	public void paint(Graphics g) {
		// Dessine l'image de fond
		if (backGround != null)
			g.drawImage(backGround,0,-26,this);

		// Dessine ce qui doit être dessiné
		super.paint(g);
	}

	// Renvoie un vecteur contenant les fichiers sélectionnés
	private Vector GetSource(AAJTableBrowse table) {
		Vector v=new Vector();

		// Returns null rather than an empty vector when nothing is selected; Supprimer treats null
		// as no selection.
		int nb=table.getSelectedRowCount();
		if (nb > 0) {
			int[] r=table.getSelectedRows();
			for(int i=0;i<nb;i++)
				v.addElement(table.GetFileAt(r[i]));
		} else
			return null;
		return v;
	}

	// Renvoie la taille totale occupée par un répertoire
	private long GetFolderSize(File f) {
		long Taille=0;
		File[] fils=f.listFiles();
		int iTMax=fils.length;

		for(int i=0;i<iTMax;i++)
			if (fils[i].isDirectory())
				Taille+=GetFolderSize(fils[i]);
			else
				Taille+=fils[i].length();

		return Taille;
	}

	// Renvoie la taille totale occupée par un répertoire, seuls les fichiers
	// listés dans le fichier M3U sont comptés
	private long GetFolderSizeM3U(File f) {
		long Taille=0;
		boolean ext=false;
		boolean stop=false;

		// Recherche la liste des fichiers .m3u
		File[] fils=f.listFiles(new FiltreM3U());
		if (fils.length == 0)
			return 0;

		// lit le contenu
		RandomAccessFile fichier=null;
		try {
			// Only the first .m3u file found in the folder is read. Entry paths are resolved
			// relative to this folder, and a missing file adds 0 since File.length returns 0.
			fichier=new RandomAccessFile(fils[0],"r");
			String ligne;
			ligne=fichier.readLine();
			// With an #EXTM3U header, every entry follows an information line that the loop skips.
			// Without it (or in an empty file), seek(0) rewinds so the first line counts as an entry.
			if (ligne == null || ligne.compareToIgnoreCase("#EXTM3U") != 0) {
				fichier.seek(0);
				ext=false;
			} else
				ext=true;
			while(!stop) {
				// Saute la ligne d'informations étendues
				if (ext)
					ligne=fichier.readLine();
				ligne=fichier.readLine();
				if(ligne != null)
					Taille+=(new File(f.getAbsolutePath()+File.separator+ligne)).length();
				else
					stop=true;
			}
			return Taille;
		} catch (FileNotFoundException ex) {
			return 0;
		} catch (IOException ex1) {
			return 0;
		} finally {
			// Closed on every end, also after a read error
			try {
				if (fichier != null)
					fichier.close();
			} catch (IOException ex2) {
			}
		}
	}

	// Convertit une taille exacte en taille avec une unité
	private String GetHumanTaille(long T) {
		NumberFormat nf=NumberFormat.getInstance(Locale.ENGLISH);
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(0);
		// Binary units with Locale.ENGLISH and at most one decimal, e.g. 1536 gives "1.5 Ko" and
		// 5368709120 gives "5 Go"; under 1024 the exact byte count is shown.
		if (T >= 1024*1024*1024)
			return ""+nf.format(((float)T)/(1024*1024*1024))+" Go";
		if (T >= 1024*1024)
			return ""+nf.format(((float)T)/(1024*1024))+" Mo";
		if (T >= 1024)
			return ""+nf.format(((float)T)/1024)+" Ko";
		return T+" o";
	}

	// Renvoie la taille totale des fichiers sélectionnés
	private long GetTotalSize() {
		long T=0;

		int nb=tablePC.getSelectedRowCount();
		if (nb > 0) {
			int[] r=tablePC.getSelectedRows();
			for(int i=0;i<nb;i++) {
				File f=tablePC.GetFileAt(r[i]);
				// A row that throws NullPointerException, such as a null file or a folder whose
				// listing fails, is left out of the total.
				try {
					if(f.isDirectory())
						T+=GetFolderSize(f);
					else
						T+=f.length();
				} catch(NullPointerException e) {
				}
			}
		} else
			return 0;
		return T;
	}

	// Renvoie la taille totale des fichiers sélectionnés, seulement ceux
	// associés à un fichier M3U
	private long GetTotalSizeM3U() {
		long T=0;

		int nb=tablePC.getSelectedRowCount();
		if (nb > 0) {
			int[] r=tablePC.getSelectedRows();
			for(int i=0;i<nb;i++) {
				File f=tablePC.GetFileAt(r[i]);
				try {
					// Only folders are filtered by their M3U list; a selected plain file still
					// counts at full size.
					if(f.isDirectory())
						T+=GetFolderSizeM3U(f);
					else
						T+=f.length();
				} catch(NullPointerException e) {
				}
			}
		} else
			return 0;
		return T;
	}

	// Supprime un répertoire et son contenu
	private void FolderSuppr(File f) {
		// Children are deleted first because File.delete does not remove a non-empty directory.
		File[] fils=f.listFiles();
		// Scanne chaque fichier
		int iTMax=fils.length;
		for(int i=0;i<iTMax;i++)
			// Si c'est un dossier, scanne récursivement son contenu
			if (fils[i].isDirectory())
				FolderSuppr(fils[i]);
			// Si c'est un fichier, le supprime
			else
				fils[i].delete();
		// Détruit le dossier
		f.delete();
	}

	// Supprime les fichiers sélectionnés de l'IBead
	private void Supprimer(Vector v) {
		// Aucune sélection
		if (v == null)
			return;
		// Supprime chaque fichier
		for(int j=0;j<v.size();j++) {
			// Prend les infos sur le fichier
			File f=(File)v.elementAt(j);
			if(f.isDirectory())
				FolderSuppr(f);
			// Un fichier en lecture seule ou utilisé reste : on le dit
			else if (!f.delete())
				JOptionPane.showMessageDialog(this,"Suppression impossible : "+f.getName(),"Erreur",JOptionPane.ERROR_MESSAGE);
		}
	}

	// Gestion des boutons
	public void actionPerformed(ActionEvent e) {
		// Récupère la source
		if (e.getSource() == this.jButtonCopie) {
			// GetFreeSpace gives bytes, like the total; a selection exactly equal to it is
			// refused as well.
			if (GetTotalSize() >= infosDisque.GetFreeSpace(ibeadRep))
			 JOptionPane.showMessageDialog(this,"Copie impossible : pas assez de place sur l'IBead pour copier la sélection.","Erreur",JOptionPane.ERROR_MESSAGE);
			else {
				// The IBead table and free-space label are refreshed after the dialog has been
				// shown.
				jDialogCopie=new JDialogCopie(new JFrame(),backGround,GetSource(tablePC),tableIBead.GetRoot(),GetTotalSize(),false);
				jDialogCopie.setVisible(true);
				jDialogCopie=null;
				tableIBead.Refresh();
				jLabelIBeadFree.setText("Espace libre : "+infosDisque.GetFreeSpaceH(ibeadRep));
			}
		}
		if (e.getSource() == this.jButtonCopieM3U) {
			if (GetTotalSizeM3U() >= infosDisque.GetFreeSpace(ibeadRep))
			 JOptionPane.showMessageDialog(this,"Copie impossible : pas assez de place sur l'IBead pour copier la sélection.","Erreur",JOptionPane.ERROR_MESSAGE);
			else {
				jDialogCopie=new JDialogCopie(new JFrame(),backGround,GetSource(tablePC),tableIBead.GetRoot(),GetTotalSizeM3U(),true);
				jDialogCopie.setVisible(true);
				jDialogCopie=null;
				tableIBead.Refresh();
				jLabelIBeadFree.setText("Espace libre : "+infosDisque.GetFreeSpaceH(ibeadRep));
			}
		}
		if (e.getSource() == this.jButtonSuppr) {
			Supprimer(GetSource(tableIBead));
			tableIBead.Refresh();
			jLabelIBeadFree.setText("Espace libre : "+infosDisque.GetFreeSpaceH(ibeadRep));
		}
		if (e.getSource() == this.jComboBoxDrives) {
			// The chosen drive becomes the table root and is also saved as the current directory.
			tablePC.SetRoot(jComboBoxDrives.getSelectedItem().toString());
			try {
				fileConf.setConfig("Config.ini","currentrep",jComboBoxDrives.getSelectedItem().toString());
			} catch(Exception Err) {
				Err.printStackTrace();
			}
		}
	}

	// Gestion souris
	public void table_mouseClicked(MouseEvent e, boolean isIBead) {
		// Double-clic : enregistre le répertoire courant
		if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) && (e.getClickCount()>=2)) {
			// A double-click in the PC table saves its root and resets the size label to zero.
			if (isIBead == false) {
				try {
					fileConf.setConfig("Config.ini","currentrep",tablePC.GetRoot());
					jLabelSelection.setText("Sélection normale : 0 o  et M3U : 0 o");
				} catch(Exception Err) {
					Err.printStackTrace();
				}
			}
		}
		// Clic droit : cherche la taille du répertoire sélectionné
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
			jLabelSelection.setText("Sélection normale : "+GetHumanTaille(GetTotalSize())+"  et M3U : "+GetHumanTaille(GetTotalSizeM3U()));
		}
	}
}
