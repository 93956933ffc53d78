/*
 * Reads fixed-width ISO-8859-1 text files from one directory and builds in-memory maps of
 * products, their nutrition tables and extra text lines. processFile sets the directory and runs
 * four loaders in order: product-to-nutrition links, nutrition records, additional text, then
 * products. The order matters because the product loader looks up the three maps the earlier
 * loaders filled. Each loader replaces its map before opening its file, so after processFile every
 * map is non-null even when a file is absent. Columns are addressed by substring offsets, and a
 * parse error ends that loader early while keeping the entries already stored.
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
import java.util.TreeMap;

import src.NutritionalInformation;
import src.Product;
import src.SpecialAdditionalInformation;

import util.FilesUtil;
import util.StringUtil;

public class ImportMgvFiles {


	private static final String INFO_NUTRI_FILE = "INFNUTRI.TXT";
	/**
	 * Products, product-to-nutrition links and additional text all read this same file name; only
	 * the nutrition loader reads a separate file.
	 */
	private static final String PRODUCT_FILE = "TXITENS.TXT";
	private static final String PRODUCT_INFO_NUTRI_FILE = "TXITENS.TXT";
	private static final String INFO_ADD_FILE = "TXITENS.TXT";

	private String dirPath;
	/**
	 * Nutrition records keyed by their id with leading zeros removed.
	 */
	private HashMap<String, NutritionalInformation> mapMaxInfoNutri;
	/**
	 * Maps a product id to a nutrition id; it is filled before mapMaxInfoNutri is consulted.
	 */
	private HashMap<Integer, Integer> mapMaxProdNutriInfo;
	private HashMap<Long, Product> mapMaxProducts;
	/**
	 * Additional text keyed by product id, kept sorted by key because it is a TreeMap.
	 */
	private TreeMap<Long, SpecialAdditionalInformation> mapInfoAddSpecial;
	/**
	 * Every loader skips lines whose first character equals this.
	 */
	private static final char MGV_FILE_END = (char)26;

	public void processFile(String dirPath){
		// The separator is appended here so that each loader can concatenate its file name
		// directly.
		this.dirPath = dirPath + File.separator;
		try {
			// processFileProducts reads mapMaxProdNutriInfo, mapMaxInfoNutri and
			// mapInfoAddSpecial, so those loaders must run first; each loader catches its own
			// exceptions, so a failure in one does not stop the next.
			processFileProdNutriInfo();
			processFileInfoNutri();
			processFileInfoAddSpecial();
			processFileProducts();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds mapMaxProducts with one Product per line, keyed by the id in columns 5 to 11, and
	 * joins in the nutrition data and additional text loaded earlier. A later line with the same
	 * id replaces the earlier entry.
	 */
	private void processFileProducts(){
		int line = 0;
		LineNumberReader lnr = null;
		try {

			mapMaxProducts = new HashMap<Long, Product>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + PRODUCT_FILE), "ISO-8859-1"));
			String lineString = null;

			// Every product gets this fixed sector.
			String sector = "00";

			while ((lineString = lnr.readLine()) != null) {
				line++;
				// An empty line makes charAt(0) throw, and the generic catch then ends the loop. A
				// blank id in columns 5 to 11 fails parseInt in the same way.
				if(lineString.charAt(0) != MGV_FILE_END){
					
					
					//id product
					int idProd = Integer.parseInt(lineString.substring(5, 11).replace(" ", ""));
					String description = lineString.substring(20, 45).trim();
					// Column 4 holds the type code, which is mapped to the market letter further
					// down.
					String type = (lineString.substring(4,5));
					// The price joins the whole part in columns 11 to 15 with the two decimals in
					// columns 15 to 17, so "0012" and "34" give 12.34.
					BigDecimal value = new BigDecimal(lineString.substring(11, 15).replace(" ", "").replace(",", ".")+"."+lineString.substring(15, 17)); 

					// Columns 17 to 20 hold a shelf life. A positive value is tagged in days; zero
					// becomes -1 with no unit, which also sets printValidConfig to "1" below.
					int valid = Integer.parseInt(lineString.substring(17, 20).replace(" ", ""));
					String validUnit = null;
					if(valid > 0){
						validUnit = "D";
					}
					else{
						valid = -1;
					}
					
					//pegar informacoes nutricionais do produto
					NutritionalInformation infoNutri = null;
					// The nutrition id is turned into a String to match the keys of
					// mapMaxInfoNutri, which were normalised through Integer. For example, id 12
					// finds the record that was stored from "000012".
					if (getMapMaxInfoNutri() != null) {
						Integer idInfoNutri = getMapMaxProdNutriInfo().get(idProd);
						if (idInfoNutri != null) {
							String inf= String.valueOf(idInfoNutri);
							infoNutri = getMapMaxInfoNutri().get(inf);
						}
					}
					Product product = new Product();
					product.setIdProd(new Long(idProd));
					product.setDescription1(description);
					product.setNutritionalInformation(infoNutri);
					
					String market = null;
					// Types 1 and 5 give market U; any other code, including a blank, gives W.
					if(!type.equals("1") && !type.equals("5")){
						market = "W";
					}
					else{
						market = "U";
					}

					SpecialAdditionalInformation specialAddInfo = null;
					String description2 = lineString.substring(20, 45).trim();				
					// Parsed as a Long so that it matches the Long keys of mapInfoAddSpecial.
					Long idInfoExtra = Long.valueOf(lineString.substring(5, 11).replace(" ", ""));

					if (getMapInfoAddSpecial() != null){//mapInfoAddSpecial
					    specialAddInfo = getMapInfoAddSpecial().get(idInfoExtra);
						if(specialAddInfo != null && !description2.equals("")){
							specialAddInfo.setLine16(specialAddInfo.getLine15());
							specialAddInfo.setLine15(specialAddInfo.getLine14());
							specialAddInfo.setLine14(specialAddInfo.getLine13());
							specialAddInfo.setLine13(specialAddInfo.getLine12());
							specialAddInfo.setLine12(specialAddInfo.getLine11());
							specialAddInfo.setLine11(specialAddInfo.getLine10());
							specialAddInfo.setLine10(specialAddInfo.getLine9());
							specialAddInfo.setLine9(specialAddInfo.getLine8());
							specialAddInfo.setLine8(specialAddInfo.getLine7());
							specialAddInfo.setLine7(specialAddInfo.getLine6());
							specialAddInfo.setLine6(specialAddInfo.getLine5());
							specialAddInfo.setLine5(specialAddInfo.getLine4());
							specialAddInfo.setLine4(specialAddInfo.getLine3());
							specialAddInfo.setLine3(specialAddInfo.getLine2());
							specialAddInfo.setLine2(specialAddInfo.getLine1());
							specialAddInfo.setLine1(description2);
						}
				    }
					
					String printValidConfig = "0";
					if(valid < 0){
						printValidConfig = "1";
					} 
					
					product.setProductType(market);
					product.setPrice(value);					
					product.setValid(valid);
					product.setValidType(validUnit);
					product.setPrintValidConfig(printValidConfig);
					product.setSpecialAddInfo(specialAddInfo);
					product.setSector(sector);
					
					
					// Only lines with a non-blank description and a non-zero id are stored.
					if (!product.getDescription1().equals("") && (product.getIdProd().longValue() != 0))
						mapMaxProducts.put(new Long(idProd), product);
					
				}
			}

		}catch(FileNotFoundException e){
			// line is incremented before parsing, so it names the line that failed.
			System.out.println("Erro ao importar produtos!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} catch(IOException e){			
			System.out.println("Erro ao importar produtos!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar produtos!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Fills mapMaxInfoNutri from the nutrition file, one record per line that has a non-blank
	 * portion, keyed by the id in columns 1 to 7.
	 */
	private void processFileInfoNutri(){
		int line = 0;
		LineNumberReader lnr = null;
		try {
			mapMaxInfoNutri = new HashMap<String, NutritionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + INFO_NUTRI_FILE), "ISO-8859-1"));
			String lineString = null;

			while ((lineString = lnr.readLine()) != null) {
				line++;
				if(lineString.charAt(0) != MGV_FILE_END){
					//id info nutricional
					String idInfoNutri = lineString.substring(1, 7).replace(" ", "");	               
					String portion = lineString.substring(8, 11).replace(" ", "");	               
					// A blank portion skips the line without storing anything.
					if(!portion.equals("") && portion != null){
						Integer energeticValue = Integer.parseInt(lineString.substring(17, 21).replace(" ", ""));
						// Each BigDecimal joins the whole digits with the single following digit
						// as the decimal; for carbohydrate, "123" and "4" give 123.4.
						BigDecimal carbohydrate = new  BigDecimal(lineString.substring(21, 24).replace(" ", "").replace(",", ".")+"."+lineString.substring(24, 25));
						BigDecimal protein = new  BigDecimal(lineString.substring(25, 27).replace(" ", "").replace(",", ".")+"."+lineString.substring(27, 28));
						BigDecimal totalFat =  new  BigDecimal(lineString.substring(28, 30).replace(" ", "").replace(",", ".")+"."+lineString.substring(30, 31));
						BigDecimal saturatedFat =  new  BigDecimal(lineString.substring(31, 33).replace(" ", "").replace(",", ".")+"."+lineString.substring(33, 34));
						BigDecimal transFat = new  BigDecimal(lineString.substring(34, 36).replace(" ", "").replace(",", ".")+"."+lineString.substring(36, 37));
						BigDecimal dietaryFiber = new  BigDecimal(lineString.substring(37, 39).replace(" ", "").replace(",", ".")+"."+lineString.substring(39, 40));	                	 
						Integer sodium = Integer.parseInt(lineString.substring(40, 44).replace(" ", ""));  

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
						
						// Parsing through Integer drops leading zeros, so "000012" is stored as
						// "12". A blank id throws here and ends the loop.
						Integer value = Integer.parseInt(idInfoNutri);
						idInfoNutri = value.toString();
						mapMaxInfoNutri.put(idInfoNutri, nutriInfo);							
					}                	 
				}         
			}
		}catch(FileNotFoundException e){
			
		} catch(IOException e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Fills mapMaxProdNutriInfo from the product file. Key and value are both parsed from columns
	 * 5 to 11, so each product id maps to the same number, and processFileProducts then uses that
	 * number as the nutrition id.
	 */
	private void processFileProdNutriInfo(){
		int line = 0;
		LineNumberReader lnr = null;
		try {
			mapMaxProdNutriInfo = new HashMap<Integer, Integer>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + PRODUCT_INFO_NUTRI_FILE), "ISO-8859-1"));
			String lineString = null;

			while ((lineString = lnr.readLine()) != null) {
				line++;
				if(lineString.charAt(0) != MGV_FILE_END){
					Integer idProd = Integer.parseInt(lineString.substring(5, 11).replace(" ", ""));
					Integer idInfoNutri = Integer.parseInt(lineString.substring(5, 11).replace(" ", ""));
					mapMaxProdNutriInfo.put(idProd, idInfoNutri);
				}
			}


		}catch(FileNotFoundException e){
			
		} catch(IOException e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}
	
	/**
	 * Builds mapInfoAddSpecial from lines longer than 70 characters, splitting the text after
	 * column 70 into five 50-character lines.
	 */
	private void processFileInfoAddSpecial(){

		int line = 0;
		LineNumberReader lnr = null;

		try {
			mapInfoAddSpecial = new TreeMap<Long, SpecialAdditionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + INFO_ADD_FILE), "ISO-8859-1"));
			String lineString = null;

			int c = 0;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				// The length check skips lines that carry no text past column 70.
				if(lineString.charAt(0) != MGV_FILE_END && lineString.length() > 70){

					c++;
					//id info add
					String idInfoAdd = lineString.substring(5, 11).replace(" ", "");
					
					//getting description informatio tha all record
					String infoDescription = lineString.substring(70, lineString.length());
										
					// The substring needs the filled text to reach at least 250 characters; any
					// text beyond 250 is dropped.
					infoDescription = StringUtil.fillStringWithSpace(infoDescription, 250, "RIGHT").substring(0, 250);
					SpecialAdditionalInformation infoAd = new SpecialAdditionalInformation();		
					// The id must be numeric once spaces are removed; otherwise parseLong throws
					// and the rest of the file is skipped.
					Long value = Long.parseLong(idInfoAdd);
					
					// Each slice is trimmed, so a slice of spaces counts as empty and leaves its
					// line unset.
					String field1 = infoDescription.substring(0, 50).trim();
					String field2 = infoDescription.substring(50, 100).trim();
					String field3 = infoDescription.substring(100, 150).trim();
					String field4 = infoDescription.substring(150, 200).trim();
					String field5 = infoDescription.substring(200, 250).trim();
					
					boolean haveRecipe = false;
					if(!field1.equals("")){
						infoAd.setLine1(field1);
						haveRecipe = true;
					}
						
					if(!field2.equals("")){
						infoAd.setLine2(field2);
						haveRecipe = true;
					}	
					
					if(!field3.equals("")){
						infoAd.setLine3(field3);
						haveRecipe = true;
					}	
					
					if(!field4.equals("")){
						infoAd.setLine4(field4);
						haveRecipe = true;
					}		
					
					if(!field5.equals("")){
						infoAd.setLine5(field5);
						haveRecipe = true;
					}		
										
					// A record whose five slices are all blank is not stored, so the product
					// loader finds no entry for that id.
					if(haveRecipe){
					   mapInfoAddSpecial.put(value, infoAd);	
					}	
				}
			}
			

		}catch(FileNotFoundException e){
			
		} catch(IOException e){
			System.out.println("Erro ao importar informacoes adicionais especiais!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!" + "\n" +"Erro na linha:" + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}

	}

	public String getDirPath() {
		return dirPath;
	}

	/**
	 * processFile overwrites this with its own argument plus File.separator, so a value set here
	 * is replaced on the next processFile call.
	 */
	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public HashMap<String, NutritionalInformation> getMapMaxInfoNutri() {
		return mapMaxInfoNutri;
	}

	public void setMapMaxInfoNutri(
			HashMap<String, NutritionalInformation> mapMaxInfoNutri) {
		this.mapMaxInfoNutri = mapMaxInfoNutri;
	}

	public HashMap<Integer, Integer> getMapMaxProdNutriInfo() {
		return mapMaxProdNutriInfo;
	}

	public void setMapMaxProdNutriInfo(
			HashMap<Integer, Integer> mapMaxProdNutriInfo) {
		this.mapMaxProdNutriInfo = mapMaxProdNutriInfo;
	}

	public HashMap<Long, Product> getMapMaxProducts() {
		return mapMaxProducts;
	}

	public void setMapMaxProducts(HashMap<Long, Product> mapMaxProducts) {
		this.mapMaxProducts = mapMaxProducts;
	}

	public TreeMap<Long, SpecialAdditionalInformation> getMapInfoAddSpecial() {
		return mapInfoAddSpecial;
	}

	public void setMapInfoAddSpecial(
			TreeMap<Long, SpecialAdditionalInformation> mapInfoAddSpecial) {
		this.mapInfoAddSpecial = mapInfoAddSpecial;
	}

}
