package selroren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Radio tab: lists the stations of the chosen city from configs/Radios.ini and edits the radio
 * memory frequencies stored in the device's settings.dat.
 */
public class PanelRadios extends JPanel implements ActionListener {
	private Image backGround = null;
	private boolean FinInit = false;
	private JSlider SelectMemSlider = new JSlider();
	private AAJTable listeRadiosDispo;
	private Object freqRadios[][];
	private AAJLabel memRadiosNom[] = new AAJLabel[20];
	private AAJLabel memRadiosStation[] = new AAJLabel[20];
	private JScrollPane scrollPane;
	private AAJTextField memRadiosFreq[] = new AAJTextField[20];
	private String memRadiosCh[] = new String[]
			{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"};
	private AAJLabel JLabelVille = new AAJLabel();
	private AAJComboBox jComboBoxVille = new AAJComboBox();
	private AAJButton jButtonReload = new AAJButton("Recharger à partir de l'IBead");
	private AAJButton jButtonSave = new AAJButton("Enregistrer les réglages");
	private String slash = File.separator;
	private FichierIni fileConf;
	private String firmware, ville, ibeadRep;
	/**
	 * oset is the byte offset of the first radio memory in settings.dat; nbradios is how many
	 * memories are read and written, and must not exceed the 20 fields built here.
	 */
	private int oset, nbradios;
	private int nbfreq = 0, tri = 0;

	/**
	 * Settings are read before jbInit, which needs firmware, ville, tri, nbradios and oset. Any
	 * failure, including a missing or non-numeric key, is only printed and leaves FinInit false.
	 */
	public PanelRadios(Image back) {
		backGround = back;
		setOpaque(false);

		try {
			fileConf = new FichierIni();
			firmware = fileConf.getConfig("Config.ini", "firmware");
			ville = fileConf.getConfig("Config.ini", "ville");
			ibeadRep = fileConf.getConfig("Config.ini", "ibead");
			tri = Integer.parseInt(fileConf.getConfig("Config.ini", "tri"));
			nbradios = Integer.parseInt(fileConf.getConfig(firmware + ".ini", "nbradios"));
			oset = Integer.parseInt(fileConf.getConfig(firmware + ".ini", "offsetradio"));
			jbInit();
			FinInit = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void paint(Graphics g) {
		// The background is drawn before super.paint so child components appear over it; the panel
		// is non-opaque so it shows through.
		if (backGround != null) {
			g.drawImage(backGround, 0, -26, this);
		}
		super.paint(g);
	}

	@SuppressWarnings("serial")
	static class modelTable extends AbstractTableModel {
		private String columnNames[];
		private Object[][] data;
		private final PanelRadios radios;

		modelTable(PanelRadios radios) {
			this.radios = radios;
			columnNames = new String[]{"Fréq", "Nom"};
			// The array is shared, not copied: sorting freqRadios in place reorders the rows, but
			// GetStations replaces the array, so it must install a new model.
			data = this.radios.freqRadios;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/*
		 * Don't need to implement this method unless your table's
		 * editable.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/*
		 * Don't need to implement this method unless your table's
		 * data can change.
		 */
		public void setValueAt(Object value, int row, int col) {
			// Only reachable from code, since isCellEditable always returns false.
			data[row][col] = value;
			fireTableCellUpdated(row, col);
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		// Absolute positioning; every component below is placed with setBounds.
		setDoubleBuffered(true);
		setLayout(null);
		SelectMemSlider.setOrientation(SwingConstants.VERTICAL);
		// Twenty memories, A to T, map to slider values 19 down to 0 (memory index = 19 - value),
		// so the top of the vertical slider is memory A.
		SelectMemSlider.setMaximum(19);
		SelectMemSlider.setBounds(new Rectangle(300, 60, 35, 435));
		SelectMemSlider.setSnapToTicks(true);
		SelectMemSlider.setOpaque(false);
		SelectMemSlider.addMouseWheelListener(new PanelRadios_SelectMemSlider_mouseWheelAdapter(this));

		JLabelVille.setText("Ville :");
		JLabelVille.setBounds(new Rectangle(44, 27, 40, 15));
		jComboBoxVille.setAlignmentX(0.5f);
		jComboBoxVille.setBounds(new Rectangle(81, 24, 143, 24));
		// The listener is added before GetVilles, so filling and selecting cities fires
		// GetStations; those calls run with FinInit still false and skip the table and Config.ini
		// updates.
		jComboBoxVille.addActionListener(new PanelRadios_jComboBoxVille_actionAdapter(this));
		jComboBoxVille.addMouseWheelListener(new PanelRadios_jComboBoxVille_mouseWheelAdapter(this));

		jButtonReload.setBounds(new Rectangle(50, 510, 220, 25));
		jButtonReload.addActionListener(this);

		jButtonSave.setBounds(new Rectangle(355, 510, 220, 25));
		jButtonSave.addActionListener(this);

		add(SelectMemSlider, null);
		GetVilles();
		jComboBoxVille.setSelectedItem(ville);
		add(jComboBoxVille, null);
		add(JLabelVille, null);

		//On affiche le nom des stations selon la ville choisie
		GetStations((String) jComboBoxVille.getSelectedItem());

		// Built after GetStations has filled freqRadios, which the model reads at construction.
		listeRadiosDispo = new AAJTable(new modelTable(this));
		listeRadiosDispo.getColumnModel().getColumn(0).setPreferredWidth(40);
		listeRadiosDispo.getColumnModel().getColumn(0).setCellRenderer(new RadioTableRenderer(this));
		listeRadiosDispo.getColumnModel().getColumn(1).setPreferredWidth(150);
		listeRadiosDispo.getColumnModel().getColumn(1).setCellRenderer(new RadioTableRenderer(this));
		listeRadiosDispo.addMouseListener(new PanelRadios_listeRadiosDispo_mouseAdapter(this));
		listeRadiosDispo.getTableHeader().addMouseListener(new PanelRadios_listeRadiosDispoHeader_mouseAdapter(this));
		scrollPane = new JScrollPane(listeRadiosDispo);
		scrollPane.setBounds(new Rectangle(45, 60, 235, 435));
		scrollPane.getViewport().setBackground(Color.white);
		add(scrollPane, null);
		add(jButtonReload, null);
		add(jButtonSave, null);
		// One row per memory, 22 pixels apart: letter, frequency field, station name.
		for (int i = 0; i < 20; i++) {
			memRadiosNom[i] = new AAJLabel(memRadiosCh[i], SwingConstants.CENTER);
			memRadiosNom[i].setBounds(new Rectangle(340, 58 + 22 * i, 10, 20));
			add(memRadiosNom[i], null);
			memRadiosFreq[i] = new AAJTextField("0");
			memRadiosFreq[i].setBounds(new Rectangle(370, 58 + 22 * i, 50, 20));
			memRadiosFreq[i].addFocusListener(new PanelRadios_memRadiosFreq_FocusAdapter(this, i));
			add(memRadiosFreq[i], null);
			memRadiosStation[i] = new AAJLabel();
			memRadiosStation[i].setOpaque(true);
			memRadiosStation[i].setBorder(BorderFactory.createEtchedBorder());
			memRadiosStation[i].setBounds(new Rectangle(430, 58 + 22 * i, 150, 20));
			memRadiosStation[i].setBackground(Color.white);
			add(memRadiosStation[i], null);
		}
		// Frequencies must be loaded before getNomsRadios matches them against freqRadios.
		ReadStationsIBead();
		getNomsRadios();
	}

	void SelectMemSlider_mouseWheelMoved(MouseWheelEvent e) {
		// Wheel up gives a negative rotation, so subtracting moves the thumb up towards memory A;
		// JSlider keeps the value within 0..19.
		SelectMemSlider.setValue(SelectMemSlider.getValue() - e.getWheelRotation());
	}

	/**
	 * Radios.ini lists each city as a line starting with a backslash, followed by its "frequency
	 * name" lines and a closing "-1" line. Only the city headers are taken here.
	 */
	private void GetVilles() throws IOException {
		int fin = 0;
		String temp;
		RandomAccessFile fLecture = new RandomAccessFile("configs" + slash + "Radios.ini", "r");

		while (fin == 0) {
			// on lit une ligne
			try {
				// readLine returns null at end of file, so charAt throws the NullPointerException
				// that ends the loop; an empty line throws an index exception and is skipped.
				temp = fLecture.readLine();
				try {
					// si ce n'est pas une radio
					if (temp.charAt(0) == '\\') {
						// on l'ajoute à la liste des villes
						jComboBoxVille.addItem(temp.substring(1));
					}
				}
				// fin d'un fichier
				catch (NullPointerException e) {
					fin = 1;
				}
				// ligne vide
				catch (IndexOutOfBoundsException e) {

				}
			}
			catch (Exception e) {
				fin = 1;
			}
		}
		fLecture.close();
	}

	/**
	 * Loads the stations of one city into freqRadios, sorted by column tri. A city that is not
	 * found gives an empty array.
	 */
	private void GetStations(String ville) throws FileNotFoundException {
		int fin = 0;
		String temp;
		RandomAccessFile fLecture = new RandomAccessFile("configs" + slash + "Radios.ini", "r");
		// At most 100 stations per city; a further entry throws an index exception, caught below
		// like an empty line, and the list stops at 100.
		Object tab[][] = new Object[100][2];

		freqRadios = null;
		while (fin == 0) {
			// on lit une ligne
			try {
				temp = fLecture.readLine();
				try {
					// si ce n'est pas une radio
					if (temp.charAt(0) == '\\') {
						// et que c'est la bonne ville
						if (ville.compareTo(temp.substring(1)) == 0) {
							//on a donc trouvé la ville
							fin = 1;
							//on point sur dessous
							temp = fLecture.readLine();
							nbfreq = 0;
							// tant qu'on n'atteint pas la ligne "-1" qui termine la ville
							while (temp.compareTo("-1") != 0) {
								//on sépare les premiere freq et nom du reste
								int pos = temp.indexOf(' ');
								//on les charge dans un tableau
								tab[nbfreq][0] = temp.substring(0, pos);
								// Splits at the first space: "87.5 Some Name" gives "87.5" and
								// "Some Name". A line with no space, or end of file before "-1",
								// stops the city with the entries read so far.
								tab[nbfreq][1] = temp.substring(pos + 1);
								//on prend le suivant
								temp = fLecture.readLine();
								//le nombre de freq que l'on a lu
								nbfreq++;
							}
						}
					}
				}
				// fin d'un fichier
				catch (NullPointerException e) {
					fin = 1;
				}
				// ligne vide
				catch (IndexOutOfBoundsException e) {

				}
			}
			catch (Exception e) {
				fin = 1;
			}
		}
		try {
			fLecture.close();
			// Trimmed copy so the table shows exactly nbfreq rows.
			freqRadios = new Object[nbfreq][2];
			for (int i = 0; i < nbfreq; i++) {
				freqRadios[i][0] = tab[i][0];
				freqRadios[i][1] = tab[i][1];
			}
			// With nbfreq 0 the range 0..-1 is empty and qsort does nothing.
			qsort(tri, 0, nbfreq - 1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Only after construction: the table and scroll pane exist, and a city change is saved to
		// Config.ini.
		if (FinInit) {
			try {
				fileConf.setConfig("Config.ini", "ville", ville);
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(this, "Impossible de d'ouvrir le fichier Config.ini", "Erreur", JOptionPane.ERROR_MESSAGE);
			}
			listeRadiosDispo.setModel(new modelTable(this));
			listeRadiosDispo.getColumnModel().getColumn(0).setPreferredWidth(40);
			listeRadiosDispo.getColumnModel().getColumn(0).setCellRenderer(new RadioTableRenderer(this));
			listeRadiosDispo.getColumnModel().getColumn(1).setPreferredWidth(150);
			listeRadiosDispo.getColumnModel().getColumn(1).setCellRenderer(new RadioTableRenderer(this));
			scrollPane.revalidate();
		}
		repaint();
	}

	/**
	 * Reads nbradios 3-byte frequencies from settings.dat, low byte first, in records 6 bytes
	 * apart from oset, and shows them in MHz.
	 */
	private void ReadStationsIBead() {
		FichierHexa fichier;
		int buf[] = new int[]{0, 0, 0};
		float tmp = 0;
		NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);

		nf.setMaximumFractionDigits(1);
		// Exactly one decimal with a dot, so 87500 kHz shows as "87.5"; the station lookup
		// compares this text exactly with the Radios.ini frequencies, and WriteStationsIBead
		// parses it back.
		nf.setMinimumFractionDigits(1);

		// on ouvre l'iBead et on recupere les fréquences
		try {
			fichier = new FichierHexa(ibeadRep + slash + "settings.dat");
			// pour chaque mémoire radio
			for (int k = 0; k < nbradios; k++) {
				// on lit la fréquence (3 octets, en kHz) et on l'affiche en MHz
				if (fichier.LireHexa(buf, 3, oset + k * 6) != 0) {
					JOptionPane.showMessageDialog(this, "Problème lors de la lecture des radios sur l'IBead", "Erreur", JOptionPane.ERROR_MESSAGE);
				}
				// Little-endian: bytes {204, 85, 1} give 204 + 256*85 + 65536*1 = 87500 kHz.
				tmp = buf[0] + 256 * buf[1] + 256 * 256 * buf[2];
				memRadiosFreq[k].setText(nf.format(tmp / 1000));
			}
			fichier = null;
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Impossible de d'ouvrir le fichier de configuration de l'IBead", "Erreur", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes each field back as 3 little-endian bytes at oset + k*6. A field that is not a number
	 * stops the loop with the message below; memories before it are already written.
	 */
	private void WriteStationsIBead() {
		int tmp;
		FichierHexa fichier;
		// les 3 octets de la fréquence à écrire
		byte buf[] = new byte[3];

		// on ouvre l'iBead et on ecrit les fréquences
		try {
			fichier = new FichierHexa(ibeadRep + slash + "settings.dat");
			// pour chaque mémoire radio
			for (int k = 0; k < nbradios; k++) {
				// on convertit la fréquence saisie (MHz) en kHz
				tmp = (int) (1000.0F * Double.valueOf(memRadiosFreq[k].getText()).floatValue());
				// 87.5 MHz gives 87500 kHz: buf[2] = 1, remainder 21964, buf[1] = 85, buf[0] =
				// 204.
				buf[2] = (byte) (tmp / (256 * 256));
				tmp = tmp - buf[2] * (256 * 256);
				buf[1] = (byte) (tmp / 256);
				buf[0] = (byte) (tmp - buf[1] * (256));
				fichier.EcrireHexa(buf, 3, oset + k * 6);
			}
			// c'est ecrit dans le fichier binaire
			fichier = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Impossible de d'ouvrir le fichier de configuration de l'IBead", "Erreur", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the station name for each memory whose frequency text is in the current city's list,
	 * otherwise a single space.
	 */
	private void getNomsRadios() {
		for (int i = 0; i < nbradios; i++) {
			String tmp = memRadiosFreq[i].getText();
			int fin = 0;
			String trouve = " ";

			// on cherche dans notre liste
			for (int j = 0; (j < nbfreq) && (fin == 0); j++) {
				// Exact text match: "87.5" does not match "87.50".
				if (tmp.compareTo((String) freqRadios[j][0]) == 0) {
					fin = 1;
					trouve = (String) freqRadios[j][1];
				}
			}
			memRadiosStation[i].setText(trouve);
		}
	}

	/**
	 * GetStations runs even during construction; names are refreshed here only after construction,
	 * since jbInit calls getNomsRadios itself.
	 */
	void jComboBoxVille_actionPerformed(ActionEvent e) throws FileNotFoundException {
		GetStations((String) jComboBoxVille.getSelectedItem());
		// une fois l'initialisation terminée
		if (FinInit)
			// on charge les noms en fonction de ce qu'on a
			getNomsRadios();
	}

	/**
	 * A left double-click copies the selected station into the memory under the slider and moves
	 * the slider down to the next memory.
	 */
	void listeRadiosDispo_mouseClicked(MouseEvent e) throws NullPointerException {
		//	sur le double clic gauche
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			if (e.getClickCount() >= 2) {
				int value = listeRadiosDispo.getSelectedRow();
				int memRadiosSelect = SelectMemSlider.getValue();
				// Slider value 19 is memory A, index 0.
				memRadiosFreq[19 - memRadiosSelect].setText((String) freqRadios[value][0]);
				memRadiosStation[19 - memRadiosSelect].setText((String) freqRadios[value][1]);
				// At memory T (value 0) JSlider keeps the value at 0, so later double-clicks
				// overwrite T.
				SelectMemSlider.setValue(memRadiosSelect - 1);
			}
		}
	}
	/**
	 * Same look for both columns: left-aligned text, light blue behind selected rows, white
	 * otherwise.
	 */
	private static class RadioTableRenderer extends DefaultTableCellRenderer {
		private final PanelRadios radios;

		private RadioTableRenderer(PanelRadios radios) {
			this.radios = radios;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
		                                               boolean isSelected, boolean hasFocus, int row, int column) {
			if (isSelected)
				setBackground(new Color(169, 209, 255, 255));
			else
				setBackground(Color.white);
			this.setText(value.toString());
			setHorizontalAlignment(SwingConstants.LEFT);
			return this;
		}
	}

	/**
	 * A left click on a column header sorts by that column (0 frequency, 1 name) and saves the
	 * choice as tri in Config.ini, which the constructor reads back.
	 */
	void listeRadiosDispoHeader_mouseClicked(MouseEvent e) throws NullPointerException {
		// The header's column may have been dragged elsewhere: the sort takes its data column.
		int column = listeRadiosDispo.convertColumnIndexToModel(((JTableHeader) e.getSource()).getTable().getColumnModel().getColumnIndexAtX(e.getX()));
		//	sur le clic gauche
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			tri = column;
			try {
				fileConf.setConfig("Config.ini", "tri", "" + tri);
			}
			catch (Exception e0) {
				e0.printStackTrace();
			}
			// Sorting in place reorders the rows of the array the model shares, so the table is told
			// to redraw them, and the selection, which would now point to other stations, is cleared.
			qsort(column, 0, nbfreq - 1);
			((AbstractTableModel) listeRadiosDispo.getModel()).fireTableDataChanged();
		}
	}

	/**
	 * Reload reads settings.dat again, replacing any unsaved edits in the fields; Save writes all
	 * nbradios fields.
	 */
	public void actionPerformed(ActionEvent e) {
		// si on appui sur recharger
		if (e.getSource() == jButtonReload) {
			ReadStationsIBead();
			getNomsRadios();
		}
		// si on appui sur enregistrer
		if (e.getSource() == jButtonSave) {
			WriteStationsIBead();
		}
	}

	/**
	 * Steps one city per notch and stops at the first and last entries instead of leaving the
	 * list.
	 */
	void jComboBoxVille_mouseWheelMoved(MouseWheelEvent e) {
		int selected = jComboBoxVille.getSelectedIndex();
		int rotat = e.getWheelRotation();
		int size = jComboBoxVille.getItemCount();

		if (((selected > 0) || (rotat > 0)) && ((selected < size - 1) || (rotat < 0)))
			jComboBoxVille.setSelectedIndex(selected + rotat);
	}

	/**
	 * Same lookup as getNomsRadios, for the one field fr that lost focus, so typing a listed
	 * frequency shows its name.
	 */
	void memRadiosFreq_FocusLost(FocusEvent e, int fr) {
		String tmp = memRadiosFreq[fr].getText();
		int fin = 0;
		String trouve = " ";

		// on cherche dans notre liste
		for (int j = 0; (j < nbfreq) && (fin == 0); j++) {
			if (tmp.compareTo((String) freqRadios[j][0]) == 0) {
				fin = 1;
				trouve = (String) freqRadios[j][1];
			}
		}
		memRadiosStation[fr].setText(trouve);
	}

	/**
	 * Hoare quicksort of freqRadios[debut..fin] on the given column; both columns of a row move
	 * together.
	 */
	private void qsort(int column, int debut, int fin) {
		int index;

		if (debut < fin) {
			index = partition(column, debut, fin);
			// The Hoare split point may hold an element of the left part, so the left call must
			// include index, not stop at index - 1.
			qsort(column, debut, index);
			qsort(column, index + 1, fin);
		}
	}

	private int partition(int column, int debut, int fin) {
		Object pivot = freqRadios[debut][column];
		int l = debut - 1;
		int r = fin + 1;

		// Column 1 compares names ignoring case; the other column compares the text as numbers, so
		// "104.5" sorts after "87.5".
		if (column == 1) {
			// on boucle jusqu'à ce que les indices se croisent
			while (true) {
				// on deplace la droite
				r--;
				while (freqRadios[r][column].toString().compareToIgnoreCase(pivot.toString()) > 0) {
					r--;
				}
				// on deplace la gauche
				l++;
				while (freqRadios[l][column].toString().compareToIgnoreCase(pivot.toString()) < 0) {
					l++;
				}
				// si les indices ne se sont pas croisés alors on echange
				if (l < r)
					echanger(l, r);
				else
					return r;
			}
		} else {
			// on boucle jusqu'à ce que les indices se croisent

			while (true) {
				// on deplace la droite
				r--;
				while (Double.parseDouble(freqRadios[r][column].toString()) > Double.parseDouble(pivot.toString())) {
					r--;
				}
				// on deplace la gauche
				l++;
				while (Double.parseDouble(freqRadios[l][column].toString()) < Double.parseDouble(pivot.toString())) {
					l++;
				}
				// si les indices ne se sont pas croisés alors on echange
				if (l < r)
					echanger(l, r);
				else
					return r;
			}
		}
	}

	/**
	 * Swaps whole rows so frequency and name stay paired.
	 */
	private void echanger(int l, int r) {
		Object temp[] = new Object[]{"", ""};

		temp[0] = freqRadios[l][0];
		temp[1] = freqRadios[l][1];
		freqRadios[l][0] = freqRadios[r][0];
		freqRadios[l][1] = freqRadios[r][1];
		freqRadios[r][0] = temp[0];
		freqRadios[r][1] = temp[1];
	}
}
