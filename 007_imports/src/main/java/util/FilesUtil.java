/*
 * Helpers for file work in an SWT desktop tool: copying one file onto another path, creating a
 * "bkpFiles" folder under a given location, asking the user for a folder or file through SWT
 * dialogs, and refreshing the modification time of a matching configuration file. The dialog
 * helpers both start in the folder that getApplicationFolder derives from the Eclipse home
 * property. Copy and touch report their outcome as a returned text message that can be shown to
 * the user, and print the same text to the console.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class FilesUtil {

	
	/**
	 * Returns "OK" on success, a skip message when the target exists and overwrite is false, or
	 * the exception's message on failure. Every exception in the body is caught, so failures reach
	 * the caller only through the returned string.
	 */
	public static String copyFile(String strFileOrig, String strFileDest, boolean overwrite) throws IOException {
		
		String toReturn = "OK";
		
		try{
			
	        File fileOrig = new File(strFileOrig);
	        File fileDest = new File(strFileDest);
	        
	        // An existing target is left untouched unless overwrite is true. In that case the
	        // method returns before any stream is opened.
	        if(fileDest.exists() && !overwrite){
	        	System.err.println(fileDest.getName() + " já existe, ignorando...");
	        	toReturn = fileDest.getName() + " já existe, ignorando...";
	        	return toReturn;
	        }
	        
	        FileInputStream fisOrig = new FileInputStream(fileOrig);
	        try {
	        FileOutputStream fisDest = new FileOutputStream(fileDest);
	        try {
	        
	        FileChannel fcOrigem = fisOrig.getChannel();
	        FileChannel fcDestino = fisDest.getChannel();	      
	
	        // transferTo is repeated until the source is copied from position 0 for its full size.
	        // Opening the FileOutputStream first empties an existing target.
	        long posicao = 0;
	        long tamanho = fcOrigem.size();
	        while (posicao < tamanho) {
	        	posicao += fcOrigem.transferTo(posicao, tamanho - posicao, fcDestino);
	        }
	        
	        } finally {
	        	fisDest.close();
	        }
	        } finally {
	        	fisOrig.close();
	        }
	      
		}
		catch(Exception e){
			e.printStackTrace();	
			toReturn = e.getMessage();
		}
		
		return toReturn;
	}
	
	/**
	 * Closes a reader that may never have been opened; a failure to close is printed and
	 * otherwise ignored.
	 */
	public static void closeReader(Reader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Builds integraFileLocation plus the platform separator plus "bkpFiles". It returns true when
     * the check finishes, whether the folder was just made or already existed, and false only if
     * an exception was thrown.
     */
    public static boolean createBkpDir(String integraFileLocation) {
        boolean toReturn = false;
        String nomeDiretorio = null;
        String separador = File.separator;

         try {
             nomeDiretorio = integraFileLocation + separador +"bkpFiles";
             if (!(Paths.get(nomeDiretorio)).toFile().exists()) {
                 File diretorio = new File(nomeDiretorio);
                 // mkdir creates only the last path level, so integraFileLocation must already
                 // exist.
                 diretorio.mkdir();
             } else {
                 System.out.println("Diretório ja existe!");
             }
         } 
         catch (Exception ex) {
             ex.printStackTrace();
            return toReturn;
         }
         toReturn =  true;
        return toReturn;
    }
    
    /**
	 * This method finds the folder given by the Eclipse home location.
	 * @return the folder, or null if the location is not a valid URL
	 */
	public static String getApplicationFolder() {
		try {
			String eclipseHomeLocation = System.getProperty("eclipse.home.location");
			// The property holds a URL such as "file:/opt/app/"; getFile drops the protocol part,
			// so the result is "/opt/app/".
			URL url = new URL(eclipseHomeLocation);
			return url.getFile();
		} catch (MalformedURLException e) {
			// ignore and return null
		}
		return null;
	}
	
	public static String getDirFromFileDialog(Shell shell) {
		DirectoryDialog directoryDialog = new DirectoryDialog(shell);
		// The dialog opens in the application folder. open() returns null when the user cancels,
		// and that null is passed back to the caller.
		directoryDialog.setFilterPath(getApplicationFolder());
		return directoryDialog.open();
	}

	public static String getFileFromFileDialog(Shell shell) {
		// Same flow as getDirFromFileDialog, but a file picker is used, so the result is a file
		// path, or null on cancel.
		FileDialog fileDialog = new FileDialog(shell);
		fileDialog.setFilterPath(getApplicationFolder());
		return fileDialog.open();
	}
    
	/**
	 * Finds the configuration file by replacing every "Produtos" in the product path with
	 * "Configuracoes". For example, "/d/Produtos/x.cfg" becomes "/d/Configuracoes/x.cfg". If the
	 * file exists, its modification time is set to now. The return is a success, failure or
	 * not-found message, or "" if an exception is caught.
	 */
	public static String touchConfig(String strProdPath){
		String toReturn = "";
		try{
			String strConfigFile = strProdPath.replace("Produtos", "Configuracoes");
			File configFile = new File(strConfigFile);

			if(configFile.exists()){
				if(!configFile.setLastModified(System.currentTimeMillis())){
					toReturn = "Não foi possível alterar a data da última modificação do arquivo:\n" + configFile.getAbsolutePath() + "\n";
					System.out.println("Nao foi possivel alterar a data da ultima modificacao do arquivo:\n" + configFile.getAbsolutePath() + "\n");
					return toReturn;
				}
				toReturn = "Alterada com sucesso a data da última modificação do arquivo:\n" + configFile.getAbsolutePath() + "\n";
				System.out.println(toReturn = "Alterada com sucesso a data da ultima modificacao do arquivo:\n" + configFile.getAbsolutePath() + "\n");
			}
			else{
				System.out.println("Arquivo " + configFile.getName() + " nao encontrado em "+ configFile.getAbsolutePath() + "\n");
				toReturn = "Arquivo " + configFile.getName() + " não encontrado em "+ configFile.getAbsolutePath() + "\n";
				System.out.println("Arquivo " + configFile.getName() + " nao encontrado em "+ configFile.getAbsolutePath() + "\n");
			}
		}
		catch(Exception e){
			e.printStackTrace();
			
		}
		return toReturn;
	}
}
