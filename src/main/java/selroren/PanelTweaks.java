/*
 * Shows and edits player settings that are stored as single bytes in settings.dat, inside the
 * device folder named in Config.ini. The constructor loads each setting's byte offset from the
 * .ini file of the configured firmware. jbInit then reads every setting at its offset into the int
 * fields and builds radio groups, scrollbars and a combo box preselected from those values.
 * Scrollbar moves come back through jScrollBarAdapter and update the level fields and labels. The
 * save button writes every control's state back at the same offsets, and the reload button rereads
 * the three levels. Firmware "119.0" gets different labels, orders and button counts from any
 * other firmware.
 */
package selroren;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The panel listens to both of its buttons itself. The scrollbars report through
 * PanelTweaks_jScrollBarAdapter, which calls jScrollBarAdapter with a numeric id.
 */
public class PanelTweaks extends JPanel implements ActionListener {
	private boolean FinInit = false;
	private Image backGround = null;
	/**
	 * Reader for the key lookups in Config.ini and in the firmware .ini file.
	 */
	private FichierIni fileConf= new FichierIni();
	private String slash;
	/**
	 * Folder holding settings.dat; every read and write joins it with slash.
	 */
	private String ibeadRep;
	/**
	 * Firmware name read from Config.ini. It picks the offsets file (firmware + ".ini") and is
	 * compared exactly against "119.0" to choose labels and button counts.
	 */
	private String firmware;
	/**
	 * Each offsetX field is a byte position in settings.dat taken from the firmware .ini. The
	 * field after it holds that setting's current value, mostly the index of the chosen button.
	 */
	private int offsetrepeat;
	private int repeat;
	private int offsetcontrast;
	/**
	 * Level 0..10; the file stores ten times this value.
	 */
	private int contrast;
	private int offsetusb;
	private int usb;
	private int offsetpower;
	private int power;
	private int offseteclairage;
	private int eclairage;
	private int offsetvitessedefil;
	private int defil;
	private int offsetsrswowfocus;
	private int focus;
	private int offsetsrswowtrubass;
	/**
	 * tb and srs are levels 0..10, stored in the file as the third byte of a three-byte entry.
	 */
	private int tb;
	private int offsetsrswowsrs;
	private int srs;
	private int offsetsrswowecouteurs;
	private int ecouteurs;
	private int offsetsrswowmodeactif;
	private int mode;
	private int offsetrecordquality;
	private int rec;
	private int offsetab;
	private int ab;
	/**
	 * Six labels, but on firmware 119.0 only the first five get buttons.
	 */
	private String[] repetListe ={"normal", "répéter 1x", "répéter tout", "shuffle", "shuffle répété", "aléatoire répété"};
	private  ButtonGroup repetButtonGroup  = new ButtonGroup();
	/**
	 * On firmware 119.0 index 5 is never filled, and the same holds for jRadioButtonDefil and
	 * jRadioButtonAB.
	 */
	private  AAJRadioButton[] jRadioButtonRepet = new AAJRadioButton[6];
	private  AAJPanel jPanelRepet = new AAJPanel("Mode de répétition");
	/**
	 * The last choice, "aucun", is drawn at the top of its group, above the other five.
	 */
	private String[] retroListe = {"3 secondes", "5 secondes", "10 secondes", "20 secondes", "toujours", "aucun"};
	private  ButtonGroup retroButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonRetro = new AAJRadioButton[6];
	private  AAJPanel jPanelRetro = new AAJPanel("Rétro-éclairage");
	private String[] defilListe = {"normale", "x 2", "x 3", "x 4", "x 6", "x 8"};
	private  ButtonGroup defilButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonDefil = new AAJRadioButton[6];
	private  AAJPanel jPanelDefil = new AAJPanel("Vitesse défilement");
	/**
	 * Both lists hold the same labels in different orders, so one stored index shows a different
	 * label depending on the firmware.
	 */
	private String[] arretListe116 = {"toujours allumé", "1 minute", "2 minutes", "5 minutes", "10 minutes"};
	private String[] arretListe119 = {"1 minute", "2 minutes", "5 minutes", "10 minutes", "toujours allumé"};
	private  ButtonGroup arretButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonArret = new AAJRadioButton[5];
	private  AAJPanel jPanelArret = new AAJPanel("Arrêt automatique");
	private  AAJPanel jPanelSRSWOW = new AAJPanel("SRS / WOW");
	private  AAJPanel jPanelFocus = new AAJPanel("Focus sur");
	/**
	 * Firmware 119.0 shows all three choices. Other firmwares show two buttons, labelled graves
	 * and aigus.
	 */
	private String[] focusListe = {"graves", "medium", "aigus"};
	private  ButtonGroup focusButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonFocus = new AAJRadioButton[3];
	private  JScrollBar jScrollBarTB;
	private  AAJLabel jLabelTB = new AAJLabel();
	private  AAJPanel jPanelTB = new AAJPanel("Niveau TruBass");
	private  JScrollBar jScrollBarSRS;
	private  AAJLabel jLabelSRS = new AAJLabel();
	private  AAJPanel jPanelSRS = new AAJPanel("Niveau SRS");
	private  AAJPanel jPanelEcouteurs = new AAJPanel("Type d'écouteurs");
	private String[] ecouteursListe = {"mini-écouteurs", "écouteurs", "casque", "baffles", "enceintes", "grdes-enceintes"};
	private  ButtonGroup ecouteursButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonEcouteurs = new AAJRadioButton[6];
	private  AAJComboBox jComboBoxMode = new AAJComboBox();
	private  AAJPanel jPanelModes = new AAJPanel("Mode actuel");
	/**
	 * Added to the combo in this order, so the combo index written on save is the position in the
	 * list for that firmware.
	 */
	private String[] modeListe116 = {"SRS", "TrueBass", "WOW", "désactivé"};
	private String[] modeListe119 = {"désactivé", "SRS", "TrueBass", "WOW"};
	private  JScrollBar jScrollBarContraste;
	private  AAJLabel jLabelContraste = new AAJLabel();
	private  AAJPanel jPanelContraste = new AAJPanel("Réglage du contraste");
	private String[] usbListe116 = {"IBead + charge", "clé USB + charge"};
	private String[] usbListe119 = {"clé USB + charge", "IBead + charge"};
	private  ButtonGroup usbButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonUSB = new AAJRadioButton[2];
	private  AAJPanel jPanelUSB = new AAJPanel("Paramètre USB");
	/**
	 * Seven choices; this group is the reason the build loop in jbInit runs i from 0 to 6.
	 */
	private String[] recListe = {"8 kHz", "11 kHz", "16 kHz", "22 kHz", "32 kHz", "44 kHz", "48 kHz"};
	private  ButtonGroup recButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonRec = new AAJRadioButton[7];
	private  AAJPanel jPanelRec = new AAJPanel("Qualité enregistrement");
	private String[] abListe = {"SRS~WOW","enregistrement","dossier suivant","saut de 10 titres","remonter 6 secs","avancer 6 secs"};
	private  ButtonGroup abButtonGroup  = new ButtonGroup();
	private  AAJRadioButton[] jRadioButtonAB = new AAJRadioButton[6];
	private  AAJPanel jPanelAB = new AAJPanel("Touche A<->B / Rec");
        private  AAJButton jButtonReload = new AAJButton("Recharger à partir de l'IBead");
	private  AAJButton jButtonSave = new AAJButton("Enregistrer les réglages");

