package selroren;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/* 
Panel de gestion des options :
répertoire de l'IBead, 
firmware utilisé,
image de fond de l'application

Lecture des données de Config.ini
Ecriture de ces données
*/
public class PanelOptions extends JPanel implements ActionListener
{
  // Image de fond
  private Image backGround = null;
  // Objets pour gérer les fichiers de configuration
  private FichierIni fileConf = new FichierIni();
  private String slash = File.separator;
  // Labels et champs utilisés
  private AAJLabel jLabelIbeadRep = new AAJLabel ("Répertoire de l'IBead : *");
  private AAJTextField jTextFieldIBeadRep = new AAJTextField ();
  private AAJLabel jLabelInfo = new AAJLabel ("* nécessite un rédémarrage de l'application");
  // Bouton de Sauvegarde des données
  private AAJButton jButtonSave = new AAJButton ("Enregistrer les réglages");
  // Combo et JLabel pour la liste des firmwares disponibles
  private AAJLabel jLabelFirmware = new AAJLabel ("Firmware utilisé : *");
  private AAJComboBox jComboBoxFirmwares = new AAJComboBox ();
  // Chooser pour l'image de fond
  private AAJFileChooser jFileChooserImg = new AAJFileChooser ();
  private AAJButton jButtonFondTab = new AAJButton ("...");
  private AAJPanel jPanelImg = new AAJPanel ("Image de fond *");
  private AAJRadioButton jRadioButtonImg[] = new AAJRadioButton[3];
  private AAJLabel jLabelImg = new AAJLabel ();
  private ButtonGroup ButtonGroupImg = new ButtonGroup ();
  // Types de réglages pour l'image de fond
  private String strImg[] = {"aucune", "par défaut", "autre :"};
  // Répertoire de l'IBead, firmwares disponibles, firmware utilisé et image de fond
  private String ibeadRep, listefw, fw, imgfond;
  /**
   * Background choice as an index into strImg: 0 none, 1 default, 2 another file.
   */
  private int fond = 0;
  
