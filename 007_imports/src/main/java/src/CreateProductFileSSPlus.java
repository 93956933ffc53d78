package src;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.HashMap;

import util.CommandUtil;
import util.StringUtil;

public class CreateProductFileSSPlus {
	
	private static final String ENCODE = "ISO-8859-1";
	
	private static final String RESERVED_SPACE = "00000000000000000000000000000000000000000000000000000000000000000000000";
	
	protected static final char[] CR_LF = { '\r', '\n' };
	
	private static final char[] PRODUCT_START_LINE = { 
		'\u0010',
		'\u0002'  
	};
	
	private static final char[] PRODUCT_INFO_NUTRI_START_LINE = { 
		'\u0011',
		'\u0002'  
	};
	
	private static final char[] PRODUCT_INFO_ADD_LINE_WITH_12_LINES = { 
		'\u0012',
		'\u0002'  
	};
	
	private static final char[] PRODUCT_INFO_ADD_LINE_WITH_22_LINES = { 
		'\u0015',
		'\u0002'  
	};
	
	private static final char PRODUCT_FINALIZER = '\u0003';
	
	private static final char TOPMAXSSPLUS_NOT_PRINT_VALID = 'V';
	
	private static final char TOPMAXSSPLUS_NOT_PRINT_VALID_AND_PACK = 'E';
	
	public static String LABEL_KCAL = "kcal";
	
	public static final String LABEL_G = "g";
	
	public static final String LABEL_MG = "mg";
	
	public static final String LABEL_KJ = "kJ";
	
	public static final int NUTRI_FORMAT_TEXT_FACTOR = 15;
	
	public static final int NUTRI_VD_FORMAT_TEXT_FACTOR = 6;
	
	private static final int INFO_NUTRI_SIZE = 209;
	
	private static final int SPECIAL_ADD_INF_MAX_LINE = 22;
	
	private static final int SPECIAL_ADD_INF_RED_MAX_LINE = 12;
	
	private static final int SPECIAL_ADD_INF_MAX_CHAR_PER_LINE = 56;
	
	private static final int CHK_DIGITS = 4;
	
	private HashMap<Long, Product> mapProducts;
	
	public CreateProductFileSSPlus(HashMap<Long, Product> mapProducts){
		this.mapProducts = mapProducts;
	}
	