	/**
	 * Constructor.
	 *
	 * @param background The background.
	 */
	public PanelTweaks(Image background) {
		backGround = background;
		// Non-opaque, so JPanel does not fill its background over the image that paint draws
		// first.
		super.setOpaque(false);
		try {
			slash = File.separator;
			ibeadRep = fileConf.getConfig("Config.ini","ibead");
			firmware = fileConf.getConfig("Config.ini", "firmware");
			
			// parseInt in base 10 throws NumberFormatException on a value that is not a decimal
			// integer, which jumps to the catch below.
			offsetrepeat = Integer.parseInt(fileConf.getConfig(firmware+".ini",
					"offsetrepeat"),10);
			offsetcontrast = Integer.parseInt(fileConf.getConfig(firmware+".ini",
					"offsetcontrast"),10);
			offsetusb = Integer.parseInt(fileConf.getConfig(firmware+".ini",
					"offsetusb"),10);
			offsetpower = Integer.parseInt(fileConf.getConfig(firmware+".ini",
					"offsetpower"),10);
			offseteclairage = Integer.parseInt(fileConf.getConfig(firmware+".ini",
					"offseteclairage"),10);
			offsetvitessedefil = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetvitessedefil"),10);
					
			offsetsrswowfocus = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetsrswowfocus"),10);
			offsetsrswowtrubass = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetsrswowtrubass"),10);
			offsetsrswowsrs = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetsrswowsrs"),10);
			offsetsrswowecouteurs = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetsrswowecouteurs"),10);
			offsetsrswowmodeactif = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetsrswowmodeactif"),10);
			offsetrecordquality = Integer.parseInt(fileConf.getConfig(firmware+".ini",
				"offsetrecordquality"),10);
			offsetab = Integer.parseInt(fileConf.getConfig(firmware+".ini",
						"offsetab"),10);
			// Must run after all offsets, ibeadRep and firmware are set, because it reads the file
			// with them.
			jbInit();
			FinInit = true;
		}
		catch(Exception ex) {
			// If anything above throws, jbInit never runs and the panel shows only its background,
			// with no controls.
			ex.printStackTrace();
		}
	}