  /** Constructeur */
  public PanelOptions (Image imageFond) 
  {
    // Conserver l'image de fond
    backGround = imageFond;
    // Désactiver l'opacité
    this.setOpaque (false);
    // A missing or non-numeric value skips jbInit and leaves the panel empty.
    try 
    {
      // Récupération du répertoire où se trouve l'Ibead
      ibeadRep = fileConf.getConfig ("Config.ini", "ibead");
      // récupération des firmwares correspondant aux types supportés par cette version de l'appli
      listefw = fileConf.getConfig ("Config.ini", "firmwaresdispo");
      // récupération du firmware utilisé
      fw = fileConf.getConfig ("Config.ini", "firmware");
      // Lecture de l'image de fond
      imgfond = fileConf.getConfig ("Config.ini", "imagefond");
      fond = Integer.parseInt (fileConf.getConfig ("Config.ini", "fond"));

      jbInit();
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
    super.paint (g);
  }

  /**
   * initialisation des composants en fonction des réglages enregistrés
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
    this.setLayout(null);
    this.setDoubleBuffered(true);
    jLabelIbeadRep.setBounds (new Rectangle (35, 35, 145, 20));
    this.add (jLabelIbeadRep, null);
    jTextFieldIBeadRep.setText (ibeadRep);
    jTextFieldIBeadRep.setToolTipText ("ex Linux : /mnt/removable --- ex Windows : E:");
    jTextFieldIBeadRep.setBounds (new Rectangle (180, 35, 124, 20));
    this.add (jTextFieldIBeadRep, null);
    jLabelFirmware.setBounds (new Rectangle (35, 65, 130, 20));
    this.add (jLabelFirmware, null);
    // listefw holds 5-character versions, each starting 6 characters after the previous one. The
    // count works with or without a trailing separator; e.g. 11 characters give (11 - 0) / 5 = 2,
    // and 35 give (35 - 5) / 5 = 6.
    jComboBoxFirmwares.setBounds (new Rectangle (180, 67, 85, 20));
    // mise au format de la taille des versions disponibles
    int fwdispo = (listefw.length() - listefw.length () / 30 * 5) / 5;
    // ajout des versions supportées par cette version dans la combo box 
    for (int i = 0; i < fwdispo; i++)
      jComboBoxFirmwares.addItem (listefw.substring (i * 6, i * 6 + 5));
    // Sélection du firmware donné en config.ini
    jComboBoxFirmwares.setSelectedItem (fw);
    // Ajout du MouseWheelListener
    jComboBoxFirmwares.addMouseWheelListener (new PanelOptions_jComboBoxFirmwares_mouseWheelAdapter (this, fwdispo));  
    this.add (jComboBoxFirmwares, null);
    
    jPanelImg.setBounds (new Rectangle (27, 97, 280, 100));
    this.add (jPanelImg);
    for (int i = 0; i < 3; i++)
    {
      jRadioButtonImg[i] = new AAJRadioButton ();
      jRadioButtonImg[i].setBounds (new Rectangle (40, 120+20*i, 100, 20));
      jRadioButtonImg[i].setText (strImg[i]);
      jRadioButtonImg[i].addItemListener (new PanelOptions_jRadioButtonImg_itemChangedAdapter (this, i));
      ButtonGroupImg.add (jRadioButtonImg[i]);
      // The button matching fond is selected; a value outside 0..2 leaves none selected.
      if (i == fond) jRadioButtonImg[i].setSelected (true);
      this.add (jRadioButtonImg[i]);
    }
    jLabelImg.setBackground (Color.white);
    jLabelImg.setOpaque (true);
    jLabelImg.setText (GetNomImage (imgfond));
    jLabelImg.setBorder (BorderFactory.createEtchedBorder());
    jLabelImg.setBounds (new Rectangle (110, 160, 120, 20));
    this.add (jLabelImg);
    
    jButtonFondTab.setBounds (new Rectangle (250, 160, 30, 20));
    jButtonFondTab.addActionListener (this);
    this.add (jButtonFondTab);

    jButtonSave.setBounds (new Rectangle (355, 510, 220, 25));
    jButtonSave.addActionListener (this);
    this.add (jButtonSave, null);

    jFileChooserImg.setApproveButtonText ("Sélectionner");
    jFileChooserImg.setFileFilter (new FiltreImg());

    jLabelInfo.setBounds (new Rectangle (35, 515, 330, 20));
    this.add (jLabelInfo, null);
  }

  /**Sauvegarde des réglages dans Config.ini et choix de l'image de fond */
  public void actionPerformed(ActionEvent e) 
  {
    if (e.getSource() == jButtonSave)
    {
      try
      {
        // These values take effect only after a restart, as jLabelInfo says. imgfond is saved even
        // when fond is not 2.
        fileConf.setConfig ("Config.ini", "ibead", jTextFieldIBeadRep.getText());
        fileConf.setConfig ("Config.ini", "firmware", jComboBoxFirmwares.getSelectedItem().toString());
        fileConf.setConfig ("Config.ini", "imagefond", imgfond);
        fileConf.setConfig ("Config.ini", "fond", "" + fond);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        JOptionPane.showMessageDialog (this,
                                       "Impossible d'enregistrer le paramètre.",
                                       "Erreur", JOptionPane.ERROR_MESSAGE);
      }
    }
    if (e.getSource() == jButtonFondTab)
    {
      // récupération du répertoire pointé par img s'il  y en a un    
      int i = imgfond.lastIndexOf (slash);
      // The chooser opens in the image's folder only when the separator is neither the first nor
      // the last character.
      if (i > 0 && i < imgfond.length() - 1)
        jFileChooserImg.setCurrentDirectory (new File (imgfond.substring (0, i)));

      // imgfond changes only on approval and reaches Config.ini only through the save button.
      int returnVal = jFileChooserImg.showOpenDialog (null);
      if (returnVal == JFileChooser.APPROVE_OPTION) 
      {
        // récupération de l'image
        imgfond = jFileChooserImg.getSelectedFile().getAbsolutePath ();
        jLabelImg.setText (GetNomImage (imgfond));
      }
    }
  }

  /** récupération d'un nom d'image long type Image_de_fond.jpg */
  private String GetNomImage (String str)
  {
    // Returns the name after the last separator with a leading space, e.g. " fond.jpg". It returns
    // "none" when there is no separator or the separator is first or last.
    int i = str.lastIndexOf (slash);
    if (i > 0 && i < str.length() - 1)
      return " " + str.substring (i + 1);
    else return "none";
  }

  /** rotation de la roue sur la combo des firmwares */
  public void jComboBoxFirmwares_MouseWheelMoved (MouseWheelEvent e, int fwdispo)
  {
    int i = jComboBoxFirmwares.getSelectedIndex ();
    int u = e.getWheelRotation ();
    
    // Wheel steps stay within the fwdispo entries added in jbInit.
    if (i + u >= 0 && i + u < fwdispo)
    {
      jComboBoxFirmwares.setSelectedIndex (i + u);
      jComboBoxFirmwares.revalidate ();
    }
  }

  /** a chaque fois que l'on choisit une image de fond */
  void jRadioButtonImg_itemChanged (int i)
  {
    // Only recorded here; the save button writes it to Config.ini.
    fond = i;
  }
}
