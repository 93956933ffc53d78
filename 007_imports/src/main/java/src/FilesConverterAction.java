/*
 * Converts product files from one of seven import formats into one product file and copies it to
 * every destination listed in Balancas.txt. It runs either from the command line (main) or for a
 * caller that wants a status message back (convertFiles). Both entry points share the static
 * fields action, filePath and importModel, which are filled from the arguments, the setters, or
 * configFind reading Arquivos\Config.txt beside the classpath root. The chosen importer fills a
 * Long-keyed product map and CreateProductFileSSPlus exports it. Only a successful export leads to
 * the copy loop.
 */
package src;

import dialog.UiDialog;

import imports.ImportMgvFiles;
import imports.ImportMgvv3Files;
import imports.ImportMgvv6Files;
import imports.ImportSmartFiles;
import imports.ImportSmartFilesWithRecipe;
import imports.ImportSmartFull;
import imports.ImportUranoUrf32Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Properties;

import util.CommandUtil;
import util.FilesUtil;

public class FilesConverterAction {
	
	
	
	/**
	 * Shared by main, convertFiles and the accessors; an empty string means not given, and action
	 * "0" or "1" is what enables conversion.
	 */
	private static String filePath = "";
	private static String action = "";
	private static String importModel = "";
	/**
	 * Property keys read from Config.txt: the import directory and the model number, "1" to "7".
	 */
	private static final String PREF_IMPORT_DIR = "importDir";
	private static final String PREF_IMPORT_TYPE = "importType";
	