	// Implements paint.
	public void paint(Graphics g) {
	    // The image is drawn before super.paint so the child components land on top of it; it is
	    // shifted 26 pixels up.
	    if (backGround != null) {
	        g.drawImage(backGround, 0, -26, this);
	    }
	    super.paint(g);
	}

	// Initializes the panel.
	private void jbInit() {
		// Null layout, so each component is placed only by its setBounds rectangle.
		this.setLayout(null);
		this.setDoubleBuffered(true);
		FichierHexa fileIn;
		// Every read below asks for one value, and only valeur[0] is used afterwards.
		int[] valeur = {0,0,0};
		
		try {
			fileIn = new FichierHexa(ibeadRep+slash+"settings.dat");
			fileIn.LireHexa(valeur,1,offsetrepeat);
			repeat = valeur[0];
			fileIn.LireHexa(valeur,1,offsetcontrast);
			// Contrast is stored as ten times the level: a byte of 70 gives level 7.
			contrast = valeur[0]/10;
			fileIn.LireHexa(valeur,1,offsetusb);
			usb = valeur[0];
			
			fileIn.LireHexa(valeur,1,offsetpower);
			power = valeur[0];
			fileIn.LireHexa(valeur,1,offseteclairage);
			eclairage = valeur[0];
			fileIn.LireHexa(valeur,1,offsetvitessedefil);
			defil = valeur[0];
			fileIn.LireHexa(valeur,1,offsetsrswowfocus);
			focus = valeur[0];
			// The TruBass entry is three bytes written from the lvl table in actionPerformed. Only
			// its third byte, at offset+2, is read and divided by 12: level 3 wrote 38, and 38/12
			// = 3; level 10 wrote 127, and 127/12 = 10.
			fileIn.LireHexa(valeur,1,offsetsrswowtrubass+2);
			tb = valeur[0]/12;
			fileIn.LireHexa(valeur,1,offsetsrswowsrs+2);
			srs = valeur[0]/12;
			fileIn.LireHexa(valeur,1,offsetsrswowecouteurs);
			ecouteurs = valeur[0];
			fileIn.LireHexa(valeur,1,offsetsrswowmodeactif);
			mode = valeur[0];
			fileIn.LireHexa(valeur,1,offsetrecordquality);
			rec = valeur[0];
			fileIn.LireHexa(valeur,1,offsetab);
			ab = valeur[0];
			fileIn = null;
		}
		catch (Exception ex) {
			// After a failed open or read, the fields read so far keep their values and the rest
			// stay 0, so those groups preselect their first button.
			JOptionPane.showMessageDialog(this, "Impossible de d'ouvrir le fichier de configuration de l'IBead", "Erreur", JOptionPane.ERROR_MESSAGE);
		}
		// The scrollbars are built after the read, even a failed one, so the panel is always
		// complete. Vertical scrollbars put 0 at the top, so the position is inverted: level 7 ->
		// position 3. With extent 0 and max 10, positions run 0..10.
		jScrollBarContraste = new JScrollBar(JScrollBar.VERTICAL, (10-contrast), 0, 0, 10);
		// Ids 0, 1 and 2 match the contrast, TruBass and SRS branches of jScrollBarAdapter.
		jScrollBarContraste.addAdjustmentListener(new PanelTweaks_jScrollBarAdapter(this, 0));
		jScrollBarTB = new JScrollBar(JScrollBar.VERTICAL, (10-tb), 0, 0, 10);
		jScrollBarTB.addAdjustmentListener(new PanelTweaks_jScrollBarAdapter(this, 1));
		jScrollBarSRS = new JScrollBar(JScrollBar.VERTICAL, (10-srs), 0, 0, 10);
		jScrollBarSRS.addAdjustmentListener(new PanelTweaks_jScrollBarAdapter(this, 2));
		
	 	// Initialisation des composants des listes
		for (int i=0; i<7; i++) {
			if (i<6) {
				jRadioButtonRetro[i] = new AAJRadioButton(retroListe[i]);
				// Index 5 ("aucun") sits at y = 45, and indices 0..4 start at y = 65, 20 pixels
				// apart.
				if (i==5) jRadioButtonRetro[i].setBounds(new Rectangle(183, 45, 125, 20));
				else jRadioButtonRetro[i].setBounds(new Rectangle(183, 65+i*20, 125, 20));
				retroButtonGroup.add(jRadioButtonRetro[i]);
				// Only the button whose index equals the byte read is selected. A byte outside the
				// group's range leaves the whole group unselected.
				if(i == eclairage) jRadioButtonRetro[i].setSelected(true);
				this.add(jRadioButtonRetro[i]);
				jRadioButtonEcouteurs[i] = new AAJRadioButton(ecouteursListe[i]);
				jRadioButtonEcouteurs[i].setBounds(new Rectangle(169, 245+i*23, 125, 20));
				ecouteursButtonGroup.add(jRadioButtonEcouteurs[i]);
				if(i == ecouteurs) jRadioButtonEcouteurs[i].setSelected(true);
				this.add(jRadioButtonEcouteurs[i]);
			} 
			if (i<5) {
				jRadioButtonRepet[i] = new AAJRadioButton(repetListe[i]);
				jRadioButtonRepet[i].setBounds(new Rectangle(25, 45+i*20, 125, 20));
				repetButtonGroup.add(jRadioButtonRepet[i]);
				if(i == repeat) jRadioButtonRepet[i].setSelected(true);
				this.add(jRadioButtonRepet[i]);
				jRadioButtonDefil[i] = new AAJRadioButton(defilListe[i]);
				jRadioButtonDefil[i].setBounds(new Rectangle(341, 45+i*20, 125, 20));
				defilButtonGroup.add(jRadioButtonDefil[i]);
				if(i == defil) jRadioButtonDefil[i].setSelected(true);
				this.add(jRadioButtonDefil[i]);
				jRadioButtonAB[i] = new AAJRadioButton(abListe[i]);
				jRadioButtonAB[i].setBounds(new Rectangle(499, 325+i*24, 125, 20));
				abButtonGroup.add(jRadioButtonAB[i]);
				if(i == ab) jRadioButtonAB[i].setSelected(true);
				this.add(jRadioButtonAB[i]);
				if(firmware.compareTo("119.0") == 0) jRadioButtonArret[i] = new AAJRadioButton(arretListe119[i]);
				else jRadioButtonArret[i] = new AAJRadioButton(arretListe116[i]);
				jRadioButtonArret[i].setBounds(new Rectangle(499, 45+i*25, 125, 20));
				arretButtonGroup.add(jRadioButtonArret[i]);
				if(i == power) jRadioButtonArret[i].setSelected(true);
				this.add(jRadioButtonArret[i]);
			} 
			// The sixth repeat, scroll-speed and A-B buttons exist only for firmwares other than
			// 119.0. For 119.0 the fifth scroll-speed button becomes "x 5", and A-B buttons 2..4
			// are relabelled.
			if (i==5) {
				if(firmware.compareTo("119.0") != 0) {
					jRadioButtonRepet[i] = new AAJRadioButton(repetListe[i]);
					jRadioButtonRepet[i].setBounds(new Rectangle(25, 45+i*20, 125, 20));
					repetButtonGroup.add(jRadioButtonRepet[i]);
					if(i == repeat) jRadioButtonRepet[i].setSelected(true);
					this.add(jRadioButtonRepet[i]);
					jRadioButtonDefil[i] = new AAJRadioButton(defilListe[i]);
					jRadioButtonDefil[i].setBounds(new Rectangle(341, 45+i*20, 125, 20));
					defilButtonGroup.add(jRadioButtonDefil[i]);
					if(i == defil) jRadioButtonDefil[i].setSelected(true);
					this.add(jRadioButtonDefil[i]);
					jRadioButtonAB[i] = new AAJRadioButton(abListe[i]);
					jRadioButtonAB[i].setBounds(new Rectangle(499, 325+i*24, 125, 20));
					abButtonGroup.add(jRadioButtonAB[i]);
					if(i == ab) jRadioButtonAB[i].setSelected(true);
					this.add(jRadioButtonAB[i]);
				}
				else {
					jRadioButtonDefil[i-1].setText("x 5");

					jRadioButtonAB[2].setText("remonter 6 secs");
					jRadioButtonAB[3].setText("avancer 6 secs");
					jRadioButtonAB[4].setText("A <-> B");
				}
			}
			// Four combo items, in the firmware's own order, so setSelectedIndex(mode) shows the
			// label matching the stored byte.
			if (i<4) {
				if(firmware.compareTo("119.0") == 0) jComboBoxMode.addItem(modeListe119[i]);
				else jComboBoxMode.addItem(modeListe116[i]);
			}
			if (i<2) {
				jRadioButtonFocus[i] = new AAJRadioButton(focusListe[i]);
				jRadioButtonFocus[i].setBounds(new Rectangle(39, 245+i*20, 125, 20));
				focusButtonGroup.add(jRadioButtonFocus[i]);
				if(i == focus) jRadioButtonFocus[i].setSelected(true);
				this.add(jRadioButtonFocus[i]);			
				if(firmware.compareTo("119.0") != 0) jRadioButtonUSB[i] = new AAJRadioButton(usbListe116[i]);
				else jRadioButtonUSB[i] = new AAJRadioButton(usbListe119[i]);
				jRadioButtonUSB[i].setBounds(new Rectangle(499, 245+i*20, 130, 20));
				usbButtonGroup.add(jRadioButtonUSB[i]);
				if(i == usb) jRadioButtonUSB[i].setSelected(true);
				this.add(jRadioButtonUSB[i]);
			}
			// The third focus button exists only on 119.0. Elsewhere button 1 is relabelled
			// "aigus", so index 1 is stored when aigus is chosen.
			if (i==2) {
				if(firmware.compareTo("119.0") == 0) {
					jRadioButtonFocus[i] = new AAJRadioButton(focusListe[i]);
					jRadioButtonFocus[i].setBounds(new Rectangle(39, 245+i*20, 125, 20));
					focusButtonGroup.add(jRadioButtonFocus[i]);
					if(i == focus) jRadioButtonFocus[i].setSelected(true);
					this.add(jRadioButtonFocus[i]);			
				}
				else {
					jRadioButtonFocus[i-1].setText("aigus");					
				}	
			}
			// Runs on every pass, giving the seven recording-quality buttons.
			jRadioButtonRec[i] = new AAJRadioButton(recListe[i]);
			jRadioButtonRec[i].setBounds(new Rectangle(341, 325+i*20, 125, 20));
			recButtonGroup.add(jRadioButtonRec[i]);
			if(i == rec) jRadioButtonRec[i].setSelected(true);
			this.add(jRadioButtonRec[i]);
		}
	// Initialisation des composants graphiques
		jPanelRepet.setBounds(new Rectangle(10, 25, 150, 155));
		// Frame panels are non-opaque (AAJPanel), so the controls show through them whatever
		// order they are added in.
		this.add(jPanelRepet);
		jPanelRetro.setBounds(new Rectangle(168, 25, 150, 155));
		this.add(jPanelRetro);
		jPanelDefil.setBounds(new Rectangle(326, 25, 150, 155));
		this.add(jPanelDefil);
		jPanelArret.setBounds(new Rectangle(484, 25, 150, 155));
		this.add(jPanelArret);
		jPanelSRSWOW.setBounds(new Rectangle(10, 200, 308, 290));
		this.add(jPanelSRSWOW);
		jPanelFocus.setBounds(new Rectangle(24, 225, 120, 90));
		this.add(jPanelFocus);
		jScrollBarTB.setBounds(new Rectangle(39, 350, 15, 30));
		this.add(jScrollBarTB);
		jLabelTB.setBounds(new Rectangle(63, 350, 80, 30));
		// The label shows the level itself, not the inverted scrollbar position.
		jLabelTB.setText(""+tb+"  (0 à 10)");
		this.add(jLabelTB);
		jPanelTB.setBounds(new Rectangle(24, 325, 120, 70));
		this.add(jPanelTB);
		jScrollBarSRS.setBounds(new Rectangle(39, 430, 15, 30));
		this.add(jScrollBarSRS);
		jLabelSRS.setBounds(new Rectangle(63, 430, 80, 30));
		jLabelSRS.setText(""+srs+"  (0 à 10)");
		this.add(jLabelSRS);
		jPanelSRS.setBounds(new Rectangle(24, 405, 120, 70));
		this.add(jPanelSRS);
		jPanelEcouteurs.setBounds(new Rectangle(154, 225, 150, 170));
		this.add(jPanelEcouteurs);
		// setSelectedIndex throws IllegalArgumentException for an index outside the four items. It
		// is caught so the rest of the panel is still built, and the combo keeps its first item
		// selected.
		try {
			jComboBoxMode.setSelectedIndex(mode);
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
		}
		jComboBoxMode.setBounds(new Rectangle(185, 430, 100, 20));
		this.add(jComboBoxMode);
		jPanelModes.setBounds(new Rectangle(154, 405, 150, 70));
		this.add(jPanelModes);
		jScrollBarContraste.setBounds(new Rectangle(341, 250, 15, 30));
		this.add(jScrollBarContraste);
		jLabelContraste.setBounds(new Rectangle(365, 250, 80, 30));
		jLabelContraste.setText(""+contrast+"  (0 à 10)");
		this.add(jLabelContraste);
		jPanelContraste.setBounds(new Rectangle(326, 225, 150, 70));
		this.add(jPanelContraste);
		jPanelUSB.setBounds(new Rectangle(484, 225, 150, 70));
		this.add(jPanelUSB);
		jPanelRec.setBounds(new Rectangle(326, 305, 150, 170));
		this.add(jPanelRec);
		jPanelAB.setBounds(new Rectangle(484, 305, 150, 170));
		this.add(jPanelAB);
		jButtonReload.setBounds(new Rectangle(50, 510, 220, 25));
		// Both buttons go to actionPerformed, which tells them apart by event source.
		jButtonReload.addActionListener(this);
		this.add(jButtonReload);
        jButtonSave.setBounds(new Rectangle(355, 510, 220, 25));
	    jButtonSave.addActionListener(this);
		this.add(jButtonSave);
	}
	
