/*
 * Reads five fixed-width text files (ISO-8859-1) from one directory and builds a map of products
 * keyed by product code, each with its nutrition record and wrapped additional text attached.
 * processFile fixes the order: product-to-nutrition links, nutrition records, starred text
 * records, products, then product-to-text links. The products step looks up the first two maps,
 * and the last step joins texts to imported products and breaks them into lines. All results live
 * in the map fields, which each step rebuilds. A step stops reading its file at the first failing
 * line and prints a message with the count of lines read.
 */
package imports;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import src.NutritionalInformation;
import src.Product;
import src.SpecialAdditionalInformation;

import util.FilesUtil;

public class ImportUranoUrf32Files {
	private final static String INFO_NUTRI_FILE = "InformacoesNutricionais.txt";
	private final static String PRODUCT_FILE = "Produtos.txt";
	private final static String PRODUCT_INFO_NUTRI_FILE = "ProdutosInformacoesNutricionais.txt";
	private final static String PRODUCT_INFO_ADD_FILE = "ProdutosReceitas.txt";
	private final static String INFO_ADD_FILE = "Receitas.txt";

	/**
	 * processFile overwrites this with the given directory plus a trailing separator, so a value
	 * set through setDirPath is replaced when processFile runs.
	 */
	private String dirPath;

	/**
	 * Keys are nutrition codes as plain decimal strings with no spaces or leading zeros ("00012"
	 * becomes "12"), so lookups built with String.valueOf on an Integer match them.
	 */
	private HashMap<String, NutritionalInformation> mapMaxInfoNutri;
	/**
	 * Text code to its raw 205-character text; only records flagged with "*" in column 5 are
	 * stored.
	 */
	private TreeMap<Long, String> mapMaxStringInfoAddPartial;
	/**
	 * Product code to the concatenation of all flagged texts linked to that product.
	 */
	private TreeMap<Long, String> mapMaxStringInfoAddComplete;
	/**
	 * Product code to nutrition code; when a product code repeats, the last line read wins.
	 */
	private HashMap<Integer, Integer> mapMaxProdNutriInfo;
	/**
	 * Holds only rows with a non-empty description and a non-zero code; a repeated code replaces
	 * the earlier product.
	 */
	private HashMap<Long, Product> mapMaxProducts;

	/**
	 * Any line starting with this control character (Ctrl-Z, the old end-of-file mark) is skipped
	 * by every reader.
	 */
	private final static char MAXIMUS_FILE_END = (char)26;

