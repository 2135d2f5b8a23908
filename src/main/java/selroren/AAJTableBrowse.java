/*
 * Lists the entries of one folder in a three-column table (name, type, size), opens folders on a
 * double click and sorts by header click. GetFiles reads the folder into the parallel arrays
 * listContent (text shown) and tailles (sizes as numbers), installs a new model over listContent
 * and sets the column renderers again. triabulles then bubble-sorts those same arrays in place
 * through echanger. The model holds listContent itself, so a sort shows once the table learns the
 * data changed. Each load (constructor, double click, Refresh, SetRoot) ends with triabulles(1),
 * ascending by type with folders first.
 */
package selroren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Composant JTable ameliore, pour parcourir les fichiers d'un dossier.
 */
public class AAJTableBrowse extends JTable {
    /**
     * Folder listed now; replaced on each navigation and by SetRoot.
     */
    private File racine;
    /**
     * One row per entry: [0] name, [1] extension or "dossier" for a folder, [2] size text; row 0
     * is ".." when hasparent is true.
     */
    private Object []  [] listContent;
    /**
     * Sizes kept row-aligned with listContent for numeric sorting: file length in bytes, -1 for a
     * folder, -2 for the ".." row.
     */
    private long [] tailles;
    /**
     * Number of entries read from the folder, not counting "..".
     */
    private int nbfiles = 0;
    /**
     * Number of table rows: nbfiles, plus one when the ".." row exists.
     */
    private int nbfiles2 = 0;
    /**
     * Last sort direction per column (name, type, size); triabulles flips it before sorting, so
     * false here means the next sort of that column is ascending.
     */
    private boolean [] ascendant = {true, false, true};
    /**
     * True when row 0 is the ".." row, which sorting then leaves in place.
     */
    private boolean hasparent = true;
    private boolean ibead;
    /**
     * Absolute form of the starting path, set only when ibead is true.
     */
    private String ibeadPath;
    
    /**
     * Icon of the ".." row, loaded from images/back.gif relative to the working directory.
     */
    private ImageIcon backIcon = new ImageIcon("images"+File.separator+"back.gif");
    
    public AAJTableBrowse(String path, boolean locker) {
        super();
        
        // With locker set, the starting path is treated as the top: no ".." row is offered there.
        // It is kept absolute, as GetFiles compares it with the absolute path of the folder shown.
        this.ibead=locker;
        if(this.ibead) this.ibeadPath=new File(path).getAbsolutePath();
        
        racine = new File(path);
        // Header clicks sort and row clicks navigate, each through an adapter class that calls
        // back into this table.
        this.getTableHeader().addMouseListener(new AAJTableBrowse_listContentHeader_mouseAdapter(this));
        this.addMouseListener(new AAJTableBrowse_listContent_mouseAdapter(this));
        
        GetFiles(racine);
        // ascendant[1] starts false, so triabulles flips it to true and the first view is
        // ascending by type, folders first.
        triabulles(1);
    }
    
    
    /**
     * Force le lissage des polices et le rendu <i>quality</i>
     */
    public void paintComponent (Graphics gfx) {
        Graphics2D gfx2 = (Graphics2D)gfx;
        gfx2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        gfx2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paintComponent (gfx2);
    } // end paintComponent
    
    
    /**
     * Rebuilds both arrays from rt's entries, with or without a leading ".." row, and installs a
     * fresh model; rows stay in listFiles order until a sort runs.
     */
    private void GetFiles(File rt) {
        File [] liste = rt.listFiles();
        // A folder that cannot be read (no permission, or gone) is shown empty.
        if(liste == null) liste = new File [0];
        listContent = null;
        tailles = null;
        // nbfiles2 starts equal to nbfiles and gains one below if a ".." row is added.
        nbfiles = nbfiles2 = liste.length;
        
        // A ".." row is added unless rt has no parent (a file-system root, or a one-name relative
        // path, for which getParentFile is null) or the locker is on and rt is the starting
        // folder, compared ignoring case.
        if(rt.getParentFile() != null && !(ibead && rt.getAbsolutePath().compareToIgnoreCase(ibeadPath)==0)) {
            hasparent = true;
            listContent = new Object [nbfiles+1] [3];
            tailles = new long [nbfiles+1];
            nbfiles2++;
            
            // -2 keeps ".." apart from folders (-1) and files (0 and up) in the size array.
            tailles[0] = -2;
            listContent[0][0] = "..";
            listContent[0][1] = "dossier";
            listContent[0][2] = " ";
            
            for(int i=0; i < nbfiles; i++) {
                tailles[i+1] = GetTailleLong(liste[i]);
                listContent[i+1][0] = liste[i].getName();
                listContent[i+1][1] = GetExtension(liste[i]);
                listContent[i+1][2] = GetTaille(liste[i]);
            } // end for
        }
        
        else {
            hasparent =false;
            listContent = new Object [nbfiles] [3];
            tailles = new long [nbfiles];
            
            for(int i=0; i < liste.length; i++) {
                tailles[i] = GetTailleLong(liste[i]);
                listContent[i][0] = liste[i].getName();
                listContent[i][1] = GetExtension(liste[i]);
                listContent[i][2] = GetTaille(liste[i]);
            } // end for
        }
        
        // The model reads listContent directly, so later in-place sorting changes what it shows.
        this.setModel(new modelTable(this));
        
        // setModel rebuilds the columns by default, dropping widths and renderers, so they are set
        // again after every load.
        this.getColumnModel().getColumn(0).setPreferredWidth(440);
        this.getColumnModel().getColumn(0).setCellRenderer(new IconTableRenderer(this));
        this.getColumnModel().getColumn(1).setPreferredWidth(30);
        this.getColumnModel().getColumn(1).setCellRenderer(new TypeTableRenderer(this));
        this.getColumnModel().getColumn(2).setPreferredWidth(50);
        this.getColumnModel().getColumn(2).setCellRenderer(new TailleTableRenderer(this));
    } // end GetFiles
    
    
    