	// Scrollbar listener.
	void jScrollBarAdapter(AdjustmentEvent e, int jScroll) {
		// Turns the scrollbar position back into a level: position 3 gives 7. Only the field and
		// label change here; nothing reaches the file until save.
		int value = 10 - e.getValue();
		
		if (jScroll == 0) {
			contrast = value;
			jLabelContraste.setText(""+value+"  (0 à 10)");
			jLabelContraste.revalidate();
		}
		else if (jScroll == 1) {
			tb = value;
			jLabelTB.setText(""+value+"  (0 à 10)");
			jLabelTB.revalidate();
		}
		else if (jScroll == 2) {
			srs = value;
			jLabelSRS.setText(""+value+"  (0 à 10)");
			jLabelSRS.revalidate();
		}
	}
	
	/**
	 * Action listener.
	 *
	 * @param e the action.
	 */	
	public void actionPerformed(ActionEvent e) {
		FichierHexa fileOut;
		// temp receives reads; valeur holds bytes to write, with three slots for the level
		// entries.
		int[] temp  = {0};
		byte[] valeur = {0,0,0};

		try {
			// The file is opened for either button, before the source is checked.
			fileOut = new FichierHexa(ibeadRep+slash+"settings.dat");
			if (e.getSource() == jButtonReload){
				// Reload rereads only contrast, TruBass and SRS, using the same decoding as
				// jbInit.
				fileOut.LireHexa(temp,1,offsetcontrast);
				contrast = temp[0]/10;
				// setValue fires an adjustment event when the position changes, so
				// jScrollBarAdapter refreshes the matching label.
				jScrollBarContraste.setValue(10-contrast);
				fileOut.LireHexa(temp,1,offsetsrswowtrubass+2);
				tb = temp[0]/12;
				jScrollBarTB.setValue(10-tb);
				fileOut.LireHexa(temp,1,offsetsrswowsrs+2);
				srs = temp[0]/12;
				jScrollBarSRS.setValue(10-srs);
				fileOut = null;
				
				// The other controls are restored from the fields, which hold the values from
				// jbInit's read or from the last save; the file is not reread for them.
				jRadioButtonRepet[repeat].setSelected(true);
				jRadioButtonRetro[eclairage].setSelected(true);
				jRadioButtonDefil[defil].setSelected(true);
				jRadioButtonArret[power].setSelected(true);
				jRadioButtonFocus[focus].setSelected(true);
				jRadioButtonEcouteurs[ecouteurs].setSelected(true);
				jRadioButtonRec[rec].setSelected(true);
				jRadioButtonUSB[usb].setSelected(true);
				jRadioButtonAB[ab].setSelected(true);
				jComboBoxMode.setSelectedIndex(mode);
			}
			if (e.getSource() == jButtonSave){
				int m = 0;
				// Création de la table de valeurs 'Trubass' et 'SRS'
				// triées par niveau de 0 à 10.
				int[][] lvl = {{6,0,0},{2,204,12},{158,153,25},{106,102,38},{54,51,51},{32,0,64},{206,204,76},{154,153,89},{102,102,102},{50,51,115},{254,255,127}};
		
				while (!jRadioButtonRepet[m].isSelected()) m++;
				// Keeping the field current lets a later reload reselect this choice.
				repeat=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetrepeat);
				m = 0;
				
				contrast = 10-jScrollBarContraste.getValue();
				// Level 7 is written as 70, which the read side divides back to 7.
				valeur[0] = (byte)(10*contrast);
				fileOut.EcrireHexa(valeur,1,offsetcontrast);
			
				while (!jRadioButtonUSB[m].isSelected()) m++;
				usb=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetusb);
				m = 0;				
				
				while (!jRadioButtonArret[m].isSelected()) m++;
				power=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetpower);
				m = 0;