	/**
	 * Each step catches its own exceptions, so one bad file does not stop the steps after it.
	 */
	public void processFile(String dirPath) {
		this.dirPath = dirPath + File.separator;

		try {
			// Must come before processFileProducts, which reads this map and mapMaxInfoNutri while
			// building each product.
			processFileProdNutriInfo();
			processFileInfoNutri();
			processFileInfoAdd();
			processFileProducts();
			processFileProdAddInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void processFileProducts() {
		int line = 0;
		LineNumberReader lnr = null;
		try {
			mapMaxProducts = new HashMap<Long, Product>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + PRODUCT_FILE), "ISO-8859-1"));
			String lineString = null;


			/* Grupo de Produto */
			String sector = "00";

			// An empty line makes charAt(0) throw, which the generic catch turns into a message
			// and ends the read.
			while( (lineString = lnr.readLine()) != null){
				line++;
				if(lineString.charAt(0) != MAXIMUS_FILE_END){

					/* Codigo do produto */
					int idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					// Column 7 holds the type; the description takes columns 8-27 and is trimmed.
					String description = lineString.substring(8, 28).trim();

					/* Tipo do produto (balanca ou unitario) */
					String type = lineString.substring(7, 8);

					/* Valor do produto */
					BigDecimal value = new BigDecimal(lineString.substring(28, 37)
							.replace(" ", "").replace(",", "."));

					/* Tempo de validade do produto */
					int valid = Integer.parseInt(lineString.substring(38, 42).replace(" ", ""));
					/* Unidade de validade do produto */
					String validUnit = null;

					// The unit in column 42 is read only for a positive validity, which comes from
					// columns 38-41; zero or negative becomes -1.
					if(valid > 0)
						validUnit = lineString.substring(42, 43);
					else
						valid = -1;

					/* Recuperar informacoes nutricionais */
					NutritionalInformation infoNutri = null;

					// Lines with no link or no matching nutrition record leave infoNutri null on
					// the product.
					if(this.getMapMaxInfoNutri() != null){
						Integer idInfoNutri = this.getMapMaxProdNutriInfo().get(idProd);
						if(idInfoNutri != null){
							String inf = String.valueOf(idInfoNutri);
							infoNutri = this.getMapMaxInfoNutri().get(inf);
						}	
					}

					Product product = new Product();
					product.setIdProd(new Long(idProd));
					product.setDescription1(description);
					product.setNutritionalInformation(infoNutri);

					/* Define o tipo do produto -> U unitario, W balanca */
					String market = null;
					// Type "6" maps to U; every other value, including blank, maps to W.
					if(type.equals("6")){
						market = "U"; //codigo do maximus para UNITARIO
					} else {
						market = "W"; //codigo do maximus para BALANCA
					}

					/* Define a configuracao de impressao da validade */
					String printValidConfig = "0";

					// Three outcomes: a positive validity other than 998 keeps its count, forces
					// unit "D" over the column-42 value and sets config "0", so "  30" gives 30
					// days; 998 gives -1 with config "2"; zero or less gives -1 with config "1".
					if(valid > 0){
						/* Validade 998 no arquivo do maximus */
						if(valid == 998){
							valid = -1;
							printValidConfig = "2";
						}else{
							validUnit = "D"; //Codigo do maximus para DIAS
						}
					} else {
						valid = -1;
						printValidConfig = "1";
					}

					/* Setando os valores no produto */
					product.setPrice(value);
					product.setValid(valid); /* Validade 1 - 1 DIA; 2 - 2 DIAS e etc... */
					product.setValidType(validUnit); /* D - dias */
					product.setPrintValidConfig(printValidConfig);
					product.setSector(sector);
					product.setProductType(market); /* Conta-peso, unitario e etc */
					product.setSector(sector);

					// Rows failing this check are parsed but dropped.
					if(!product.getDescription1().equals("") && (product.getIdProd() != 0))
						mapMaxProducts.put(new Long(idProd), product);
				}
			}
		}catch (FileNotFoundException e) {
			System.out.println("Erro ao importar produtos!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		}
		catch (IOException e) {
			System.out.println("Erro ao importar produtos!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		}catch (Exception e) {
			System.out.println("Erro ao importar produtos!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Columns 0-4 give the text code, column 5 the "*" flag, columns 6-210 the text, kept
	 * untrimmed. The text is cut before the flag test, so any line shorter than 211 characters
	 * throws and ends the read, flagged or not. A missing file is ignored, leaving the map empty.
	 */
	private void processFileInfoAdd(){
		int line = 0;
		LineNumberReader lnr = null;
		try {
			mapMaxStringInfoAddPartial = new TreeMap<Long,String>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + INFO_ADD_FILE), "ISO-8859-1"));
			String lineString = null;

			while( (lineString = lnr.readLine()) != null){
				line++;
				if(lineString.charAt(0) != MAXIMUS_FILE_END){

					/* Codigo da informacao adicional */
					String idInfoAdd = lineString.substring(0, 5).replace(" ", "");
					String infoDescription = lineString.substring(6, 211);
					Long value = Long.parseLong(idInfoAdd);

					/* Recuperar informacao adicional especial (caso possua) */

					String spec = lineString.substring(5, 6);
					if(spec.equals("*"))
						mapMaxStringInfoAddPartial.put(value, infoDescription);
				}
			}

		}catch (FileNotFoundException e) {
		}
		catch (IOException e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		}catch (Exception e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Each kept line becomes one NutritionalInformation. Columns: code 0-4, portion 5-9, energy
	 * 10-14, carbohydrate 15-20, protein 21-26, total fat 27-32, saturated 33-38, trans 39-44,
	 * fibre 45-50, sodium 51-55. Decimal fields use a comma, so " 12,5" becomes 12.5. A missing
	 * file leaves the map empty.
	 */
	private void processFileInfoNutri(){
		int line = 0;
		LineNumberReader lnr = null;
		try {
			mapMaxInfoNutri = new HashMap<String, NutritionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + INFO_NUTRI_FILE), "ISO-8859-1"));
			String lineString = null;

			while( (lineString = lnr.readLine()) != null){
				line++;
				if(lineString.charAt(0) != MAXIMUS_FILE_END){

					/* Codigo da informacao nutricional do produto */
					String idInfoNutri = lineString.substring(0, 5).replace(" ", "");

					/* Porcao do produto */
					String portion = lineString.substring(5, 10).replace(" ", "");

					// Rows with a blank portion are skipped entirely, so they have no record and
					// products linked to them get no nutrition data.
					if(!portion.equals("")  && portion != null ){
						/* Valor energetico */
						Integer energeticValue = Integer.parseInt(lineString.substring(10, 15).replace(" ", ""));

						/* Carboidrato */
						BigDecimal carbohydrate = new BigDecimal(lineString.substring(15, 21)
								.replace(" ", "").replace(",", "."));

						/* Proteina */
						BigDecimal protein = new BigDecimal(lineString.substring(21, 27)
								.replace(" ", "").replace(",", "."));

						/* Gordura total */
						BigDecimal totalFat = new BigDecimal(lineString.substring(27, 33)
								.replace(" ", "").replace(",", "."));

						/* Gordura saturada */
						BigDecimal saturatedFat = new BigDecimal(lineString.substring(33, 39)
								.replace(" ", "").replace(",", "."));

						/* Gordura trans */					
						BigDecimal transFat = new BigDecimal(lineString.substring(39, 45)
								.replace(" ", "").replace(",", "."));

						/* Fibra dietetica */
						BigDecimal dietaryFiber = new BigDecimal(lineString.substring(45, 51)
								.replace(" ", "").replace(",", "."));

						/* Sodio */
						Integer sodium = Integer.parseInt(lineString.substring(51, 56).replace(" ", ""));

						NutritionalInformation nutriInfo = new NutritionalInformation();
						nutriInfo.setPortion(portion);
						nutriInfo.setEnergeticValue(energeticValue);
						nutriInfo.setProtein(protein);
						nutriInfo.setTotalFat(totalFat);
						nutriInfo.setSaturatedFat(saturatedFat);
						nutriInfo.setTransFat(transFat);
						nutriInfo.setDietaryFiber(dietaryFiber);
						nutriInfo.setSodium(sodium);
						nutriInfo.setCarbohydrate(carbohydrate);

						// Parsing and printing the code removes leading zeros, e.g. "00012"
						// becomes key "12"; a later line with the same code overwrites the earlier
						// record.
						Integer value = Integer.parseInt(idInfoNutri);
						idInfoNutri = value.toString();
						mapMaxInfoNutri.put(idInfoNutri, nutriInfo);
					}
				}
			}
		}catch (FileNotFoundException e) {
		}
		catch (IOException e) {
			System.out.println("Erro ao importar informacoes nutricionais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		}catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Columns 0-5 give the product code and columns 6-10 the nutrition code; a missing file leaves
	 * the map empty.
	 */
	private void processFileProdNutriInfo(){
		int line = 0;
		LineNumberReader lnr = null;
		try {
			mapMaxProdNutriInfo = new HashMap<Integer, Integer>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + PRODUCT_INFO_NUTRI_FILE), "ISO-8859-1"));
			String lineString = null;

			while( (lineString = lnr.readLine()) != null){
				line++;
				if(lineString.charAt(0) != MAXIMUS_FILE_END){
					/* Codigo do produto */
					Integer idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));

					/* Codigo da informacao nutricional do produto */
					Integer idInfoNutri = Integer.parseInt(lineString.substring(6, 11).replace(" ", ""));

					/* Adicionar na hash de produto informacoes nutricionais */
					mapMaxProdNutriInfo.put(idProd, idInfoNutri);
				}
			}
		}catch (FileNotFoundException e) {
		}
		catch (IOException e) {
			System.out.println("Erro ao importar informacoes nutricionais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		}catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Runs last because it needs both mapMaxStringInfoAddPartial and mapMaxProducts to be filled.
	 */
	private void processFileProdAddInfo(){
		int line = 0;
		LineNumberReader lnr = null;
		// Created outside the try, so the map is reset even when the file is missing.
		mapMaxStringInfoAddComplete = new TreeMap<Long,String>();
		try {
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(
					dirPath + PRODUCT_INFO_ADD_FILE), "ISO-8859-1"));
			String lineString = null;

			//Recuperar informacoes adicionais de todos os produtos

			while( (lineString = lnr.readLine()) != null){
				// Columns 0-5 give the product code and columns 6-10 the text code.
				line++;
				if(lineString.charAt(0) != MAXIMUS_FILE_END){
					/* Codigo do produto */
					Long idProd = Long.parseLong(lineString.substring(0, 6).replace(" ", ""));

					/* Codigo da informacao adicional do produto */
					long idInfoAdd = Long.parseLong(lineString.substring(6, 11).replace(" ", ""));

					/* Adicionar na hash de produto informacoes adicionais */
					String addInfoPartial = "";

					// The long code is boxed to Long for the lookup; codes that were not flagged
					// "*" or not found give null and are skipped.
					addInfoPartial = getMapMaxStrinInfoAddPartial().get(idInfoAdd);

					Product product = getMapMaxProducts().get(idProd);

					// Links to products that were not imported are ignored, so every key added
					// here exists in mapMaxProducts.
					if(product != null){
						String addInfoComplete;
						if(addInfoPartial != null && !addInfoPartial.equals("")){
							// A later link is put in front of the earlier text: if product 5 links
							// to A and then B, the stored text is B followed by A.
							if(getMapMaxStrinInfoAddComplete().containsKey(idProd)){
								addInfoComplete=getMapMaxStrinInfoAddComplete().get(idProd);
								mapMaxStringInfoAddComplete.put(idProd, addInfoPartial + addInfoComplete);
							}
							else
								mapMaxStringInfoAddComplete.put(idProd, addInfoPartial);
						}
					}
				}
			}

			/* Quebra o texto em linhas de 41 caracteres, ignorando as linhas em branco */
			for (Iterator<Long> iterator = mapMaxStringInfoAddComplete.keySet().iterator(); iterator.hasNext();){
				Long key = iterator.next();
				if(mapMaxProducts.containsKey(key)){
					SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
					Integer cont = 0;
					String strSai = mapMaxStringInfoAddComplete.get(key);
					Integer i;
					// Splits the text into 41-character chunks and places them in line slots 1-15.
					// cont is the next free slot and only advances when the chunk has a non-space
					// character, so an all-space chunk is written and then overwritten by the next
					// one. Each 205-character text is exactly five chunks (5 × 41), so three texts
					// fill all 15 slots; further full chunks fall to default and are dropped.
					for (i=0; i < strSai.length()/41; i++) {
						switch (cont){
						case 0:
							sai.setLine1(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine1().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 1:
							sai.setLine2(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine2().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 2:
							sai.setLine3(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine3().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 3:
							sai.setLine4(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine4().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 4:
							sai.setLine5(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine5().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 5:
							sai.setLine6(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine6().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 6:
							sai.setLine7(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine7().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 7:
							sai.setLine8(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine8().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 8:
							sai.setLine9(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine9().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 9:
							sai.setLine10(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine10().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 10:
							sai.setLine11(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine11().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 11:
							sai.setLine12(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine12().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 12:
							sai.setLine13(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine13().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 13:
							sai.setLine14(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine14().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 14:
							sai.setLine15(strSai.substring(41*i, 41*(i+1)));

							if(!sai.getLine15().replaceAll(" ", "").equals(""))
								cont++;
							break;
						default:
							break;
						}
					}

					// After the loop i equals length/41, so the tail runs from 41*i to the end.
					// For 100 characters, chunks 0-40 and 41-81 go to the loop and 82-99 (18
					// characters) land here. This switch has a sixteenth slot for the tail.
					if(strSai.length()%41 != 0){
						switch (cont){
						case 0:
							sai.setLine1(strSai.substring(41*i, strSai.length()));

							if(!sai.getLine1().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 1:
							sai.setLine2(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine2().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 2:
							sai.setLine3(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine3().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 3:
							sai.setLine4(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine4().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 4:
							sai.setLine5(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine5().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 5:
							sai.setLine6(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine6().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 6:
							sai.setLine7(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine7().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 7:
							sai.setLine8(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine8().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 8:
							sai.setLine9(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine9().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 9:
							sai.setLine10(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine10().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 10:
							sai.setLine11(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine11().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 11:
							sai.setLine12(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine12().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 12:
							sai.setLine13(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine13().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 13:
							sai.setLine14(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine14().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 14:
							sai.setLine15(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine15().replaceAll(" ", "").equals(""))
								cont++;
							break;
						case 15:
							sai.setLine16(strSai.substring(41*i,strSai.length()));

							if(!sai.getLine16().replaceAll(" ", "").equals(""))
								cont++;
							break;
						default:
							break;
						}
					}
					// Replaces any special information already set on the product.
					mapMaxProducts.get(key).setSpecialAddInfo(sai);
				}

			}
		}catch (FileNotFoundException e) {
		}
		catch (IOException e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		}catch (Exception e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * Returns the field itself, so callers that change the map change this importer's state.
	 */
	public HashMap<String, NutritionalInformation> getMapMaxInfoNutri() {
		return mapMaxInfoNutri;
	}

	public void setMapMaxInfoNutri(HashMap<String, NutritionalInformation> mapMaxInfoNutri) {
		this.mapMaxInfoNutri = mapMaxInfoNutri;
	}

	public TreeMap<Long, String> getMapMaxStrinInfoAddPartial() {
		return mapMaxStringInfoAddPartial;
	}

	public void setMapMaxInfoAdd(TreeMap<Long, String> mapMaxStringInfoAddPartial) {
		this.mapMaxStringInfoAddPartial = mapMaxStringInfoAddPartial;
	}

	public TreeMap<Long, String> getMapMaxStrinInfoAddComplete() {
		return mapMaxStringInfoAddComplete;
	}

	public void setMaxStringInfoAddComplete(TreeMap<Long, String> mapMaxStringInfoAddComplete) {
		this.mapMaxStringInfoAddComplete = mapMaxStringInfoAddComplete;
	}

	public HashMap<Integer, Integer> getMapMaxProdNutriInfo() {
		return mapMaxProdNutriInfo;
	}

	public void setMapMaxProdNutriInfo(HashMap<Integer, Integer> mapMaxProdNutriInfo) {
		this.mapMaxProdNutriInfo = mapMaxProdNutriInfo;
	}

	/**
	 * Null until processFileProducts has run, or unless a map was set here first.
	 */
	public HashMap<Long, Product> getMapMaxProducts() {
		return mapMaxProducts;
	}

	public void setMapMaxProducts(HashMap<Long, Product> mapMaxProducts) {
		this.mapMaxProducts = mapMaxProducts;
	}
}