	/**
	 * Arguments are action, path and model, in that order; any that are missing keep their
	 * previous static values. With no arguments only the dialog opens: action stays empty, so the
	 * outer else branch runs and, because args is empty, prints nothing. Action "2" loads
	 * Config.txt, which sets action to "0", so the same call goes on to convert with the saved
	 * path and model.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		
		int contEquipment = 0;
		
		try{
			
			if(args.length > 0){
				action = args[0];
			}
			if(args.length > 1){
				filePath = args[1];
			}
			if(args.length > 2){
				importModel = args[2];
			}
			
			if(args.length == 0){
				UiDialog.createDialog();
			}
			// Must come before the action check below, because configFind switches action to "0"
			// and that is what lets the conversion branch run.
			if(action.equals("2")){
				configFind();
			}

			if(action.equals("0") || action.equals("1")){
				// Prompts appear when the path or the model is empty; a given path with an unknown
				// model reaches the default case of the switch instead.
				if(filePath.equals("") || importModel.equals("")){

					if(importModel.equals("")){
						System.out.println("Preencha o modelo do arquivo que voc~e deseja converter.\n" +
						"Onde:\n" +
						"1 ->Modelo T V1\n" +
						"2 ->Modelo T V3\n" +
						"3 ->Modelo T V6\n" +
						"4 ->Modelo F com receitas e nutri\n" +
						"5 ->F Completo\n" +
						"6 ->Modelo F com receitas opcional\n"+
						"7 ->Modelo Urano URF32\n");
					}
					if(filePath.equals("")){
						System.out.println("Preencha o caminho completo do diretorio onde se encontra arquivo a ser importado!");
					}
				}else{
					
					
				
					// Folder holding the Arquivos subfolder, where Balancas.txt and
					// Produtos_convertidos.txt are looked up.
					String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());
					HashMap<Long, Product> mapProducts = new HashMap<Long, Product>();
					
					// Each case runs one importer on filePath. Models 2 and 3 expose
					// getMapProducts and the others getMapMaxProducts. The default case leaves the
					// map empty, so nothing is exported.
					switch (importModel){
					case "1":
							ImportMgvFiles impMGV = new ImportMgvFiles();		
							impMGV.processFile(filePath);
							mapProducts = impMGV.getMapMaxProducts();
							break;
					case "2":
						ImportMgvv3Files impMGV3 = new ImportMgvv3Files();		
						impMGV3.processFile(filePath);				
						mapProducts = impMGV3.getMapProducts();					
						break;
					case "3":
						ImportMgvv6Files impMGVV6 = new ImportMgvv6Files();		
						impMGVV6.processFile(filePath);				
						mapProducts = impMGVV6.getMapProducts();					
						break;
					case "4":
						ImportSmartFiles impSmart = new ImportSmartFiles();		
						impSmart.processFile(filePath);			
						mapProducts = impSmart.getMapMaxProducts();			
						break;
					case "5":
						ImportSmartFull impSmartFull = new ImportSmartFull();		
						impSmartFull.processFile(filePath);			
						mapProducts = impSmartFull.getMapMaxProducts();			
						break;
					case "6":
						ImportSmartFilesWithRecipe importSmartFilesWithRecipe = new ImportSmartFilesWithRecipe();
						importSmartFilesWithRecipe.processFile(filePath);
						mapProducts = importSmartFilesWithRecipe.getMapMaxProducts();
						break;
					case "7":
						ImportUranoUrf32Files importUranoUrf32Files = new ImportUranoUrf32Files();
						importUranoUrf32Files.processFile(filePath);
						mapProducts = importUranoUrf32Files.getMapMaxProducts();
						break;
					
					default:
						System.out.println("Modelo de importacao escolhido invalido!");
						System.out.println("Preecnha o modelo de importacao que deseja utilizar" +
								"\nOnde:" +
								"\n1 ->Modelo T V1" +
								"\n2 ->Modelo T V3" +
								"\n3 ->Modelo T V6" +
								"\n4 ->Modelo F com receitas e nutri" +
								"\n5 ->F Completo\n6 ->Modelo F com receitas opcional"+
								"\n7 ->Modelo Urano URF32\n");
						break;
				
					}
					
					// An empty map, from an unknown model or an importer that found no products,
					// skips export and copying, and main simply ends.
					if(!mapProducts.isEmpty()){
						CreateProductFileSSPlus expFiles = new CreateProductFileSSPlus(mapProducts);
						boolean binExportOk = expFiles.doExport(filesConverterPath);
						
						if(binExportOk){
							System.out.println("Conversao efetuada com sucesso.");
							String strFileDest;
							// Balancas.txt, read as ISO-8859-1, lists one destination per line,
							// and each line gets its own copy of Produtos_convertidos.txt.
							LineNumberReader lnr = new LineNumberReader(
									new InputStreamReader(
											new FileInputStream(filesConverterPath+"\\"+"Arquivos\\Balancas.txt"), "ISO-8859-1"));
							try {
	
							String lineString = null;
							while ((lineString=lnr.readLine())!=null ){
								strFileDest = CommandUtil.convertUrl(lineString);
								String copyOK = "";
								// Counted before the copy, so a line whose copy fails still
								// counts: three lines with one failed copy give 3 and no "no
								// scales" message.
								contEquipment ++;
								copyOK = FilesUtil.copyFile(filesConverterPath+"\\"+"Arquivos\\Produtos_convertidos.txt", strFileDest, true);
								if(copyOK.equals("OK")){
									System.out.println("Arquivo de produtos gerado com sucesso para: " + strFileDest);
									// Receives the raw line from Balancas.txt, not the converted
									// destination path.
									FilesUtil.touchConfig(lineString);
								}
							}
							} finally {
								lnr.close();
							}
							if(contEquipment==0)
								System.out.println("Nenhuma balança cadastrada no sistema.");
							// Returns right after the copy loop; when the export reports failure,
							// control falls through to the end of main with no message.
							return;
						}
					}
				}
			}else{
				// Also reached for action "2" when Config.txt is missing, since configFind then
				// leaves action at "2".
				if(args != null && args.length > 0){
					System.out.println("Opcao invalida!");
				}
			}
			
		}catch (FileNotFoundException fex) {
			System.out.println("Erro!\n\nArquivo não encontrado!\n" + fex.getMessage());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static String getFilePath() {
		return filePath;
	}

	public static void setFilePath(String filePath) {
		FilesConverterAction.filePath = filePath;
	}

	public static String getIsPatial() {
		return action;
	}

	public static void setIsPatial(String isPatial) {
		FilesConverterAction.action = isPatial;
	}
	public static String getImportModel() {
		return importModel;
	}

	public static void setImportModel(String importModel) {
		FilesConverterAction.importModel = importModel;
	}
	
	/**
	 * Loads the saved directory and model from Config.txt and forces action to "0". Returns true
	 * only when the file exists and loads without an IOException. When the file is missing, the
	 * three static fields keep their current values and false is returned.
	 */
	public static boolean configFind(){
		
		boolean toReturn = false;
		try{
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());				
	    	File configFile = new File(filesConverterPath+"\\"+"Arquivos\\Config.txt");
	    	if(configFile.exists()){
				FileInputStream fis = new FileInputStream(configFile);
				Properties props = new Properties();
				
				props.load(fis);
				
				// Setting action here is what lets main with action "2", and every convertFiles
				// call, take the conversion branch.
				action = "0";
				filePath = props.getProperty(PREF_IMPORT_DIR, "");
				importModel = props.getProperty(PREF_IMPORT_TYPE, "");
				toReturn = true;
				
				fis.close();
	    	}else{
	    		toReturn = false;
		    	System.out.println("Erro ao carregar dados do arquivo de configuracoes,"+
    					"\n ele pode nao existir, conter erros" +
    					" \ne/ou voce pode nao ter permissao de acesso a ele!");
	    	}
			
		}catch (IOException ioex){
			toReturn = false;
			ioex.printStackTrace();
		}
		return toReturn;
	}
	
	/**
	 * Follows the same flow as main but always reads Config.txt first, and collects user-facing
	 * messages in the returned string instead of only printing them. For example, with a valid
	 * config and two destinations that copy fine, the result holds the success line, then for each
	 * destination its success line followed by the touchConfig result.
	 */
	@SuppressWarnings("unchecked")
	public static String convertFiles(){
		
		String toReturn = "";
		int contEquipment = 0;
		
		try{
			configFind();
			
			// A missing Config.txt with no earlier action set leaves action empty, which lands in
			// the else branch with the configuration error message.
			if(action.equals("0") || action.equals("1")){
				if(filePath.equals("") || importModel.equals("")){

					if(importModel.equals("")){
						System.out.println("Preencha o modelo de importacao que deseja utilizar" +
								"\nOnde:" +
								"\n1 ->Modelo T V1" +
								"\n2 ->Modelo T V3" +
								"\n3 ->Modelo T V6" +
								"\n4 ->Modelo F com receitas e nutri" +
								"\n5 ->F Completo\n6 ->Modelo F com receitas opcional"+
								"\n7 ->Modelo Urano URF32\n");
						toReturn += "Modelo de importação escolhido inválido ou não configurado.\nNo menu de configurações escolha um modelo de importação e clique em salvar configurações, feito isso tente converter os dados novamente.\n";
					}
					if(filePath.equals("")){
						System.out.println("Preencha o caminho completo do diretorio onde se encontra arquivo a ser importado!");
						toReturn += "Diretório para importação de dados escolhido inválido ou não configurado.\nNo menu de configurações escolha um diretório válido para importação dos dados e clique em salvar configurações, feito isso tente converter os dados novamente.\n";
					}
				}else{
					
					String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());
					HashMap<Long, Product> mapProducts = new HashMap<Long, Product>();
					
					switch (importModel){
					case "1":
							ImportMgvFiles impMGV = new ImportMgvFiles();		
							impMGV.processFile(filePath);
							mapProducts = impMGV.getMapMaxProducts();
							break;
					case "2":
						ImportMgvv3Files impMGV3 = new ImportMgvv3Files();		
						impMGV3.processFile(filePath);				
						mapProducts = impMGV3.getMapProducts();					
						break;
					case "3":
						ImportMgvv6Files impMGVV6 = new ImportMgvv6Files();		
						impMGVV6.processFile(filePath);				
						mapProducts = impMGVV6.getMapProducts();					
						break;
					case "4":
						ImportSmartFiles impSmart = new ImportSmartFiles();		
						impSmart.processFile(filePath);			
						mapProducts = impSmart.getMapMaxProducts();			
						break;
					case "5":
						ImportSmartFull impSmartFull = new ImportSmartFull();		
						impSmartFull.processFile(filePath);			
						mapProducts = impSmartFull.getMapMaxProducts();			
						break;	
					case "6":
						ImportSmartFilesWithRecipe importSmartFilesWithRecipe = new ImportSmartFilesWithRecipe();
						importSmartFilesWithRecipe.processFile(filePath);
						mapProducts = importSmartFilesWithRecipe.getMapMaxProducts();
						break;		
					case "7":
						ImportUranoUrf32Files importUranoUrf32Files = new ImportUranoUrf32Files();
						importUranoUrf32Files.processFile(filePath);
						mapProducts = importUranoUrf32Files.getMapMaxProducts();
						break;		
					default:
						System.out.println("Modelo de importacao escolhido invalido!");
						System.out.println("Preecnha o modelo de importacao que deseja utilizar" +
								"\nOnde:" +
								"\n1 ->Modelo T V1" +
								"\n2 ->Modelo T V3" +
								"\n3 ->Modelo T V6" +
								"\n4 ->Modelo F com receitas e nutri" +
								"\n5 ->F Completo\n6 ->Modelo F com receitas opcional"+
								"\n7 ->Modelo Urano URF32\n");
						toReturn += "Modedo do arquivo a ser convertido escolhido inválido ou não configurado.\nNo menu de configurações escolha um modelo de arquivo a ser convertido e clique em salvar configurações, feito isso tente converter os dados novamente.\n";
						break;	
					}
					
					if(!mapProducts.isEmpty()){
						CreateProductFileSSPlus expFiles = new CreateProductFileSSPlus(mapProducts);
						boolean binExportOk = expFiles.doExport(filesConverterPath);
						
						if(binExportOk){
							System.out.println("Conversão efetuada com sucesso.");
							toReturn += "Conversão efetuada com sucesso.\n\n";
							String strFileDest;
							LineNumberReader lnr = new LineNumberReader(
									new InputStreamReader(
											new FileInputStream(filesConverterPath+"\\"+"Arquivos\\Balancas.txt"), "ISO-8859-1"));
							try {
	
							String lineString = null;
							while ((lineString=lnr.readLine())!=null ){
								strFileDest = CommandUtil.convertUrl(lineString);
								String copyOK = "";
								contEquipment ++;
								copyOK = FilesUtil.copyFile(filesConverterPath+"\\"+"Arquivos\\Produtos_convertidos.txt", strFileDest, true);
								
								if(copyOK.equals("OK")){
									System.out.println("Arquivo de produtos gerado com sucesso para: " + strFileDest);
									toReturn += "Arquivo de produtos gerado com sucesso para: " + strFileDest + "\n";
									// The touchConfig return value is appended, so the caller sees
									// its outcome for each destination.
									toReturn += FilesUtil.touchConfig(lineString) + "\n";
								}
								
							}
							// An empty Balancas.txt means zero destinations and this message.
							if(contEquipment==0)
								toReturn += "Nenhuma balança cadastrada no sistema.";
							if(lnr.toString().equals("")){
								toReturn += "Nenhuma balança cadastrada.";
							}
							} finally {
								lnr.close();
							}
							// Returns early only after a successful export; every other path
							// reaches the final return with the messages gathered so far, which
							// may be an empty string.
							return toReturn;
						}
					}
				}
			}else{
				
				toReturn += "Erro ao carregar dados do arquivo de configurações,\n ele pode não existir, conter erros \ne/ou você pode não ter permissão de acesso a ele!\n";
			}
		}catch (FileNotFoundException fex) {
			// A missing Balancas.txt is reported as no registered scales rather than as a generic
			// file error, by matching the file name in the exception message.
			if(fex.getMessage().contains("Balancas.txt")){
				toReturn += "Nenhuma balança cadastrada no sistema.";
			}else{
				toReturn += "Erro!\n\nArquivo não encontrado.\n" + fex.getMessage();
			}
			
		}catch(Exception ex){
			// Other exceptions are only printed, so the caller receives the messages gathered up
			// to that point.
			ex.printStackTrace();
		}
		return toReturn;
	}
}