				while (!jRadioButtonRetro[m].isSelected()) m++;
				eclairage=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offseteclairage);				
				m = 0;

				while (!jRadioButtonDefil[m].isSelected()) m++;
				defil=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetvitessedefil);
				m = 0;
				
				while (!jRadioButtonFocus[m].isSelected()) m++;
				focus=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetsrswowfocus);
				m = 0;

				//valeur table trubass
				tb = 10 - jScrollBarTB.getValue();
				// Table values above 127, such as 206, wrap to negative bytes in the cast, but the
				// 8-bit pattern written is the same.
				valeur[0] = (byte)lvl[tb][0];
				valeur[1] = (byte)lvl[tb][1];
				valeur[2] = (byte)lvl[tb][2];
				// The whole three-byte entry starts at the offset itself, while reads take only
				// its third byte at offset+2.
				fileOut.EcrireHexa(valeur,3,offsetsrswowtrubass);
				
				//valeur table srs
				srs = 10 - jScrollBarSRS.getValue();
				valeur[0] = (byte)lvl[srs][0];
				valeur[1] = (byte)lvl[srs][1];
				valeur[2] = (byte)lvl[srs][2];
				fileOut.EcrireHexa(valeur,3,offsetsrswowsrs);
				
				while (!jRadioButtonEcouteurs[m].isSelected()) m++;
				ecouteurs=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetsrswowecouteurs);
				m = 0;
				
				// The combo index goes straight to the file; its meaning depends on the firmware's
				// item order.
				mode = jComboBoxMode.getSelectedIndex();
				valeur[0] = (byte)mode;
				fileOut.EcrireHexa(valeur,1,offsetsrswowmodeactif);
				
				while (!jRadioButtonRec[m].isSelected()) m++;
				rec=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetrecordquality);
				m = 0;

				while (!jRadioButtonAB[m].isSelected()) m++;
				ab=m;
				valeur[0] = (byte)m;
				fileOut.EcrireHexa(valeur,1,offsetab);
				m = 0;

				fileOut = null;
			}
		}
		catch(Exception ex) {
			// Any exception in either branch ends here with the same dialog, and the remaining
			// settings in that branch are not processed.
			JOptionPane.showMessageDialog(this, "Impossible de d'ouvrir le fichier de configuration de l'IBead", "Erreur", JOptionPane.ERROR_MESSAGE);
		}
	}

}