	public boolean doExport(String path){
		boolean toReturn = false;
		int lastLineWithInfo;
		StringBuilder fileContent = new StringBuilder();
		Product product;
		char[] startLine = null;
		for(Long prod : mapProducts.keySet()){
			StringBuilder productContent = new StringBuilder();
			try {
				lastLineWithInfo = 0;
				product = mapProducts.get(prod);
				// Find the last non-empty additional info line to choose the record type
				if(product.getSpecialAddInfo() != null){
					for(int x = 1; x <= SPECIAL_ADD_INF_MAX_LINE; x++){
						switch(x){
						case 1:
							if((product.getSpecialAddInfo().getLine1() != null
									&& !product.getSpecialAddInfo().getLine1().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 2:
							if((product.getSpecialAddInfo().getLine2() != null
									&& !product.getSpecialAddInfo().getLine2().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 3:
							if((product.getSpecialAddInfo().getLine3() != null
									&& !product.getSpecialAddInfo().getLine3().equals(""))){
								lastLineWithInfo = x;
							}	
							break;
						case 4:
							if((product.getSpecialAddInfo().getLine4() != null
									&& !product.getSpecialAddInfo().getLine4().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 5:
							if((product.getSpecialAddInfo().getLine5() != null
									&& !product.getSpecialAddInfo().getLine5().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 6:
							if((product.getSpecialAddInfo().getLine6() != null
									&& !product.getSpecialAddInfo().getLine6().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 7:
							if((product.getSpecialAddInfo().getLine7() != null
									&& !product.getSpecialAddInfo().getLine7().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 8:
							if((product.getSpecialAddInfo().getLine8() != null
									&& !product.getSpecialAddInfo().getLine8().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 9:
							if((product.getSpecialAddInfo().getLine9() != null
									&& !product.getSpecialAddInfo().getLine9().equals(""))){
								lastLineWithInfo = x;
							}	
							break;
						case 10:
							if((product.getSpecialAddInfo().getLine10() != null
									&& !product.getSpecialAddInfo().getLine10().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 11:
							if((product.getSpecialAddInfo().getLine11() != null
									&& !product.getSpecialAddInfo().getLine11().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 12:
							if((product.getSpecialAddInfo().getLine12() != null
									&& !product.getSpecialAddInfo().getLine12().equals(""))){
								lastLineWithInfo = x;
							}	
							break;
						case 13:
							if((product.getSpecialAddInfo().getLine13() != null
									&& !product.getSpecialAddInfo().getLine13().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 14:
							if((product.getSpecialAddInfo().getLine14() != null
									&& !product.getSpecialAddInfo().getLine14().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 15:
							if((product.getSpecialAddInfo().getLine15() != null
									&& !product.getSpecialAddInfo().getLine15().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 16:
							if((product.getSpecialAddInfo().getLine16() != null
									&& !product.getSpecialAddInfo().getLine16().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 17:
							if((product.getSpecialAddInfo().getLine17() != null
									&& !product.getSpecialAddInfo().getLine17().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 18:
							if((product.getSpecialAddInfo().getLine18() != null
									&& !product.getSpecialAddInfo().getLine18().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 19:
							if((product.getSpecialAddInfo().getLine19() != null
									&& !product.getSpecialAddInfo().getLine19().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 20:
							if((product.getSpecialAddInfo().getLine20() != null
									&& !product.getSpecialAddInfo().getLine20().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 21:
							if((product.getSpecialAddInfo().getLine21() != null
									&& !product.getSpecialAddInfo().getLine21().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						case 22:
							if((product.getSpecialAddInfo().getLine22() != null
									&& !product.getSpecialAddInfo().getLine22().equals(""))){
								lastLineWithInfo = x;
							}
							break;
						}
					}
					
				}
				if(lastLineWithInfo > 0){
					startLine = lastLineWithInfo > SPECIAL_ADD_INF_RED_MAX_LINE ?
							PRODUCT_INFO_ADD_LINE_WITH_22_LINES : PRODUCT_INFO_ADD_LINE_WITH_12_LINES;
				} else {
					startLine = product.getNutritionalInformation() == null ?
							PRODUCT_START_LINE : PRODUCT_INFO_NUTRI_START_LINE;
				}
				Long prodId = product.getIdProd();
				if(prodId != null && prodId > 0 && prodId <= 999999){
					productContent.append(StringUtil.fillLeftZeroes(prodId, 6));				
				} else {
					continue;
				}
				String productType = product.getProductType();
				if(productType != null && !productType.equals("")){
					productContent.append(productType.substring(0, 1));
				} else {
					productContent.append("W");
				}
				String desciption1 = product.getDescription1();
				if(desciption1 != null && !desciption1.equals("")){
					productContent.append(StringUtil.fillStringWithSpace(desciption1, 
							30, "RIGHT"));
				} else {
					continue;
				}
				String desciption2 = product.getDescription2();
				if(desciption2 != null && !desciption2.equals("")){
					productContent.append(StringUtil.fillStringWithSpace(desciption2, 
							30, "RIGHT"));
				} else {
					productContent.append("                              ");
				}
				String desciption3 = product.getDescription3();
				if(desciption3 != null && !desciption3.equals("")){
					productContent.append(StringUtil.fillStringWithSpace(desciption3, 
							30, "RIGHT"));
				} else {
					productContent.append("                              ");
				}
				String desciption4 = product.getDescription4();
				if(desciption4 != null && !desciption4.equals("")){
					productContent.append(StringUtil.fillStringWithSpace(desciption4, 
							30, "RIGHT"));
				} else {
					productContent.append("                              ");
				}
				
				String price = StringUtil.fillLeftZeroes(product.getPrice().toString(), 9);
				if(price != null){
					productContent.append(price);
				} else {
					productContent.append("000000000");
				}
				Integer valid = product.getValid();
				if(valid != null && valid >= 0){
					productContent.append(StringUtil.fillLeftZeroes(valid.intValue(), 4));
				} else {
					productContent.append("0000");
				}
				int validFlag = Integer.parseInt(product.getPrintValidConfig());
				switch(validFlag){
				case 0:
					productContent.append(product.getValidType());
					break;
				case 1:
					productContent.append(TOPMAXSSPLUS_NOT_PRINT_VALID);
					break;
				case 2:
					productContent.append(TOPMAXSSPLUS_NOT_PRINT_VALID_AND_PACK);
					break;
				}
				Integer priceVersion = product.getPriceVersion();
				if(priceVersion != null){
					productContent.append(priceVersion);
				} else {
					productContent.append("0");
				}
				productContent.append("000");
				BigDecimal taraPreDet = product.getTaraPreDet();
				if(taraPreDet != null){
					productContent.append(StringUtil.fillLeftZeroes(taraPreDet.toString(), 5));
				} else {
					productContent.append("00000");
				}
				BigDecimal glaciate = product.getGlaciate();
				if(glaciate != null){
					productContent.append(StringUtil.fillLeftZeroes(glaciate.toString(), 5));
				} else {
					productContent.append("00000");
				}
				String sector = product.getSector();
				if(sector != null && !sector.equals("")){
					productContent.append(sector);
				} else {
					productContent.append("00");
				}
				productContent.append("                              ");
				productContent.append("                              ");
				productContent.append("                              ");
				productContent.append("                              ");
				BigDecimal secondPrice = product.getPromoPrice();
				if(secondPrice != null){
					productContent.append(StringUtil.fillLeftZeroes(secondPrice.toString(), 9));
				} else {
					productContent.append("000000000");
				}
				productContent.append("00000000000000000000");
				productContent.append("00000000000000000000000000000000000000000000000000000000000000000000000");
				NutritionalInformation nutritionInformation = product.getNutritionalInformation();
				
				if (nutritionInformation != null) {
					Long nutritionalInformationId = nutritionInformation == null ? null : new Long(1);
					String portion = nutritionInformation.getPortion() == null ? 
							null : nutritionInformation.getPortion();
					BigDecimal carbohydrate = null;
					if(nutritionInformation.getCarbohydrate() != null){
						carbohydrate = nutritionInformation.getCarbohydrate();
					}
					Integer energeticValue = null;
					if(nutritionInformation.getEnergeticValue() != null){
						energeticValue = nutritionInformation.getEnergeticValue();
					}
					BigDecimal protein = null;
					if(nutritionInformation.getProtein() != null){
						protein = nutritionInformation.getProtein();
					}
					BigDecimal totalFat = null;
					if(nutritionInformation.getTotalFat() != null){
						totalFat = nutritionInformation.getTotalFat();
					}
					BigDecimal saturatedFat = null;
					if(nutritionInformation.getSaturatedFat() != null){
						saturatedFat = nutritionInformation.getSaturatedFat();
					}
					BigDecimal transFat = null;
					if(nutritionInformation.getTransFat() != null){
						transFat = nutritionInformation.getTransFat();
					}
					BigDecimal dietaryFiber = null;
					if(nutritionInformation.getDietaryFiber() != null){
						dietaryFiber = nutritionInformation.getDietaryFiber();
					}
					Integer sodium = null; 
					if(nutritionInformation.getSodium() != null){
						sodium = nutritionInformation.getSodium();
					}
					if (nutritionalInformationId != null && 
							portion != null && 
							carbohydrate != null && 
							energeticValue != null && 
							protein != null && totalFat != null && 
							saturatedFat != null && 
							transFat != null && 
							dietaryFiber != null && 
							sodium != null) {
						// An all-zero table is treated as no nutritional information
						BigDecimal zeroBigDecimal = new BigDecimal("0.0");
						if ((carbohydrate.compareTo(zeroBigDecimal) == 0) && 
								(energeticValue == 0) && 
								(protein.compareTo(zeroBigDecimal) == 0) && 
								(totalFat.compareTo(zeroBigDecimal) == 0) && 
								(saturatedFat.compareTo(zeroBigDecimal) == 0)	&& 
								(transFat.compareTo(zeroBigDecimal) == 0) && 
								(dietaryFiber.compareTo(zeroBigDecimal) == 0)	&& 
								(sodium == 0)) {
							nutritionInformation = null;
						}
					}
				}
	
				if (nutritionInformation != null) {
					productContent.append(formatNutritionalInformation(nutritionInformation));
				} else if ((startLine == PRODUCT_INFO_ADD_LINE_WITH_12_LINES) ||
						(startLine == PRODUCT_INFO_ADD_LINE_WITH_22_LINES)) {
					productContent.append(StringUtil.fillStringWithSpace("", 
							INFO_NUTRI_SIZE, "RIGHT"));
				} else {
					startLine = PRODUCT_START_LINE;
				}
				if ((startLine == PRODUCT_INFO_ADD_LINE_WITH_12_LINES)
						|| (startLine == PRODUCT_INFO_ADD_LINE_WITH_22_LINES)) {
					int numberLines = startLine == PRODUCT_INFO_ADD_LINE_WITH_12_LINES ?
							SPECIAL_ADD_INF_RED_MAX_LINE: SPECIAL_ADD_INF_MAX_LINE;
					for(int x = 1; x <= numberLines; x++){
						switch(x){
						case 1:
							String line1 = product.getSpecialAddInfo().getLine1();
							if(line1 != null && !line1.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line1, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 2:
							String line2 = product.getSpecialAddInfo().getLine2();
							if(line2 != null && !line2.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line2, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 3:
							String line3 = product.getSpecialAddInfo().getLine3();
							if(line3 != null && !line3.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line3, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}	
							break;
						case 4:
							String line4 = product.getSpecialAddInfo().getLine4();
							if(line4 != null && !line4.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line4, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 5:
							String line5 = product.getSpecialAddInfo().getLine5();
							if(line5 != null && !line5.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line5, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 6:
							String line6 = product.getSpecialAddInfo().getLine6();
							if(line6 != null && !line6.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line6, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 7:
							String line7 = product.getSpecialAddInfo().getLine7();
							if(line7 != null && !line7.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line7, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 8:
							String line8 = product.getSpecialAddInfo().getLine8();
							if(line8 != null && !line8.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line8, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 9:
							String line9 = product.getSpecialAddInfo().getLine9();
							if(line9 != null && !line9.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line9, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}	
							break;
						case 10:
							String line10 = product.getSpecialAddInfo().getLine10();
							if(line10 != null && !line10.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line10, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 11:
							String line11 = product.getSpecialAddInfo().getLine11();
							if(line11 != null && !line11.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line11, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 12:
							String line12 = product.getSpecialAddInfo().getLine12();
							if(line12 != null && !line12.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line12, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}	
							break;
						case 13:
							String line13 = product.getSpecialAddInfo().getLine13();
							if(line13 != null && !line13.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line13, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 14:
							String line14 = product.getSpecialAddInfo().getLine14();
							if(line14 != null && !line14.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line14, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 15:
							String line15 = product.getSpecialAddInfo().getLine15();
							if(line15 != null && !line15.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line15, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 16:
							String line16 = product.getSpecialAddInfo().getLine16();
							if(line16 != null && !line16.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line16, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 17:
							String line17 = product.getSpecialAddInfo().getLine17();
							if(line17 != null && !line17.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line17, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 18:
							String line18 = product.getSpecialAddInfo().getLine18();
							if(line18 != null && !line18.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line18, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 19:
							String line19 = product.getSpecialAddInfo().getLine19();
							if(line19 != null && !line19.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line19, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 20:
							String line20 = product.getSpecialAddInfo().getLine20();
							if(line20 != null && !line20.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line20, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						case 21:
							String line21 = product.getSpecialAddInfo().getLine21();
							if(line21 != null && !line21.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line21, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;	
						case 22:
							String line22 = product.getSpecialAddInfo().getLine22();
							if(line22 != null && !line22.equals("")){
								productContent.append(StringUtil.fillStringWithSpace(line22, 
										SPECIAL_ADD_INF_MAX_CHAR_PER_LINE, "RIGHT"));
							} else {
								productContent.append("                                                        ");
							}
							break;
						}
					}
				}
				
				byte[] productByteArray = CommandUtil.charArrayToByteArray((productContent.toString()).toCharArray());
				
				productContent = new StringBuilder();
				productContent.append(new String(productByteArray, ENCODE));
				
				// Checksum over the record body, as 4 lowercase hex digits
				String chkHex = Integer.toHexString(CommandUtil.getCHKNoConvert(productContent.toString()));
				chkHex = StringUtil.fillLeftZeroesFor4Bytes(chkHex, CHK_DIGITS).toLowerCase();
				
				productContent.append(chkHex);
				
				productContent.insert(0, startLine);
				productContent.append(PRODUCT_FINALIZER);
				productContent.append(CR_LF);
				
				fileContent.append(productContent);
			} catch(Exception e){
				e.printStackTrace();
				continue;
			}
		}
		if(fileContent.length() != 0){
			try {
				String fileName = new StringBuilder(String.valueOf(path)).append("\\Arquivos\\").append("Produtos_convertidos").append(".txt").toString(); 
				OutputStream os = new FileOutputStream(fileName);
				try {
					os.write(fileContent.toString().getBytes(ENCODE));
				} finally {
					os.close();
				}
				fileContent = null;
				toReturn = true;
			} catch (IOException e) {
				toReturn = false;
				e.printStackTrace();
			}
		}
		return toReturn;
	}
	
	
	
	public String formatNutritionalInformation(
			NutritionalInformation nutritionalInformation) {
 
		float dailyEnergetic = 2000.0F;
		float dailyCarbohydrate = 300.0F;
		float dailyProtein = 75.0F;
		float dailyTotalFat = 55.0F;
		float dailySaturatedFat = 22.0F;
		float dailyDietaryFiber = 25.0F;
		float dailySodium = 2400.0F;

		String portionString = new StringBuilder("  Porcao de ").append(
				StringUtil
						.fillStringWithSpace(nutritionalInformation.getPortion(),
								29,
								"RIGHT")).toString();

		if (portionString.length() > 41) {
			portionString = portionString.substring(0, 41);
		}

		String portionKcal = LABEL_KCAL;
		String portionG = LABEL_G;
		String portionMg = LABEL_MG;
		String portionKj = LABEL_KJ;

		BigDecimal carbohydrate = new BigDecimal(0);
		BigDecimal protein = new BigDecimal(0);
		BigDecimal totalFat = new BigDecimal(0);
		BigDecimal saturatedFat = new BigDecimal(0);
		BigDecimal transFat = new BigDecimal(0);
		BigDecimal dietaryFiber = new BigDecimal(0);
		BigDecimal minValueComparator = new BigDecimal(10);

		StringBuffer sb = new StringBuffer();	

		String title = StringUtil.fillStringWithSpace(
				new StringBuilder(portionString).append(nutritionalInformation.getPortion()).toString(), 41,
				"RIGHT");
		sb.append(title);

		int calPortionInKj = (int)(nutritionalInformation.getEnergeticValue() * 4.200);

		String calPortion = nutritionalInformation.getEnergeticValue()
				+ portionKcal + "=" + calPortionInKj + portionKj;
		String kCalPortion = null;
		if (calPortion.length() > NUTRI_FORMAT_TEXT_FACTOR - 1) {
			kCalPortion = StringUtil.fillStringWithSpace(calPortion,
					(NUTRI_FORMAT_TEXT_FACTOR + 1), "LEFT");
		} else {
			kCalPortion = StringUtil.fillStringWithSpace(calPortion,
					NUTRI_FORMAT_TEXT_FACTOR, "LEFT");
		}

		String vkcalVD = new StringBuilder()
				.append(new BigDecimal((float) nutritionalInformation
						.getEnergeticValue() * 100 / dailyEnergetic)
						.setScale(0, BigDecimal.ROUND_HALF_UP)).toString();
		String kCalPortionVD = null;
		if (calPortion.length() > NUTRI_FORMAT_TEXT_FACTOR - 1) {
			kCalPortionVD = StringUtil
					.fillStringWithSpace(new StringBuilder(vkcalVD).append("%")
							.toString(), (NUTRI_VD_FORMAT_TEXT_FACTOR - 1), "LEFT");
		} else {
			kCalPortionVD = StringUtil
					.fillStringWithSpace(new StringBuilder(vkcalVD).append("%")
							.toString(), NUTRI_VD_FORMAT_TEXT_FACTOR, "LEFT");
		}
		if (kCalPortion.equals("0.0")) {
			kCalPortion = "0";
		}

		sb.append(new StringBuilder(kCalPortion).append(kCalPortionVD)
				.toString());

		carbohydrate = nutritionalInformation.getCarbohydrate();
		String carbohydratePortion = StringUtil
				.fillStringWithSpace(
						(minValueComparator.compareTo(carbohydrate) == 1 ? carbohydrate
								.setScale(1, BigDecimal.ROUND_HALF_UP) : Math.round(carbohydrate
								.doubleValue()))
								+ " " + portionG,
								NUTRI_FORMAT_TEXT_FACTOR,
								"LEFT");
		if (carbohydratePortion.contains("0.0")) {
			carbohydratePortion = carbohydratePortion.replace("0.0", "  0");
		}
		String carbohydrateVD = new StringBuilder()
				.append(new BigDecimal(nutritionalInformation
						.getCarbohydrate().floatValue() * 100 / dailyCarbohydrate)
						.setScale(0, BigDecimal.ROUND_HALF_UP)).toString();
		String carbohydratePortionVD = StringUtil.fillStringWithSpace(
				new StringBuilder(carbohydrateVD).append("%").toString(),
				NUTRI_VD_FORMAT_TEXT_FACTOR, "LEFT");
		sb.append(new StringBuilder(carbohydratePortion).append(
				carbohydratePortionVD).toString());

		protein = nutritionalInformation.getProtein();
		String proteinPortion = StringUtil
				.fillStringWithSpace(
						(minValueComparator.compareTo(protein) == 1 ? protein
								.setScale(1, BigDecimal.ROUND_HALF_UP) : Math.round(protein.doubleValue()))
								+ " " + portionG,
								NUTRI_FORMAT_TEXT_FACTOR,
								"LEFT");
		if (proteinPortion.contains("0.0")) {
			proteinPortion = proteinPortion.replace("0.0", "  0");
		}
		String proteinVD = new StringBuilder()
				.append(new BigDecimal(nutritionalInformation
						.getProtein().floatValue() * 100 / dailyProtein).setScale(0,
								BigDecimal.ROUND_HALF_UP)).toString();
		String proteinPortionVD = StringUtil.fillStringWithSpace(
				new StringBuilder(proteinVD).append("%").toString(),
				NUTRI_VD_FORMAT_TEXT_FACTOR, "LEFT");
		sb.append(new StringBuilder(proteinPortion).append(proteinPortionVD)
				.toString());

		totalFat = nutritionalInformation.getTotalFat();

		String totalFatPortion = StringUtil.fillStringWithSpace(
				(minValueComparator.compareTo(totalFat) == 1 ? totalFat
						.setScale(1, BigDecimal.ROUND_HALF_UP) : Math.round(totalFat.doubleValue()))
						+ " " + portionG, NUTRI_FORMAT_TEXT_FACTOR,
						"LEFT");
		if (totalFatPortion.contains("0.0")) {
			totalFatPortion = totalFatPortion.replace("0.0", "  0");
		}
		String totalFatVD = new StringBuilder()
				.append(new BigDecimal(nutritionalInformation
						.getTotalFat().floatValue() * 100 / dailyTotalFat).setScale(
								0, BigDecimal.ROUND_HALF_UP)).toString();
		String totalFatPortionVD = StringUtil.fillStringWithSpace(new StringBuilder(
				totalFatVD).append("%").toString(),
				NUTRI_VD_FORMAT_TEXT_FACTOR, "LEFT");
		sb.append(new StringBuilder(totalFatPortion)
				.append(totalFatPortionVD).toString());

		saturatedFat = nutritionalInformation.getSaturatedFat();
		String saturatedFatPortion = StringUtil.fillStringWithSpace((minValueComparator.compareTo(saturatedFat) == 1 ? 
							saturatedFat.setScale(1, BigDecimal.ROUND_HALF_UP) : Math.round(saturatedFat.doubleValue()))
								+ " " + portionG,
								NUTRI_FORMAT_TEXT_FACTOR,
								"LEFT");
		String satFatVD = "0";
		if (saturatedFatPortion.contains("0.0")) {
			saturatedFatPortion = saturatedFatPortion.replace("0.0", "  0");
		}

		if (dailySaturatedFat != 0) {
			satFatVD = new StringBuilder().append(new BigDecimal(nutritionalInformation.getSaturatedFat().floatValue() * 100
							/dailySaturatedFat).setScale(0, BigDecimal.ROUND_HALF_UP))
							.toString();
		}
		String satFatPortionVD = StringUtil.fillStringWithSpace(
				new StringBuilder(satFatVD).append("%").toString(),
				NUTRI_VD_FORMAT_TEXT_FACTOR,
				"LEFT");
		
		sb.append(new StringBuilder(saturatedFatPortion).append(satFatPortionVD).toString());
		
		transFat = nutritionalInformation.getTransFat();

		String transFatPortion = StringUtil
				.fillStringWithSpace(
						(minValueComparator.compareTo(transFat) == 1 ? transFat
								.setScale(1, BigDecimal.ROUND_HALF_UP) : Math.round(transFat.doubleValue()))
								+ " " + portionG,
								NUTRI_FORMAT_TEXT_FACTOR,
								"LEFT");
		if (transFatPortion.contains("0.0")) {
			transFatPortion = transFatPortion.replace("0.0", "  0");
		}
		String transFatPortionVD = StringUtil
				.fillStringWithSpace(
						"-",
						NUTRI_VD_FORMAT_TEXT_FACTOR,
						"LEFT");
		sb.append(new StringBuilder(transFatPortion).append(transFatPortionVD).toString());

		dietaryFiber = nutritionalInformation.getDietaryFiber();
		String dietaryFiberPortion = StringUtil
				.fillStringWithSpace(
						(minValueComparator.compareTo(dietaryFiber) == 1 ? dietaryFiber
								.setScale(1, BigDecimal.ROUND_HALF_UP) : Math.round(dietaryFiber.doubleValue()))
								+ " " + portionG,
								NUTRI_FORMAT_TEXT_FACTOR,
								"LEFT");
		if (dietaryFiberPortion.contains("0.0")) {
			dietaryFiberPortion = dietaryFiberPortion.replace("0.0", "  0");
		}
		String dietaryFiberVD = new StringBuilder()
				.append(new BigDecimal(nutritionalInformation
						.getDietaryFiber().floatValue() * 100 / dailyDietaryFiber)
						.setScale(0, BigDecimal.ROUND_HALF_UP)).toString();
		String dietaryFiberPortionVD = StringUtil.fillStringWithSpace(new StringBuilder(
				dietaryFiberVD).append("%").toString(),
				NUTRI_VD_FORMAT_TEXT_FACTOR, "LEFT");
		sb.append(new StringBuilder(dietaryFiberPortion).append(dietaryFiberPortionVD).toString());

		String sodiumPortion = StringUtil
				.fillStringWithSpace(
						nutritionalInformation.getSodium() + portionMg,
						NUTRI_FORMAT_TEXT_FACTOR, "LEFT");

		String sodiumVD = new StringBuilder()
				.append(new BigDecimal((float) nutritionalInformation
						.getSodium() * 100 / dailySodium).setScale(0,
								BigDecimal.ROUND_HALF_UP)).toString();
		String sodiumPortionVD = StringUtil.fillStringWithSpace(
				new StringBuilder(sodiumVD).append("%").toString(),
				NUTRI_VD_FORMAT_TEXT_FACTOR, "LEFT");
		sb.append(new StringBuilder(sodiumPortion).append(sodiumPortionVD)
				.toString());

		return sb.toString();
	}
	
}
