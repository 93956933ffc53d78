/*
 * Imports a product catalogue from a directory of fixed-width text files read as ISO-8859-1, and
 * builds in-memory maps keyed by product id. processFile sets the directory and runs the loaders
 * in a fixed order. The special additional text, the product-to-nutrition link, the nutrition
 * facts and the second prices each fill their own map. The product loader runs last because it
 * looks up every product in those maps to attach nutrition, extra text and a promo price. Each
 * loader catches its own errors and prints the failing line count, so a bad or missing file leaves
 * its map partial or empty instead of stopping the import.
 */
package imports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TreeMap;

import src.NutritionalInformation;
import src.Product;
import src.SpecialAdditionalInformation;

import util.FilesUtil;
import util.StringUtil;

public class ImportSmartFiles {

	/**
	 * Piece width used by formatLine; the special additional text loader cuts its lines at 56
	 * characters instead.
	 */
	private static final int					ADD_INFO_LINE_SIZE				= 41;
	private static final String					PRODUCT_FILE					= "CADTXT.TXT";
	private static final String					INFO_ADD_FILE					= "REC_ASS.TXT";
	private static final String					INFO_NUTRI						= "NUTRI.TXT";
	private static final String					PRODUCT_SECOND_PRICE			= "preco.txt";

	private String								dirPath;

	/**
	 * Nutrition facts keyed by their id as a string with leading zeros dropped, e.g. "000123" is
	 * stored under "123".
	 */
	private HashMap<String, NutritionalInformation>	mapMaxInfoNutri			= null;
	/**
	 * Product id to nutrition id, filled from the same NUTRI.TXT file that processFileInfoNutri
	 * reads.
	 */
	private HashMap<Integer, Integer>			mapMaxProdNutriInfo				= null;
	private HashMap<Integer, BigDecimal>		mapMaxProdSecondPrice       = null;
	/**
	 * Special additional text keyed by a running record number starting at 1; a TreeMap keeps the
	 * records in file order.
	 */
	private TreeMap<Long, SpecialAdditionalInformation> mapMaxInfoAddSpecial	= null;
	/**
	 * Product id to the record number used as the key in mapMaxInfoAddSpecial; a later record for
	 * the same product replaces the earlier link.
	 */
	private HashMap<Long, Long>					mapMaxProdInfoAddSpecial		= null;
	private HashMap<Long, Product>				mapMaxProducts					= null;

	/**
	 * Any line whose first character equals this constant is skipped by the product and nutrition
	 * loaders.
	 */
	private static final char					SMART_FILE_END					= 0x1a;
	/**
	 * Product ids above this parsed value are rejected by the product loader.
	 */
	private static final long					URANO_MAX_ID					= Long.parseLong("999999");

	/**
	 * Entry point; the trailing separator added here lets each loader append a bare file name to
	 * dirPath.
	 */
	public void processFile(String dirPath) {
		this.dirPath = dirPath + File.separator;
		try {
			processFileInfoAddSpecial();
			processFileProdNutriInfo();
			processFileInfoNutri();
			processFileProdSecondPrice();
			// Must stay last: it reads the four maps built above, and a map that is still null is
			// simply not consulted.
			processFileProducts();
		} catch (Exception e) {
			// Rethrows unchanged; the loaders already catch Exception themselves, so little
			// reaches this point.
			throw e;
		}
	}