    /**
     * Type column text: "dossier" for a folder, " " for a name with no dot, else the text after
     * the last dot, e.g. "a.tar.gz" gives "gz" and ".profile" gives "profile".
     */
    private String GetExtension(File z) {
        if(z.isDirectory()) return "dossier";
        
        int i;
        if ((i = z.getName().lastIndexOf(".")) == -1) return " ";
        else return z.getName().substring(i+1);
    } // end GetExtension
    
    
    /**
     * Size column text in binary units with at most one decimal, English format: 500 bytes give
     * "500 o", 1536 give "1.5 Ko", and 5000 give 5000/1024 = 4.88, shown as "4.9 Ko"; folders show
     * " ".
     */
    private String GetTaille(File z) {
        NumberFormat formatter = NumberFormat.getInstance (Locale.ENGLISH);
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(0);
        
        if(z.isDirectory()) return " ";
        
        long taille = z.length();
        
        // A unit is used once the size reaches one of it: 1073741824 = 2^30 for Go, 1048576 = 2^20
        // for Mo.
        if(taille >= 1073741824) return ""+formatter.format(taille/1073741824f)+" Go";
        else if(taille >= 1048576) return ""+formatter.format(taille/1048576f)+" Mo";
        else if(taille >= 1024) return ""+formatter.format(taille/1024f)+" Ko";
        else return ""+taille+" o";
    } // end GetTaille
    
    
    /**
     * Numeric size for sorting; -1 marks a folder, below any file, whose length is 0 or more.
     */
    private long GetTailleLong(File z) {
        if(z.isDirectory()) return -1;
        return z.length();
    } // end GetTailleLong
    
    
    void listContentHeader_mouseClicked(MouseEvent e)
    throws NullPointerException{
        JTableHeader th = (JTableHeader)e.getSource();
        TableColumnModel tcm = th.getTable().getColumnModel();
        // The header's column may have been dragged elsewhere: the sort takes its data column.
        int tc = th.getTable().convertColumnIndexToModel(tcm.getColumnIndexAtX(e.getX()));
        
        // Left click re-sorts by the column under the pointer; repeated clicks alternate
        // direction. The rows are reordered in place, so the table is told to redraw them and
        // the selection, which would now point to other files, is cleared.
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            triabulles(tc);
            ((AbstractTableModel) getModel()).fireTableDataChanged();
        }
    }
    
    
    /**
     * On a double left click, the selected row names the entry: ".." moves to the parent, a folder
     * is entered, and a file does nothing.
     */
    void listContent_mouseClicked(MouseEvent e)
    throws NullPointerException {
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && e.getClickCount() >= 2) {
            int sl = this.getSelectedRow();
            String filename = listContent[sl][0].toString();
            File tempo;
            
            if(filename.compareTo("..") == 0) {
                racine = racine.getParentFile();
                GetFiles(racine);
                // Resetting the flags before triabulles(1) gives ascending type order in the new
                // folder, and the next header click on any column sorts descending.
                ascendant[2] = ascendant[0] = true;
                ascendant[1] = false;
                triabulles(1);
            } // end if
            
            else {
                // The name is joined to the absolute folder path; anything that is not a folder is
                // left alone.
                if((tempo = new File(racine.getAbsolutePath() + File.separator + filename)).isDirectory()) {
                    racine = tempo;
                    GetFiles(racine);
                    ascendant[2] = ascendant[0] = true;
                    ascendant[1] = false;
                    triabulles(1);
                } // end if
            } // end else
        } // end if
    }
    
    
    /**
     * Read-only model over the listContent array the browser held when the model was built;
     * GetFiles makes a new one for each folder.
     */
    private static class modelTable extends AbstractTableModel {
        private String [] columnNames;
        private Object [] [] data;
        private final AAJTableBrowse browse;
        
        private modelTable(AAJTableBrowse browse) {
            super();
            this.browse = browse;
            columnNames = new String [] {
                "Nom", "Type", "Taille"
            };
            // The same array, so swaps made by echanger show through the model.
            data = this.browse.listContent;
        } // end modelTable
        
        
        public int getColumnCount() {
            return columnNames.length;
        } // end getColumnCount
        
        public int getRowCount() {
            return data.length;
        } // end getRowCount
        
        public String getColumnName(int col) {
            return columnNames[col];
        } // end getColumnName
        
        public Object getValueAt(int row, int col) {
            return data[row][col];
        } // end getValueAt
        
        /**
         * Reports the class of the row-0 value; GetFiles fills every cell with a String, so each
         * column is String.
         */
        public Class getColumnClass(int col) {
            return getValueAt(0,col).getClass();
        } // end getColumnClass
        
        public boolean isCellEditable(int row, int col) {
            return false;
        } // end isCellEditable
        
        public void setValueAt(Object z, int row, int col) {
            data[row][col] = z;
            fireTableCellUpdated(row, col);
        } // end setValueAt
    } // end modelTable
    
    
    /**
     * Name column: the name, with back.gif for ".." and otherwise the platform icon of the file
     * under racine.
     */
    private static class IconTableRenderer extends DefaultTableCellRenderer {
        private final AAJTableBrowse browse;
        
        private IconTableRenderer(AAJTableBrowse browse) {
            super();
            this.browse = browse;
        } // end IconTableRenderer
        
        
        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            // One renderer instance paints every cell of its column, so the background is set in
            // both branches.
            if(isSelected) setBackground(new Color(169, 209, 255, 255));
            else setBackground(Color.white);
            
            setText(value.toString());
            // The icon is looked up for each paint, by a path joined from racine and the name
            // shown.
            if(value.toString().compareTo("..")==0) setIcon(browse.backIcon);
            else setIcon(FileSystemView.getFileSystemView().getSystemIcon(new File(browse.racine+File.separator+value.toString())));
            setHorizontalAlignment(SwingConstants.LEFT);
            return this;
        } // end getTableCellRendererComponent
    } // end IconTableRenderer
    
    
    /**
     * Type column: same selection colours as the name column, text centred.
     */
    private static class TypeTableRenderer extends DefaultTableCellRenderer {
        private final AAJTableBrowse browse;
        
        private TypeTableRenderer(AAJTableBrowse browse) {
            super();
            this.browse = browse;
        } // end TypeTableRenderer
        
        
        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            if(isSelected) setBackground(new Color(169, 209, 255, 255));
            else setBackground(Color.white);
            setText(value.toString());
            setHorizontalAlignment(SwingConstants.CENTER);
            return this;
        } // end getTableCellRendererComponent
    } // end TypeTableRenderer
    
    
    /**
     * Size column: same selection colours, right-aligned so the units line up.
     */
    private static class TailleTableRenderer extends DefaultTableCellRenderer {
        private final AAJTableBrowse browse;
        
        private TailleTableRenderer(AAJTableBrowse browse) {
            super();
            this.browse = browse;
        } // end TailleTableRenderer
        
        
        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            if(isSelected) setBackground(new Color(169, 209, 255, 255));
            else setBackground(Color.white);
            setText(value.toString());
            setHorizontalAlignment(SwingConstants.RIGHT);
            return this;
        } // end getTableCellRendererComponent
    } // end TailleTableRenderer
    
    
    
    
    /**
     * Bubble sort of the rows on one column (0 name, 1 type, 2 size): it flips that column's
     * direction, then repeats passes over the rows from debut, swapping neighbours that are out of
     * order, until a pass swaps nothing.
     */
    private void triabulles(int type) {
        ascendant[type] = !ascendant[type];
        int debut = (hasparent)?1:0;
        int compteur = -1;
        
        if(type == 0) {
            while(compteur != 0) {
                compteur = 0;
                for(int i=debut; i < nbfiles2-1; i++) {
                    // A swap never moves a folder below the file directly under it.
                    if((listContent[i][1].toString().compareToIgnoreCase("dossier") == 0
                    && listContent[i+1][1].toString().compareToIgnoreCase("dossier") != 0))
                        continue;
                    // The ±1 factor reverses the case-insensitive comparison: with "b" above "a",
                    // ascending gives +1 and swaps, descending gives -1 and keeps them.
                    if((ascendant[type]?1:-1)*listContent[i][type].toString().compareToIgnoreCase(listContent[i+1][type].toString()) > 0) {
                        echanger(i,i+1);
                        compteur++;
                    } // end if
                } // end for
            } // end while
        } // end if
        
        
        else if(type == 1) { // classement par extension
            while(compteur != 0) {
                compteur = 0;
                for(int i=debut; i < nbfiles2-1; i++) {
                    // A file directly above a folder is swapped whatever the direction, so folders
                    // rise to the top; folders are never compared with each other and keep their
                    // order. Ascending, [a.txt, docs, b.gif] becomes [docs, a.txt, b.gif], then
                    // [docs, b.gif, a.txt].
                    if(listContent[i][1].toString().compareToIgnoreCase("dossier") != 0
                    && listContent[i+1][1].toString().compareToIgnoreCase("dossier") == 0) {
                        echanger(i,i+1); compteur++; }
                    else if(listContent[i][1].toString().compareToIgnoreCase("dossier") != 0
                    && (ascendant[type]?1:-1)*listContent[i][type].toString().compareToIgnoreCase(listContent[i+1][type].toString()) > 0) {
                        echanger(i,i+1); compteur++; }
                } // end for
            } // end while
        }
        
        else {
            while(compteur != 0) {
                compteur = 0;
                for(int i=debut; i < nbfiles2-1; i++) {
                    // Only a file in the upper row can move. Ascending, a file above a folder (-1)
                    // always swaps, so [300, -1, 20] becomes [-1, 20, 300]; descending, -size > 1
                    // never holds, so folders stay put and only neighbouring files reorder.
                    if(listContent[i][1].toString().compareToIgnoreCase("dossier") != 0
                    && (ascendant[type]?1:-1)*tailles[i] > (ascendant[type]?1:-1)*tailles[i+1]) {
                        echanger(i,i+1); compteur++; }
                } // end for
            } // end while
        } // end else
    } // end triabulles
    
    
    /**
     * Swaps rows a and b in listContent and tailles together, keeping the two arrays aligned for
     * the next comparison.
     */
    private void echanger(int a, int b) {
        Object [] stock = {"", "", ""};
        long longstock = 0;
        stock[0] = listContent[a][0];
        stock[1] = listContent[a][1];
        stock[2] = listContent[a][2];
        longstock = tailles[a];
        
        listContent[a][0] = listContent[b][0];
        listContent[a][1] = listContent[b][1];
        listContent[a][2] = listContent[b][2];
        tailles[a] = tailles[b];
        
        listContent[b][0] = stock[0];
        listContent[b][1] = stock[1];
        listContent[b][2] = stock[2];
        tailles[b] = longstock;
    } // end echanger
    
    
    
    /**
     * Renvoie le fichier de la ligne donnee
     */    
    public File GetFileAt(int z) {
        // Index z is a row of listContent; the ".." row gives null, any other row gives a File
        // under the absolute path of the current folder.
        if(listContent[z][0].toString().compareTo("..") != 0)
                return new File(racine.getAbsolutePath() + File.separator + listContent[z][0]);
        else
                return null;
    } // end GetFileAt
    
    
    /**
     * Renvoie le chemin du dossier courant
     */
    public String GetRoot() {
        return racine.getAbsolutePath();
    } // end GetRoot
    
    /**
    * Definit le chemin courant.
    * 
    */    
    public void SetRoot(String str) {
        // The locker keeps its starting path, so it hides ".." only when the new root is that same
        // folder.
        racine = new File(str);
        Refresh();
    } // end SetRoot
    
    
    /**
     * Rafraichit la vue
     */    
    public void Refresh() {
        GetFiles(racine);
        // Same directions as after a double click, so every refresh sorts by ascending type.
        ascendant[2] = ascendant[0] = true;
        ascendant[1] = false;
        triabulles(1);
    } // end Refresh
    
} // end AAJTableBrowse
