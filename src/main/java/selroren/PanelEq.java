package selroren;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

/* 
Panel de gestion de l'égaliseur
il s'agit de lire les données de settings.dat pour pouvoir les traiter ensuite,
puis de la sauvegarder.
Type de lecture et d'écriture : par hexa en mode binaire

Les données de l'égaliseur commencent à l'offset oseteq et consistent ainsi :
11 présélections de 5 valeurs, chaque valeur étant codée sur 3 octets.
Ces valeurs correspondent aux déviations sur chaque fréquence. Pour chaque valeur, 
0xff en 2ème et 3ème octets indique qu'il s'agit d'une valeur négative.
Le préset actuel est stocké sur un seul octet à l'offset osetseleq
*/
public class PanelEq extends JPanel implements ActionListener, ItemListener 
{   
  // flag d'état de l'initialisation
  private boolean FinInit = false;
  // Image de fond
  private Image backGround = null;
  // Objets pour gérer les fichiers de configuration
  private String slash = File.separator;
  private FichierIni fileConf = new FichierIni();
  // Sliders des fréquences
  private JSlider FreqSlider[] = new JSlider[5];
  // JLabels pour les valeurs associées aux fréquences
  private AAJLabel FreqHz[] = new AAJLabel[5];
  private AAJLabel FreqAmp[] = new AAJLabel[5];
  private AAJLabel PresetSel = new AAJLabel ("Sélection du préset :");
  private AAJLabel Zero = new AAJLabel ("0");
  private AAJPanel JPanelModif = new AAJPanel ("En cas de modification, appliquer");
  private AAJPanel JPanelUsed = new AAJPanel ("En validant, utiliser");
  private AAJComboBox jComboBoxEq = new AAJComboBox ();
  private ButtonGroup validGroup = new ButtonGroup ();
  private ButtonGroup modifGroup = new ButtonGroup ();
  private AAJRadioButton JRadioButtonEnCours = new AAJRadioButton ("le préset en cours");
  private AAJRadioButton JRadioButtonOriginal = new AAJRadioButton ("le préset d'origine");
  private AAJRadioButton JRadioButtonPerso = new AAJRadioButton ("au préset perso");
  private AAJRadioButton JRadioButtonCurrent = new AAJRadioButton ("au préset en cours");
  private AAJButton jButtonReload = new AAJButton ("Recharger à partir de l'IBead");
  private AAJButton jButtonSave = new AAJButton ("Enregistrer les réglages");
  // chaines qui stockent les valeurs des fréquences et des préréglages
  private String StrFreq[] = {"62 Hz", "250 Hz", "1 kHz", "4 kHz", "16 kHz"};
  /**
   * Preset names in list order; the index is the preset number stored in settings.dat, so 10 is
   * Perso and 11 is Auto.
   */
  private String StrEq116[] = {"Normal", "Jazz", "Pop", "Rock",
                            "Classique", "Xtrem BASS", "Techno", "Dance",
                            "Live", "Reggae", "Perso", "Auto"};
  /**
   * Same names as StrEq116 with Rock, Jazz, Classique and Pop at other indexes. It is used only
   * when firmware is "119.0".
   */
  private String StrEq119[] = {"Normal", "Rock", "Jazz", "Classique",
                            "Pop", "Xtrem BASS", "Techno", "Dance",
                            "Live", "Reggae", "Perso", "Auto"};
  // Répertoire où se trouve l'IBead
  private String ibeadRep, firmware;
  // réglages de la courbe du préset
  private int reglages[][] = new int[12][5];
  // offset des réglages de l'égaliseur
  private int oseteq;
  // offset de la ligne de présélection de l'égaliseur courant
  private int osetseleq;
  // présélection courante
  private int curEq;
  // type de préselection de l'agliseur
  private int eqpreset;
  // type de préselection personnalisée
  private int aqperso;
                            