	/**
	 * Reads REC_ASS.TXT one character at a time and treats each '@' as the end of one record. The
	 * record's leading CR and LF characters are stripped. The first 12 characters are dropped, and
	 * the next 12 hold codes whose first six digits are the product id. The remaining text is
	 * split into lines, each line is cut into 56-character chunks, and the chunks are stored as
	 * Line1 to Line22 of a SpecialAdditionalInformation.
	 */
	private void processFileInfoAddSpecial() {
		int currentByte = 0;
		long contInfo = 0;
		mapMaxInfoAddSpecial = new TreeMap<Long, SpecialAdditionalInformation>();
		mapMaxProdInfoAddSpecial = new HashMap<Long, Long>();
		BufferedReader content = null;
		try {
			content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath + INFO_ADD_FILE), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				// each record ends with '@'
				if (currentByte == '@') {
					// Record numbers start at 1 and become the keys of mapMaxInfoAddSpecial.
					contInfo++;
					while (addInfoContent.toString().startsWith("\n") || addInfoContent.toString().startsWith("\r")) {
						addInfoContent.delete(0, 1);
					}
					addInfoContent = new StringBuffer(addInfoContent.toString().substring(12, addInfoContent.length()));
					String lineInfoCodes = addInfoContent.toString().substring(0, 12);
					// Turns CRLF endings into one newline: "\r\n" first becomes "\n\n", which then
					// collapses to "\n".
					addInfoContent = new StringBuffer(addInfoContent.toString().replaceAll("\r", "\n").replaceAll("\n\n", "\n"));
					String[] splitLines = addInfoContent.toString().substring(12, addInfoContent.length()).split("\n");
					// Holds up to 23 chunks; chunks beyond that are not stored.
					String[] stringLines = new String[23];
					Integer cont = 0;
					Integer j = 0;
					// break each text line into chunks of 56 characters
					for (String lineArray : splitLines) {
						// Full 56-character chunks first, e.g. a 130-character line yields chunks
						// 0-55 and 56-111 here.
						for (j = 0; j < lineArray.length() / 56 && cont < stringLines.length; j++) {
							stringLines[cont] = lineArray.substring(56 * j.intValue(), 56 * (j + 1));
							cont++;
						}
						// The remainder becomes one shorter chunk, e.g. 112-129 for the
						// 130-character line; an empty line yields no chunk at all.
						if (lineArray.length() % 56 != 0 && cont < stringLines.length) {
							stringLines[cont] = lineArray.substring(56 * j.intValue(), lineArray.length());
							cont++;
						}
					}
					SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
					long idProd = Long.parseLong(lineInfoCodes.substring(0, 6));
					// Only chunks 0 to 21 reach a setter; a 23rd chunk is counted but not stored.
					for (int x = 0; x < cont; x++) {
						switch (x) {
						case 0:
							// Each chunk is passed through StringUtil.fillStringWithSpace at width
							// 56, then cut to 56 characters and trimmed.
							sai.setLine1(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 1:
							sai.setLine2(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 2:
							sai.setLine3(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 3:
							sai.setLine4(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 4:
							sai.setLine5(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 5:
							sai.setLine6(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 6:
							sai.setLine7(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 7:
							sai.setLine8(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 8:
							sai.setLine9(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 9:
							sai.setLine10(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 10:
							sai.setLine11(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 11:
							sai.setLine12(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 12:
							sai.setLine13(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 13:
							sai.setLine14(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 14:
							sai.setLine15(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 15:
							sai.setLine16(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 16:
							sai.setLine17(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 17:
							sai.setLine18(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 18:
							sai.setLine19(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 19:
							sai.setLine20(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 20:
							sai.setLine21(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						case 21:
							sai.setLine22(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim());
							break;
						}
					}
					mapMaxInfoAddSpecial.put(contInfo, sai);
					mapMaxProdInfoAddSpecial.put(idProd, contInfo);
					// Starts an empty buffer for the next record; characters after the last '@'
					// never form a record.
					addInfoContent = new StringBuffer();
				} else {
					addInfoContent.append(Character.toString((char) currentByte));
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\nErro na linha: " + (int) contInfo);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\nErro na linha: " + (int) contInfo);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(content);
		}
	}

	/**
	 * Reads CADTXT.TXT whole and parses each line by fixed columns. Columns 0-5 hold the id, 6 the
	 * type, 7-28 the description, 29-35 the price, and 36-38 the validity. Each product is then
	 * joined with the nutrition, special text and second price maps by its id. Products with a
	 * blank description or id 0 are left out, and a repeated id replaces the earlier product.
	 */
	private void processFileProducts() {
		int line = 0, currentByte = 0;
		try {
			mapMaxProducts = new HashMap<Long, Product>();
			String sector = "00";
			BufferedReader content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath + PRODUCT_FILE), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				addInfoContent.append(Character.toString((char) currentByte));
			}
			content.close();
			String data = addInfoContent.toString();
			String lines[] = data.split("\n");
			for (String lineString : lines) {
				line++;
				// Skips marker lines; every other line must be at least 36 characters long, or
				// substring throws and the catch ends the load.
				if (lineString.charAt(0) == SMART_FILE_END) {
					continue;
				} else {
					// Spaces are removed before parsing, so "   123" gives id 123.
					int idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					if (idProd <= URANO_MAX_ID) {
						String type = lineString.substring(6, 7);
						String description = lineString.substring(7, 29).trim();
						// Price is the integer part from columns 29-33 plus two decimals from
						// 34-35, e.g. "  012" and "50" give 12.50.
						BigDecimal value = new BigDecimal(lineString.substring(29, 34).replace(" ", "").replace(",", ".") + "." + lineString.substring(34, 36));
						// Defaults when the validity columns are absent or start with '@': valid
						// -1, no unit, printValidConfig "0".
						int valid = -1;
						String validUnit = null;
						String printValidConfig = "0";
						if (lineString.length() > 36) {
							if (lineString.charAt(36) != '@') {
								String tempUnit = lineString.substring(36, Math.min(39, lineString.length())).replace(" ", "").trim();
								// Blank columns leave valid at -1, which falls into the branch
								// that sets printValidConfig "1".
								if (!tempUnit.equals("")){
									valid = Integer.parseInt(tempUnit);	
								}
								if (valid > 0) {
									// The value 998 is mapped to valid -1 and printValidConfig
									// "2"; any other positive value keeps its number with unit
									// "D".
									if (valid==998){
										valid = -1;
										printValidConfig = "2";
									}else{
										validUnit = "D";
									} 
								} else {
									// Zero or blank validity is stored as -1 with printValidConfig
									// "1".
									valid = -1;
									printValidConfig = "1";
								}
							}
						}	
						NutritionalInformation infoNutri = null;
						if (getMapMaxInfoNutri() != null) {
							// Looks up the nutrition id first, then uses its decimal string as the
							// key, matching how processFileInfoNutri stored it.
							Integer idInfoNutri = getMapMaxProdNutriInfo().get(idProd);
							if (idInfoNutri != null)							 {
								String inf = String.valueOf(idInfoNutri);
								infoNutri = getMapMaxInfoNutri().get(inf);
							}
						}
						SpecialAdditionalInformation specialAddInfo = null;
						if (getMapMaxInfoAddSpecial() != null) {
							// The int id is widened to long because this map is keyed by Long.
							Long idSpecialAddInfo = getMapMaxProdInfoAddSpecial().get((long) idProd);
							if (idSpecialAddInfo != null) {
								specialAddInfo = getMapMaxInfoAddSpecial().get(idSpecialAddInfo);
							}
						}
						BigDecimal secondPrice = null;
						if (getMapMaxProdSecondprice() != null){
							secondPrice = (getMapMaxProdSecondprice().get(idProd) == null) ? null : getMapMaxProdSecondprice().get(idProd);
						}
						Product product = new Product();
						product.setIdProd(new Long(idProd));
						product.setDescription1(description);
						product.setNutritionalInformation(infoNutri);
						String market = null;
						// Type "p" or "P" sets product type "W"; every other value sets "U".
						if (type.toLowerCase().equals("p")){
							market = "W";
						}else{
							market = "U";
						}
						product.setPrice(value);
						product.setValid(valid);
						product.setValidType(validUnit);
						product.setPrintValidConfig(printValidConfig);
						product.setSpecialAddInfo(specialAddInfo);
						// Sector is always "00" in this loader.
						product.setSector(sector);
						product.setProductType(market);
						product.setSpecialAddInfo(specialAddInfo);
						product.setSector(sector);
						// The promo price is set only when preco.txt listed this id, so other
						// products keep whatever default Product has.
						if (secondPrice != null){										
							product.setPromoPrice(secondPrice);
						}
						// Lines with a blank description or id 0 are parsed but not stored.
						if (!product.getDescription1().equals("")&& product.getIdProd() != 0){
							mapMaxProducts.put(new Long(idProd), product);
						}
					} else {
						System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
					}
				}
			}
		} catch (FileNotFoundException e) {
			System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			e.printStackTrace();
		}
	}

	/**
	 * Parses NUTRI.TXT by fixed columns into NutritionalInformation objects keyed by id. Lines
	 * with '@' at column 39 or an empty portion (columns 6-40) are skipped. Each decimal field
	 * joins a four-column integer part with the single digit that follows it.
	 */
	private void processFileInfoNutri() {
		int line = 0;
		int currentByte = 0;

		try {
			mapMaxInfoNutri = new HashMap<String, NutritionalInformation>();

			BufferedReader content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath + INFO_NUTRI), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				addInfoContent.append(Character.toString((char) currentByte));
			}
			content.close();
			String data = addInfoContent.toString();
			String lines[] = data.split("\n");
			for (String lineString : lines) {
				line++;
				if (lineString.charAt(0) == SMART_FILE_END) {
					continue;
				} else {
					if (lineString.charAt(39) != '@'){
						String idInfoNutri = lineString.substring(0, 6).replace(" ", "");
						// Only prints a message; the line is still parsed and stored.
						if (Integer.parseInt(idInfoNutri) > URANO_MAX_ID) {
							System.out.println("Erro ao importar nutricionais!");
						} 
						String portion = lineString.substring(6, 41).trim();	
						// Applied after the portion is taken, so the portion keeps its dots while
						// dots in the numeric columns become spaces and are then dropped.
						lineString = lineString.replace(".", " ");
						if (portion.equals("") || portion == null) {	
							continue;
						} else {						
							Integer energeticValue = Integer.parseInt(lineString.substring(41, 46).replace(" ", ""));
							// E.g. columns 50-53 " 12 " and column 54 "5" give "12" + "." + "5",
							// that is 12.5; the fat and fiber fields follow the same pattern at
							// later columns.
							BigDecimal carbohydrate = new BigDecimal(lineString.substring(50, 54).replace(" ","").replace(",", ".")+"."+lineString.substring(54, 55));
							BigDecimal protein = new BigDecimal (lineString.substring(59, 63).replace(" ", "").replace(",", ".")+"."+lineString.substring(63, 64));
							BigDecimal totalFat = new BigDecimal(lineString.substring(68, 72).replace(" ", "").replace(",", ".")+"."+lineString.substring(72, 73));
							BigDecimal saturatedFat = new BigDecimal(lineString.substring(77, 81).replace(" ", "").replace(",", ".")+"."+lineString.substring(81, 82));
							BigDecimal transFat = new BigDecimal(lineString.substring(86, 90).replace(" ", "").replace(",", ".")+"."+lineString.substring(90, 91));
							BigDecimal dietaryFiber = new BigDecimal(lineString.substring(95, 99).replace(" ", "").replace(",", ".")+"."+lineString.substring(99, 100));
							// Sodium is read from the four characters after the last '*' on the
							// line rather than from a fixed column.
							Integer sodium = Integer.parseInt(lineString.substring(lineString.lastIndexOf("*") + 1, lineString.lastIndexOf("*") + 5).replace(" ", ""));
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

							// Round-trips through Integer so the key loses leading zeros, e.g.
							// "000045" is stored as "45".
							Integer value = Integer.parseInt(idInfoNutri);
							idInfoNutri  = value.toString();
							mapMaxInfoNutri.put(idInfoNutri, nutriInfo);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: " + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: " + line);
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same NUTRI.TXT and links product ids to nutrition ids for processFileProducts.
	 * Both the key and the value come from columns 0-5, so each id links to itself. Unlike
	 * processFileInfoNutri, it applies no '@' or empty-portion filter.
	 */
	private void processFileProdNutriInfo() {
		int line = 0;
		int currentByte = 0;
		try {
			mapMaxProdNutriInfo = new HashMap<Integer, Integer>();

			BufferedReader content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath + INFO_NUTRI), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				addInfoContent.append(Character.toString((char) currentByte));
			}
			content.close();
			String data = addInfoContent.toString();
			String lines[] = data.split("\n");
			for (String lineString : lines) {
				line++;
				if (lineString.charAt(0) == SMART_FILE_END) {
					continue;
				} else {
					Integer idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					Integer idInfoNutri = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					mapMaxProdNutriInfo.put(idProd, idInfoNutri);
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: " + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: " + line);
			e.printStackTrace();
		}
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * Null until processFile has run; processFileProducts checks it for null before using it.
	 */
	public HashMap<String, NutritionalInformation> getMapMaxInfoNutri() {
		return mapMaxInfoNutri;
	}

	public void setMapMaxInfoNutri(HashMap<String, NutritionalInformation> mapMaxInfoNutri) {
		this.mapMaxInfoNutri = mapMaxInfoNutri;
	}

	public HashMap<Integer, Integer> getMapMaxProdNutriInfo() {
		return mapMaxProdNutriInfo;
	}

	public void setMapMaxProdNutriInfo(HashMap<Integer, Integer> mapMaxProdNutriInfo) {
		this.mapMaxProdNutriInfo = mapMaxProdNutriInfo;
	}

	public HashMap<Long, Product> getMapMaxProducts() {
		return mapMaxProducts;
	}

	public void setMapMaxProducts(HashMap<Long, Product> mapMaxProducts) {
		this.mapMaxProducts = mapMaxProducts;
	}

	public TreeMap<Long, SpecialAdditionalInformation> getMapMaxInfoAddSpecial() {
		return mapMaxInfoAddSpecial;
	}

	public HashMap<Long, Long> getMapMaxProdInfoAddSpecial() {
		return mapMaxProdInfoAddSpecial;
	}

	public HashMap<Integer, BigDecimal> getMapMaxProdSecondprice() {
		return mapMaxProdSecondPrice;
	}

	/**
	 * Cuts a string into pieces exactly 41 characters long, padding the last piece through
	 * StringUtil.fillStringWithSpace. For example, 90 characters give 2 full pieces plus a
	 * remainder of 8, so contLoop is 3 and the string is padded to 123. An empty string returns an
	 * empty array.
	 */
	private String[] formatLine(String lineToFormat) {
		String line = lineToFormat;
		int contLoop = line.length() / ADD_INFO_LINE_SIZE;

		if (line.length() % ADD_INFO_LINE_SIZE > 0) {
			contLoop++;
		}
		line = StringUtil.fillStringWithSpace(line, contLoop * ADD_INFO_LINE_SIZE, "RIGHT");
		String[] toReturn = new String[contLoop];
		for (int cont = 0; cont < contLoop; cont++) {
			toReturn[cont] = line.substring(ADD_INFO_LINE_SIZE * cont, ADD_INFO_LINE_SIZE * (cont + 1));
		}
		return toReturn;
	}
	/**
	 * Reads preco.txt into a map of product id to second price. The price is built from columns
	 * 6-9 as the integer part and 10-11 as two decimals, e.g. "  15" and "90" give 15.90. No lines
	 * are skipped, so any line shorter than 12 characters ends the load through the catch.
	 */
	private void processFileProdSecondPrice() {
		int currentByte = 0;
		int line = 0;

		try {
			mapMaxProdSecondPrice = new HashMap<Integer, BigDecimal>();

			BufferedReader content = new BufferedReader(new InputStreamReader(
					new FileInputStream(dirPath + PRODUCT_SECOND_PRICE),
					"ISO-8859-1"));

			StringBuffer addInfoContent = new StringBuffer();

			while ((currentByte = content.read()) != -1) {
				addInfoContent.append(Character.toString((char) currentByte));
			}
			content.close();

			String data = addInfoContent.toString();
			String lines[] = data.split("\n");

			for (String lineString : lines) {
				line++;
				Integer idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
				BigDecimal secondPrice = new BigDecimal(lineString.substring(6, 10).replace(" ", "").replace(",", ".") + "." + lineString.substring(10, 12));
				// A repeated id keeps the price from its last line.
				mapMaxProdSecondPrice.put(idProd, secondPrice);
			}
		} catch (FileNotFoundException e) {			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("\nErro na linha:" +line);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("\nErro na linha:" +line);
		}
	}
}
