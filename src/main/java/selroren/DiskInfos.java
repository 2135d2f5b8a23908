package selroren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Classe donnant l'espace libre sur un disque.
 */
public class DiskInfos {
    private static final int OS_WINDOWS=0;
    private static final int OS_UNIX=1;
    
    private int os = OS_WINDOWS;
    
    
    /**
     * Constructeur.
     */
    public DiskInfos() {
        // Any os.name starting with "Windows" reads free space from dir; everything else uses df.
        if(System.getProperty("os.name").startsWith("Windows")) os=OS_WINDOWS;
        else os=OS_UNIX;
    } // end DiskInfos
    
    
    /*
     * Renvoie le n-ieme mot de la derniere ligne dans la sortie de la commande 'dir /-C' (Windows)
     */
    private String GetWordDIR(int n, String path) {
        String retour = null;
        int position = 0;
        int compteur = 0;
        int valpos = 0;
        // n above 5 returns a message, which Long.parseLong in GetFreeSpace then rejects.
        if(n>5) return "erreur GetWordDIR";
        
        try{
            BufferedReader buffer;
            String os = System.getProperty("os.name");
            
            // Every Windows runs cmd.exe but 95, 98 and Me, which only have command.com.
            if(!(os.equalsIgnoreCase("Windows 95") || os.equalsIgnoreCase("Windows 98") || os.equalsIgnoreCase("Windows Me")))
                    buffer = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", "dir", "/-C", path}).getInputStream()));
            else buffer = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(new String[] {"command.com", "/c", "dir", "/-C", path}).getInputStream()));
            
            String ligne;
            while((ligne=buffer.readLine()) != null) retour = ligne;
            
            // Word counting starts after the first space and runs of spaces count once; the wanted
            // word must be followed by a space.
            while(compteur < n) {
                while(retour.charAt(position) != ' ') position++;
                position++;
                if(retour.charAt(position) != ' ' && ++compteur==n) valpos=position;
                while(retour.charAt(position) != ' ') position++;
            } // end while
        }
        
        catch(IOException e) { e.printStackTrace(); return "non défini"; }
        return retour.substring(valpos,position);
    } // end GetWordDIR
    
    
    
    /*
     * Renvoie le n-ieme mot d'une ligne dans la sortie de la commande 'df' (Unix)
     */
    private String GetWordDF(int n, String path) {
        String retour = null;
        int position = 0;
        int compteur = 0;
        int valpos = 0;
        if(n>5) return "erreur GetWordDF";
        
        try{
            BufferedReader buffer = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(new String[] {"df", path}).getInputStream()));
            // Skips the header line of df; only the first data line is read.
            buffer.readLine();
            retour = buffer.readLine();
            
            while(compteur < n) {
                while(retour.charAt(position) != ' ') position++;
                position++;
                if(retour.charAt(position) != ' ' && ++compteur==n) valpos=position;
                while(retour.charAt(position) != ' ') position++;
            } // end while
        }
        
        catch(IOException e) { e.printStackTrace(); return "non défini"; }
        return retour.substring(valpos,position);
    } // end GetWordDF
    
    
    /*
     * Renvoie une taille sous forme lisible par les hommes (en Ko, Mo, Go).
     */
    private String GetHumanReadable(long length) {
        NumberFormat formatter = NumberFormat.getInstance (Locale.ENGLISH);
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(0);
        
        // Binary units: 5368709120 bytes gives "5 Go".
        if(length >= 1073741824) return ""+formatter.format(length/1073741824f)+" Go";
        else if(length >= 1048576) return ""+formatter.format(length/1048576f)+" Mo";
        else if(length >= 1024) return ""+formatter.format(length/1024f)+" Ko";
        else return ""+length+" o";
    } // end GetHumanReadable
    
    
    
    /**
     * Renvoie l'espace libre en octets.
     */    
    public long GetFreeSpace(String d) {
        
        // dir /-C prints the free byte count without thousands separators, so it parses as a long.
        // The df count is multiplied by 1024, so df must report 1K blocks; n=3 then picks the
        // Available column of "fs blocks used available".
        if(os==OS_WINDOWS) return Long.parseLong(GetWordDIR(3, d));
        else return Long.parseLong(GetWordDF(3, d))*1024;
    } // end GetFreeSpace
    
    
    
    /**
     * Renvoie l'espace libre sous forme lisible.
     */    
    public String GetFreeSpaceH(String d) {
        return GetHumanReadable(GetFreeSpace(d));
    } // end GetFreeSpaceH
}// end DiskInfos