  /**Construction du panel Eq*/
  public PanelEq (Image imageFond) 
  {
    // Conserver l'image de fond
    backGround = imageFond;
    // Désactiver l'opacité
    this.setOpaque (false);
    // If any key is missing or not an integer, jbInit is skipped, FinInit stays false and the
    // panel stays empty.
    try 
    {
      ibeadRep = fileConf.getConfig ("Config.ini", "ibead");
      firmware = fileConf.getConfig ("Config.ini", "firmware");
      eqpreset =  Integer.parseInt (fileConf.getConfig ("Config.ini", "eqpreset"));
      aqperso =  Integer.parseInt (fileConf.getConfig ("Config.ini", "aqperso"));
      // dans le fichier .ini correspondant au firmware et non dans Config.ini,
      // on trouve la valeur de oseteq et osetseleq
      oseteq =  Integer.parseInt (fileConf.getConfig (firmware + ".ini", "offseteq"));
      osetseleq =  Integer.parseInt (fileConf.getConfig (firmware + ".ini", "offsetseleq"));
      // initialisation des composants du panneau égaliseur
      jbInit();
      // Set only after jbInit. Selecting curEq there fires the combo's action listener before the
      // sliders exist, and this flag keeps it off them.
      FinInit = true;
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }
  
  /**redéfinition de la méthode Paint pour pouvoir afficher l'image de fond */
  public void paint (Graphics g) 
  {
    if (backGround != null) 
    {
      g.drawImage (backGround, 0, -26, this);
    }
    // The children are painted after the background, so they appear over it.
    super.paint (g);
  }

  /**initialisation des composants en fonction des réglages enregistrés */
  private void jbInit() 
  {
    // On lit les valeurs contenues dans le fichier settings.dat
    GetReglages (oseteq, osetseleq);
    this.setDoubleBuffered (true);
    this.setLayout (null);

    PresetSel.setBounds (new Rectangle (400, 58, 150, 24));

    jComboBoxEq.setAlignmentX (0.5f);
    jComboBoxEq.setBounds (new Rectangle (430, 80, 120, 24));
    jComboBoxEq.addActionListener (new PanelEq_jComboBoxEq_actionAdapter (this));  
    jComboBoxEq.addMouseWheelListener (new PanelEq_jComboBoxEq_mouseWheelAdapter (this));  
    jComboBoxEq.addItemListener (new PanelEq_jComboBoxEq_itemAdapter (this));  
    // liste des preset selon firmware 1.16 ou .19
    if (firmware.compareTo ("119.0") == 0)
      for (int k = 0; k < 12; k++)
        jComboBoxEq.addItem (StrEq119[k]);
    else
      for (int k = 0; k < 12; k++)
        jComboBoxEq.addItem (StrEq116[k]);
    jComboBoxEq.setMaximumRowCount (6);
    // recherche du préréglage courant afin de le définir lors de l'affichage
    jComboBoxEq.setSelectedIndex (curEq);
    // création des sliders des fréquences
    for (int i = 0; i < 5; i++) 
    {
      FreqSlider[i]= new JSlider ();
      // The slider runs 0..32 (JSlider's default minimum is 0). A setting is the slider value
      // minus 12, so -12 to +20 dB; e.g. a setting of -5 gives slider 7.
      FreqSlider[i].setOrientation (JSlider.VERTICAL);
      // 20 dB au max
      FreqSlider[i].setMaximum (32);
      // et définition de la valeur en fonction du réglage pré-établi
      FreqSlider[i].setValue (reglages[curEq][i] + 12);
      // désactivé si le préset en cours est Auto
      FreqSlider[i].setEnabled (curEq != 11);
      FreqSlider[i].setBounds (new Rectangle (30 + i*70, 80, 35, 300));
      FreqSlider[i].setSnapToTicks (true);
      FreqSlider[i].setOpaque (false);
      FreqSlider[i].addMouseWheelListener (new PanelEq_FreqSlider_mouseWheelAdapter (this, i));
      FreqSlider[i].addChangeListener (new PanelEq_FreqSlider_changeAdapter(this, i));
      FreqSlider[i].addMouseListener (new PanelEq_FreqSlider_mouseAdapter(this));
      // JLabel de la valeur en dB
      FreqAmp[i]= new AAJLabel ("" + (FreqSlider[i].getValue() - 12), JLabel.CENTER); 
      FreqAmp[i].setBounds (new Rectangle (32 + i*70, 60, 30, 20));
      // et positionnement du JLabel des fréquences
      FreqHz[i]= new AAJLabel (StrFreq[i], JLabel.CENTER);
      FreqHz[i].setBounds (new Rectangle (23 + i*70, 380, 50, 20));
      
      this.add (FreqSlider[i], null);
      this.add (FreqAmp[i]);
      this.add (FreqHz[i]);
    }
    JPanelUsed.setBounds (new Rectangle (400, 220, 180, 80));
    JRadioButtonEnCours.setBounds (new Rectangle (420, 240, 143, 24));
    JRadioButtonEnCours.addItemListener (this);
    JRadioButtonOriginal.setBounds (new Rectangle (420, 260, 145, 24));
    validGroup.add (JRadioButtonEnCours);
    validGroup.add (JRadioButtonOriginal);
    // eqpreset 0 means validation uses the current preset; any other value uses the original.
    if (eqpreset == 0) JRadioButtonEnCours.setSelected (true);
    else JRadioButtonOriginal.setSelected (true);


    JPanelModif.setBounds (new Rectangle (400, 320, 220, 80));
    JRadioButtonPerso.setBounds (new Rectangle (420, 340, 144, 24));
    JRadioButtonPerso.addItemListener (this);
    JRadioButtonCurrent.setBounds (new Rectangle (420, 360, 146, 24));
    modifGroup.add (JRadioButtonPerso);
    modifGroup.add (JRadioButtonCurrent);
    // aqperso 0 means edits go to the current preset; any other value sends them to Perso (index
    // 10).
    if (aqperso == 0) JRadioButtonCurrent.setSelected (true);
    else JRadioButtonPerso.setSelected (true);

    jButtonReload.setBounds (new Rectangle (50, 510, 220, 25));
    jButtonReload.addActionListener (this);
    jButtonSave.setBounds (new Rectangle (355, 510, 220, 25));
    jButtonSave.addActionListener (this);

    Zero.setBounds (new Rectangle (340, 264, 10, 20));

    this.add (JPanelModif);
    this.add (JPanelUsed);
    this.add (PresetSel);
    this.add (jComboBoxEq);
    this.add (JRadioButtonEnCours);
    this.add (JRadioButtonOriginal);
    this.add (JRadioButtonCurrent);
    this.add (JRadioButtonPerso);
    this.add (jButtonReload);
    this.add (jButtonSave);
    this.add (Zero);
    
  }
  
  public void paintComponent (Graphics g)
  {
    super.paintComponent (g);
    // This line sits at the height of the "0" label. paint draws the background first, so the line
    // lands over the image.
    g.drawLine (20, 266, 355, 266);
  }

  /**réponse aux mouvements de la roue de la souris*/
  void PanelEq_mouseWheelMoved (MouseWheelEvent e, int i)
  {
    // si on était en mode perso et qu'on n'utilise pas la combo box
    // => mettre le préset actuel à perso
    if (JRadioButtonPerso.isSelected() && e.getSource() != jComboBoxEq)
    {
      // In Perso mode a wheel edit first switches to preset 10. That refreshes the sliders from
      // the Perso row, so FreqVal below is read afterwards.
      curEq = 10;
      jComboBoxEq.setSelectedIndex (curEq);
      jComboBoxEq.revalidate();
    }
    
    // lecture de la valeur dans le cas d'une utilisation de la roulette de la souris
    int FreqVal = FreqSlider[i].getValue();
    // Wheel down gives a positive rotation and lowers the slider. The test stops at 0 and 32 and
    // never edits Auto (11); a rotation of several steps is clamped by the slider to 0..32.
    int val = e.getWheelRotation();
    // ajout de +1 ou -1 dans le cas d'une utilisation de la roulette de la souris
    // sauf si on est en mode "auto" auquel cas, done des valeurs préréglées
    if ((FreqVal < 32 || val > 0) && (FreqVal > 0 || val < 0) && curEq != 11)
    {
      // setValue also fires PanelEq_stateChanged, which stores the same reglages entry; the update
      // below repeats it.
      FreqSlider[i].setValue (FreqVal - val);
      // maj de reglage(i) et du label AAJLabel [i], d'après la valeur retenue par le slider
      reglages[curEq][i] = FreqSlider[i].getValue() - 12;
      FreqAmp[i].setText ("" + reglages[curEq][i]);
      FreqAmp[i].revalidate ();
    }
  }
  
  /**réponse aux mouvements des sliders*/
  void PanelEq_stateChanged (int i, ChangeEvent e) 
  {
    // lecture de la nouvelle valeur
    // et enregistrement des réglages dans l'attribut
    reglages[curEq][i] = FreqSlider[i].getValue() - 12;
    // puis mise à jour du JLabel correspondant à la fréquence
    FreqAmp[i].setText ("" + reglages[curEq][i]);
    FreqAmp[i].revalidate ();
  }
  
  /**Lecture de settings.dat*/
  private void GetReglages (int oseteq, int osetseleq)
  {
    // Preset j, band i is at oseteq + j*15 + i*3; e.g. preset 2, band 1 is at oseteq + 33. Only
    // rows 0..10 are read, so row 11 (Auto) stays 0.
    FichierHexa hexaFile;  
    int i, j;
    // table pour la conversion des données
    int n[] = {0x00};
    try
    {
      hexaFile = new FichierHexa (ibeadRep + slash + "settings.dat");
      for (j = 0; j < 11; j++)
      {        
        // Only the first byte of each 3-byte value is read. 0..0x14 (0..20) is positive; above
        // that it is the low byte of a negative value, e.g. 0xF4 gives -12. The sign bytes are
        // ignored.
        for (i = 0; i < 5; i++)
        {
          // lecture de l'octet
          hexaFile.LireHexa (n, 1, oseteq + j * 15 + i * 3);
          // séparation des valeurs négatives et positives
          if (n[0] <= 0x14) reglages[j][i] = n[0];
          else reglages[j][i] = n[0] - 0x100;
        }
      }
      // lecture du préset courant
      hexaFile.LireHexa (n, 1, osetseleq);
      // The stored byte is used directly as the combo index.
      curEq = n[0];
      hexaFile = null;
    }
    catch (Exception ex) 
    {
      // On failure, reglages keeps whatever was read before the error, and curEq keeps its
      // previous value.
      JOptionPane.showMessageDialog (this,
                                     "Impossible de d'ouvrir le fichier de configuration de l'IBead",
                                     "Erreur", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**Sauvegarde des réglages dans settings.dat*/
  private void SaveReglages (int oseteq, int osetseleq)
  {
    FichierHexa hexaFile;  
    int i, j;
    // table pour la conversion des données
    byte n[] = {0x00, 0x00, 0x00};
    try
    {
      hexaFile = new FichierHexa (ibeadRep + slash + "settings.dat");
      // Same layout as GetReglages: 15 bytes per preset, 3 per band, presets 0..10 only.
      for (j = 0; j < 11; j++)
      {
        for (i = 0; i < 5; i++)
        {
          // octets de signe : 0xff pour une valeur négative, 0x00 sinon
          if (reglages[j][i] < 0)
          {
            n[1] = (byte) 0xff;
            n[2] = (byte) 0xff;
          }
          else
          {
            n[1] = (byte) 0x00;
            n[2] = (byte) 0x00;
          }
          // The cast keeps the low 8 bits, so -12 is written F4 FF FF and 5 is written 05 00 00,
          // which GetReglages decodes back.
          n[0] = (byte) reglages[j][i];
          // et écriture
          hexaFile.EcrireHexa (n, 3, oseteq + j * 15 + i * 3);
        }
      }
      // préréglage courant en cas de validation
      if (JRadioButtonEnCours.isSelected()) 
      {
        // Written only when validation uses the current preset; otherwise the byte at osetseleq is
        // left unchanged.
        n[0] = (byte) curEq;
        hexaFile.EcrireHexa (n, 1, osetseleq);
      }

      hexaFile = null;
    }
    catch (Exception ex) 
    {
      JOptionPane.showMessageDialog (this,
                                     "Impossible de d'ouvrir le fichier de configuration de l'IBead",
                                     "Erreur", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**a chaque fois qu'un nouveau préréglage est sélectionné, on le définit */
  void jComboBoxEq_actionPerformed () 
  {

    // Setting the sliders fires PanelEq_stateChanged, which rewrites the new preset's row with the
    // same values.
    if (FinInit)
    {
    curEq = jComboBoxEq.getSelectedIndex();
    // et remise à jour des affichages
    for (int i = 0; i < 5; i++)
    {
      FreqSlider[i].setValue (reglages[curEq][i] + 12);
      FreqSlider[i].revalidate();
    }
    }
  }
  
  /**rotation de la roue sur la ComboBox */
  void jComboBoxEq_MouseWheelMoved (MouseWheelEvent e)
  {
    curEq = jComboBoxEq.getSelectedIndex ();
    int u = e.getWheelRotation ();
    // Down moves to the next preset and up to the previous one, within 0..11.
    if ((curEq > 0 || u > 0) && (curEq < 11 || u < 0))
    {
      curEq += u;
      // setSelectedIndex also fires the action listener, which already refreshes the sliders; the
      // loop below repeats that.
      jComboBoxEq.setSelectedIndex (curEq);
      jComboBoxEq.revalidate ();
      // et remise à jour des affichages
      for (int i = 0; i < 5; i++)
      {
        FreqSlider[i].setValue (reglages[curEq][i] + 12);
        FreqSlider[i].revalidate();
      }
    }
  }
  
  public void actionPerformed(ActionEvent e) 
  {
    if (e.getSource() == jButtonReload)
    {
      // Re-reading discards unsaved edits. Selecting curEq then lets the combo listener redraw the
      // sliders.
      GetReglages (oseteq, osetseleq);
      jComboBoxEq.setSelectedIndex(curEq);
      jComboBoxEq.revalidate();
    }
    if (e.getSource() == jButtonSave)
    {
      SaveReglages (oseteq, osetseleq);
    }
  }

  public void itemStateChanged (ItemEvent e) 
  {
    try
    {
      // Only the first button of each group is listened to. Selecting its partner deselects it,
      // which also arrives here, so both choices are saved to Config.ini at once.
      if (e.getSource() == JRadioButtonEnCours)
        if (JRadioButtonEnCours.isSelected()) 
          fileConf.setConfig ("Config.ini", "eqpreset", "0");
        else
          fileConf.setConfig ("Config.ini", "eqpreset", "1");
                  
      if (e.getSource() == JRadioButtonPerso)
        if (JRadioButtonPerso.isSelected())
          fileConf.setConfig ("Config.ini", "aqperso", "1");
        else
          fileConf.setConfig ("Config.ini", "aqperso", "0");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  public void FreqSlider_mousePressed (MouseEvent e)
  {
    // In Perso mode, a hand edit switches to preset 10 so the change lands in the Perso row.
    if (JRadioButtonPerso.isSelected())
    {
      // si l'on a modifié à la main en mode perso, on se met en réglage perso
      curEq = 10;
      jComboBoxEq.setSelectedIndex(curEq);
      jComboBoxEq.revalidate();
    }
  }
  
  /**
   * Auto (11) disables the sliders; any other preset enables them again.
   */
  public void jComboBoxEq_ItemChanged ()
  {
    // si on a choisi le préset auto, désactiver les sliders
    // The combo is read, not curEq: its item events come before jComboBoxEq_actionPerformed sets
    // curEq. FinInit keeps both branches off the events fired while jbInit fills the combo,
    // before the sliders are built; jbInit sets their state itself.
    if (FinInit && jComboBoxEq.getSelectedIndex () == 11)
      for (int i = 0; i < 5; i++) FreqSlider[i].setEnabled (false);
    // sinon, activer
    else
    {
      if (FinInit && !FreqSlider[0].isEnabled())
        for (int i = 0; i < 5; i++) FreqSlider[i].setEnabled (true);
    }
  }
}
