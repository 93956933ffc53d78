/*
 * Imports a product catalogue from two fixed-width ISO-8859-1 text files into in-memory maps of
 * products, nutritional data and multi-line additional texts. processFile runs four passes in a
 * fixed order: REC_ASS.TXT is parsed into numbered text records plus a product-to-record index,
 * then CADTXT.TXT is read three times, for the product-to-nutrition index, the nutrition records
 * and finally the products. The product pass attaches data only by looking it up in the maps the
 * earlier passes filled, so it must run last. Each pass catches its own exceptions, so one failing
 * pass leaves its map empty or partial and the remaining passes still run.
 */
package imports;

import java.io.BufferedReader;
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

/**
 * After processFile returns, callers read the results through the getters. Each pass creates a new
 * map on every run, so a second processFile call discards the previous results.
 */
public class ImportSmartFilesWithRecipe{

	/**
	 * Chunk width used by formatLine.
	 */
	private static final int ADD_INFO_LINE_SIZE = 41;
	/**
	 * Both file names are resolved against dirPath.
	 */
	private static final String PRODUCT_FILE = "CADTXT.TXT";
	private static final String INFO_ADD_FILE = "REC_ASS.TXT";
	
	private String dirPath;
	/**
	 * Keyed by the nutrition id as a decimal string without leading zeros, so "001234" is stored
	 * under "1234". This matches the String.valueOf lookup in processFileProducts.
	 */
	private HashMap<String, NutritionalInformation> mapMaxInfoNutri;
	/**
	 * Product code to nutrition id, filled from columns 0-6 of each CADTXT.TXT line.
	 */
	private HashMap<Integer, Integer> mapMaxProdNutriInfo;
	/**
	 * Record number (1, 2, 3... in file order) to the text lines of that REC_ASS.TXT record.
	 */
	private TreeMap<Long, SpecialAdditionalInformation> mapMaxInfoAddSpecial;
	/**
	 * Product code to record number in mapMaxInfoAddSpecial. If a code appears in two records, the
	 * later record wins.
	 */
	private HashMap<Long, Long> mapMaxProdInfoAddSpecial;
	/**
	 * Only products with a non-empty description and a non-zero code end up here, keyed by code.
	 */
	private HashMap<Long, Product> mapMaxProducts;

	/**
	 * Lines whose first character is this end-of-file marker are skipped by every CADTXT.TXT pass.
	 */
	private static final char SMART_FILE_END = 0x1A;
	/**
	 * Products with a larger code are skipped. Nutrition records over the limit are only reported.
	 */
	private static final long URANO_MAX_ID = 999999;
	
	/**
	 * Realiza a importacao de produtos e dados relacionados a produtos
	 * @param dirPath diretorio onde estao os arquivos a importar
	 * */
	public void processFile( String dirPath ){
		// The separator is always appended, so the argument is expected without a trailing one.
		this.dirPath = ( dirPath + File.separator );
		
		try{
			// Products read the three maps built here, so this ordering must be kept when adding
			// passes.
			this.processFileInfoAddSpecial();  // 1
			this.processFileProdNutriInfo();  //2
			this.processFileInfoNutri(); // 3
			this.processFileProducts();	 // 4
			
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads REC_ASS.TXT one character at a time and treats each '@' as the end of a record. Any
	 * text after the last '@' is never parsed. The try wraps the whole loop, so the first record
	 * that fails to parse ends the pass, keeping only the records before it.
	 */
	private void processFileInfoAddSpecial(){
		
		int currentByte = 0;
		long contInfo = 0;
		this.mapMaxInfoAddSpecial = new TreeMap<Long, SpecialAdditionalInformation>();
		this.mapMaxProdInfoAddSpecial = new HashMap<Long, Long>();
		BufferedReader content = null;
		
		try {
			content = new BufferedReader(
					 					new InputStreamReader(
				 							  new FileInputStream(this.dirPath + INFO_ADD_FILE), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			
			// read() returns a char code here, and 64 is '@'.
			while( ( currentByte = content.read() ) != -1 ){ //faz leitura do arquivo ate nao conter mais caracteres
				if( currentByte != 64  ){ //@
					addInfoContent.append( Character.toString( Character.valueOf( (char) currentByte ) ) );
				} else{
					// Numbers records from 1. This value becomes the key shared by the two maps.
					contInfo++;
					/*
					 * Informacao adicional
					 * 
					 * Retira tudo indesejado para que somente a informacao adicional seja processada.
					 * As informacoes adicionais sao mapeadas de acordo com seus respectivos codigos; somente
					 * ocorrera a adicao das informacaoes adicionais aos produtos posteriormente, 
					 * quando todas as informacoes adicionais, nutricionais e produtos estejam salvas na memoria
					 */
	
					while( addInfoContent.toString().startsWith( "\n" ) || addInfoContent.toString().startsWith( "\r" ) ){
						// The fixed offsets below count from the first character of the record, so
						// any CR/LF left over from the previous record must be removed first.
						addInfoContent.delete(0, 1); //remove quebras de linha iniciais
					}
					
					// Drops the first 12 characters of the record.
					addInfoContent = new StringBuffer( addInfoContent.toString().substring( 12, addInfoContent.length() ) ); //deleta linha de codigo e cabecalho
					
					// The 12 characters after that hold the codes. Only the first 6 are used, as
					// the product code.
					String lineInfoCodes = addInfoContent.toString().substring( 0, 12 );
					
					// Turns CR and CRLF endings into single LF so the split below sees one entry
					// per text line. Because the collapse is applied once, blank lines can still
					// leave empty entries.
					addInfoContent = new StringBuffer( addInfoContent.toString().replaceAll( "\r", "\n" ).replaceAll( "\n\n", "\n" ) ); //substitui \r por \n em todo o arquivo
					// The text body starts 12 characters after the code block.
					String[] stringLines2 = addInfoContent.toString().substring( 12, addInfoContent.length() ).split( "\n" ) ; //faz split em quebras de linha
					
					// Holds at most 23 pieces. Pieces beyond that are not stored.
					String[] stringLines = new String[23]; //linhas da informacao adicional
					
					Integer cont = 0;
					int i = 0;
					// Cuts each line into 56-character pieces. For example, a 130-character line
					// gives 56 + 56 + 18, which is 3 pieces. An empty line gives none, so blank
					// lines are dropped.
					for(String str : stringLines2){ //para cada linha, verifica se a linha possui mais de 56 caracteres, caso sim, faz split em intervalos de 56
						for(i = 0; i < (str.length() / 56) && cont < stringLines.length ; i++){
							stringLines[cont] = str.substring( 56 * i, 56 * (i + 1) );
							cont++;
						}
						if( str.length() % 56 != 0 && cont < stringLines.length ){
							stringLines[cont] = str.substring( 56 * i, str.length() );
							cont++;
						}
					}
					
					/* CODIGO E SETAMENTO DE DADOS PARA A INFORMACAO ADICIONAL */
					
					SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
					
					// Spaces or non-digits in these six characters throw NumberFormatException and
					// end the pass.
					long idProd = Long.parseLong( lineInfoCodes.substring( 0, 6 ) );
					
					// Pieces are assigned in order to Line1..Line22. A 23rd piece fits in the
					// array but is not stored. Each piece is cut to 56 characters and trimmed, so
					// stored lines carry no padding.
					for(int x = 0; x < (cont); x++){
						switch( x ){
							case 0 : sai.setLine1( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 1 : sai.setLine2( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 2 : sai.setLine3( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 3 : sai.setLine4( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 4 : sai.setLine5( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 5 : sai.setLine6( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 6 : sai.setLine7( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 7 : sai.setLine8( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 8 : sai.setLine9( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 9 : sai.setLine10( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 10 : sai.setLine11( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 11 : sai.setLine12( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 12 : sai.setLine13( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 13 : sai.setLine14( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 14 : sai.setLine15( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 15 : sai.setLine16( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 16 : sai.setLine17( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 17 : sai.setLine18( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 18 : sai.setLine19( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 19 : sai.setLine20( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 20 : sai.setLine21( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
							case 21 : sai.setLine22( StringUtil.fillStringWithSpace( stringLines[x], 56, "RIGHT" ).substring( 0, 56 ).trim() ) ; break;
						}
					}

					// Several products may point at the same number. A record whose code is later
					// reused stays in this map but is no longer referenced.
					this.mapMaxInfoAddSpecial.put( contInfo, sai );
					this.mapMaxProdInfoAddSpecial.put( idProd, contInfo );
					
					// Starts the next record with an empty buffer.
					addInfoContent = new StringBuffer();
				}
			}
			
		} catch (FileNotFoundException e) {
	
		} catch (IOException e){
			// A missing REC_ASS.TXT is ignored silently above, leaving both maps empty so no
			// product gets additional info. The number printed here is the record count reached,
			// not a file line.
			System.out.println( "Erro ao importar informacoes adicionais especiais!" + "\n" + "Erro na linha: " + Integer.valueOf( (int) contInfo ));
			e.printStackTrace();
		} catch (Exception e){
			System.out.println( "Erro ao importar informacoes adicionais especiais!" + "\n" + "Erro na linha: " + Integer.valueOf( (int) contInfo ));
			e.printStackTrace();
		} finally{
			FilesUtil.closeReader(content );
		}
	}
	
	/**
	 * Builds Product objects from CADTXT.TXT. Columns are 0-6 code, 6 type, 7-29 description,
	 * 29-34 integer price, 34-36 price decimals and 36-39 shelf-life days. Nutrition and
	 * additional info are attached by code through the earlier maps. Any exception ends the
	 * remaining lines.
	 */
	private void processFileProducts(){
		LineNumberReader lnr = null;
		
		int line = 0;
		
		try{
			
			this.mapMaxProducts = new HashMap<Long, Product>();
		
			lnr = new LineNumberReader(
					 				   new InputStreamReader(
	 					 					  new FileInputStream( this.dirPath + PRODUCT_FILE ), "ISO-8859-1") );
			
			String lineString = null;
			// Every imported product gets sector "00".
			String sector = "00";
			
			while( ( lineString = lnr.readLine() ) != null ){
				line++;
				// An empty line makes charAt(0) throw. The generic catch then ends the pass.
				if( lineString.charAt( 0 ) != SMART_FILE_END ){
					
					/*============= IMPORTANDO INFORMAÇÕES DO PRODUTO ===============*/

					int idProd = Integer.parseInt( lineString.substring(0, 6).replace( " ", "" ) );
					if( idProd > URANO_MAX_ID ){ //nao deve importar codigos os quais ultrapassem o limite do URANO, 999.999
						System.out.println("Erro ao importar produtos!" + "\n" + "Erro na linha: " + line );
						continue;
					}
					
					String type = lineString.substring(6, 7);
					
					// Trimmed, so a blank description yields "" and the product is dropped at the
					// final check.
					String description = lineString.substring( 7, 29 ).trim();
					
					// Builds the price from its two parts, for example "   12" and "50" giving
					// 12.50.
					BigDecimal value = new BigDecimal(
							(lineString.substring(29, 34).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(34, 36))
					);
					
					int valid = -1;
					String validUnit = null;
					String printValidConfig = "0"; // data de vencimento nao possui mascara

					// An '@' at column 36 marks a line whose nutrition block starts right after
					// the price, so the shelf-life field is absent and the defaults (-1, null,
					// "0") remain. With digits, "  5" gives 5 days with unit "D", "998" gives -1
					// with config "2", and "  0" or blanks give -1 with config "1".
					if( lineString.length() > 36 && lineString.charAt( 36 ) != (char) 64 /*@*/){
						String tempUnit = lineString.substring( 36, Math.min( 39, lineString.length() ) ).replace( " ", "" );
						
						if(!tempUnit.equals( "" )){
							valid = Integer.parseInt(tempUnit);
						}
						
						if( valid > 0 ){ // dias de validade
							if( valid == 998 ){ // validade indeterminada
								valid = -1;
								printValidConfig = "2"; // nao impressa data de vencimento
							} else{ // produto possui validade especificada com sucesso
								validUnit = "D"; // unidade especificada en dias
							}
						} else{
							valid = -1;
							printValidConfig = "1";
						}
					}
					
					
					/*============= FIM IMPORTANDO INFORMAÇÕES DO PRODUTO ==============*/
					
					/* FAZ BUSCA DOS OBJETOS JA PROCESSADOS PREVIAMENTE, CASO E EXISTA; E COLETA DADOS DELES*/
					
					NutritionalInformation infoNutri = null;
					
					// Two lookups: code to nutrition id, then id to record by its string form. For
					// example, code 1234 finds id 1234 and then key "1234". A missing entry leaves
					// the product with null nutrition.
					if( this.getMapMaxInfoNutri() != null ){
						Integer idInfoNutri = this.getMapMaxProdNutriInfo().get( Integer.valueOf( idProd ) );
						if( idInfoNutri != null ){
							infoNutri = this.getMapMaxInfoNutri().get( String.valueOf( idInfoNutri ) );
						}
					} 
					
					SpecialAdditionalInformation specialAddInfo = null;
					
					if( this.getMapMaxInfoAddSpecial() != null ){
						// The code is looked up in the product index and then in the numbered
						// record map. If either step finds nothing, specialAddInfo stays null.
						Long idSpecialAddInfo = this.getMapMaxProdInfoAddSpecial().get( Long.valueOf( idProd ) );
						if( idSpecialAddInfo != null ){
							specialAddInfo = this.getMapMaxInfoAddSpecial().get( idSpecialAddInfo );
						}
					} 
					
					// Setando produto
					Product product = new Product();
					product.setIdProd( new Long( idProd ) );
					product.setDescription1( description );
					product.setNutritionalInformation( infoNutri );

					String market = null;
					
					// "P" or "p" means weighable ("W"). Any other type character means unit-priced
					// ("U").
					if( type.toLowerCase().equals( "p" ) ){ // pesavel
						market = "W";
					} else{ // unitario
						market = "U";
					}
					
					product.setPrice( value );
					product.setValid( valid );
					product.setValidType( validUnit );
					product.setPrintValidConfig( printValidConfig );
					product.setSpecialAddInfo( specialAddInfo );
					product.setSector( sector );
					product.setProductType( market );
					product.setSpecialAddInfo( specialAddInfo );
					product.setSector( sector );
					
					// A repeated code overwrites the product stored earlier.
					if( !product.getDescription1().equals( "" ) && ( product.getIdProd().longValue() != 0L ) ){
						// Adiciona produto ao map de produtos
						this.mapMaxProducts.put( Long.valueOf( idProd ), product );
					}

				}
			}	
		} catch (FileNotFoundException e){
			// Unlike REC_ASS.TXT, a missing CADTXT.TXT is reported and leaves mapMaxProducts
			// empty.
			System.out.println("Erro ao importar produtos!" + "\n" + "Erro na linha: " + line );
			e.printStackTrace();
		} catch(IOException e){
			System.out.println("Erro ao importar produtos!" + "\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} catch(Exception e){
			System.out.println("Erro ao importar produtos!" + "\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally{
			FilesUtil.closeReader(lnr );
		}
	}
	
/**
 * Reads CADTXT.TXT for nutrition records in two layouts. An '@' at column 39 follows the
 * shelf-life field. An '@' at column 36 means that field is absent, and every offset is then 3
 * lower. Lines shorter than the last field (160 or 157) throw and end the pass.
 */
private void processFileInfoNutri(){
		LineNumberReader lnr = null;
		
		int line = 0;
		
		try{
			
			this.mapMaxInfoNutri = new HashMap<String, NutritionalInformation>();
			lnr = new LineNumberReader(
					 				   new InputStreamReader(
	 					 					  new FileInputStream( this.dirPath + PRODUCT_FILE ), "ISO-8859-1") );
			
			String lineString = null;
			
			while( ( lineString = lnr.readLine() ) != null ){
				line++;
				if( lineString.charAt( 0 ) != SMART_FILE_END && lineString.length() > 39 ){
					// Layout 1: portion 40-75, energy 75-80, then each nutrient as four integer
					// columns plus one decimal column, with sodium at 156-160.
					if( lineString.charAt( 39 ) == (char) 64 /*@*/){
						
						String idInfoNutri = lineString.substring( 0, 6 ).replace( " ", "" );
						// Only reported. The record is still parsed and stored below.
						if( Integer.parseInt( idInfoNutri ) > URANO_MAX_ID ){ //codigos nao devem ultrapassar o limite do URANO, 999.999
							System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line );
						}

						// All spaces are removed, not just trimmed, so "100 g" becomes "100g". A
						// blank portion means no record is created for this code.
						String portion = lineString.substring( 40, 75 ).replace( " ", "" );
					
						if( !portion.equals("") && (portion != null)){
							
							Integer energeticValue = Integer.parseInt( lineString.substring( 75, 80 ).replace( " ", "" ) );
							// Joins the integer part and one decimal, for example "  12" and "5"
							// giving 12.5. Columns between the fields are not read.
							BigDecimal carbohydrate = new BigDecimal(
									(lineString.substring(84, 88).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(88, 89))
							);
							BigDecimal protein = new BigDecimal(
									(lineString.substring(93, 97).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(97, 98))
							);
			
							BigDecimal totalFat = new BigDecimal(
									(lineString.substring(102, 106).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(106, 107))
							);
							BigDecimal saturatedFat = new BigDecimal(
									(lineString.substring(111, 115).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(115, 116))
							);
							BigDecimal transFat = new BigDecimal(
									(lineString.substring(120, 124).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(124, 125))
							);
							BigDecimal dietaryFiber = new BigDecimal(
									(lineString.substring(129, 133).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(133, 134))
							);
							Integer sodium = Integer.parseInt( lineString.substring( 156, 160 ).replace( " ", "" ) );
					
							NutritionalInformation nutriInfo = new NutritionalInformation();
							
							nutriInfo.setPortion( portion );
							nutriInfo.setEnergeticValue( energeticValue );
							nutriInfo.setProtein( protein );
							nutriInfo.setTotalFat( totalFat );
							nutriInfo.setSaturatedFat( saturatedFat );
							nutriInfo.setTransFat( transFat );
							nutriInfo.setDietaryFiber( dietaryFiber );
							nutriInfo.setSodium( sodium );
							nutriInfo.setCarbohydrate( carbohydrate );
							// Normalises the key by parsing and reprinting, which drops leading
							// zeros to match the lookup in processFileProducts.
							Integer value = Integer.parseInt(idInfoNutri);
							idInfoNutri = value.toString();
							this.mapMaxInfoNutri.put( idInfoNutri, nutriInfo );
					 	}
					} else if( ( lineString.length() > 35 ) && ( lineString.charAt( 36 ) == (char) 64 /*@*/)
							){
						
						String idInfoNutri = lineString.substring( 0, 6 ).replace( " ", "" );
						if( Integer.parseInt( idInfoNutri ) > URANO_MAX_ID ){ //codigos nao devem ultrapassar o limite do URANO, 999.999
							System.out.println("Erro ao importar informacos nutricionais!" + "\n" + "Erro na linha: " + line );
						}

						String portion = lineString.substring( 37, 72 ).replace( " ", "" );
					
						if( !portion.equals("") && (portion != null)){
							
							Integer energeticValue = Integer.parseInt( lineString.substring( 72, 77 ).replace( " ", "" ) );
							BigDecimal carbohydrate = new BigDecimal(
									(lineString.substring(81, 85).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(85, 86))
							);
							BigDecimal protein = new BigDecimal(
									(lineString.substring(90, 94).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(94, 95))
							);
			
							BigDecimal totalFat = new BigDecimal(
									(lineString.substring(99, 103).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(103, 104))
							);
							BigDecimal saturatedFat = new BigDecimal(
									(lineString.substring(108, 112).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(112, 113))
							);
							BigDecimal transFat = new BigDecimal(
									(lineString.substring(117, 121).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(121, 122))
							);
							BigDecimal dietaryFiber = new BigDecimal(
									(lineString.substring(126, 130).replace( " ", "" ).replace( ",", "." )) + "." + (lineString.substring(130, 131))
							);
							Integer sodium = Integer.parseInt( lineString.substring( 153, 157 ).replace( " ", "" ) );
					
							NutritionalInformation nutriInfo = new NutritionalInformation();
							
							nutriInfo.setPortion( portion );
							nutriInfo.setEnergeticValue( energeticValue );
							nutriInfo.setProtein( protein );
							nutriInfo.setTotalFat( totalFat );
							nutriInfo.setSaturatedFat( saturatedFat );
							nutriInfo.setTransFat( transFat );
							nutriInfo.setDietaryFiber( dietaryFiber );
							nutriInfo.setSodium( sodium );
							nutriInfo.setCarbohydrate( carbohydrate );
							Integer value = Integer.parseInt(idInfoNutri);
							idInfoNutri = value.toString();
							this.mapMaxInfoNutri.put( idInfoNutri, nutriInfo );
					 	}
					}
				}
			}	
		} catch (FileNotFoundException e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line );
			e.printStackTrace();
		} catch(IOException e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} catch(Exception e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally{
			FilesUtil.closeReader(lnr );
		}
	}
	
	/**
	 * Maps each product code to its nutrition id. Both values come from columns 0-6 of the same
	 * line, so a product is linked to the nutrition record that carries its own code.
	 */
	private void processFileProdNutriInfo(){
		LineNumberReader lnr = null;
		
		int line = 0;
		
		try{
			this.mapMaxProdNutriInfo = new HashMap<Integer, Integer>();
			
			lnr = new LineNumberReader(
					 				   new InputStreamReader(
	 					 					  new FileInputStream( this.dirPath + PRODUCT_FILE ), "ISO-8859-1") );
			
			String lineString = null;
			
			while( ( lineString = lnr.readLine() ) != null ){
				line++;
				if( lineString.charAt( 0 ) != SMART_FILE_END ){
					
					// Codes with embedded spaces have them removed before parsing, so "  1 23"
					// becomes 123.
					Integer idProd = Integer.parseInt( lineString.substring( 0, 6 ).replace( " ", "" ) );
					Integer idInfoNutri = Integer.parseInt( lineString.substring( 0, 6 ).replace( " ", "" ) );

					this.mapMaxProdNutriInfo.put( idProd, idInfoNutri );
				}
			}	
		} catch (FileNotFoundException e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line );
			e.printStackTrace();
		} catch(IOException e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} catch(Exception e){
			System.out.println("Erro ao importar informacoes nutricionais!" + "\n" + "Erro na linha: " + line);
			e.printStackTrace();
		} finally{
			FilesUtil.closeReader(lnr );
		}
	}
	
	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public HashMap<String, NutritionalInformation> getMapMaxInfoNutri() {
		return mapMaxInfoNutri;
	}

	/**
	 * A map set here is replaced when processFile next runs the matching pass.
	 */
	public void setMapMaxInfoNutri(HashMap<String, NutritionalInformation> mapMaxInfoNutri) {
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

	public TreeMap<Long, SpecialAdditionalInformation> getMapMaxInfoAddSpecial() {
		return mapMaxInfoAddSpecial;
	}

	public HashMap<Long, Long> getMapMaxProdInfoAddSpecial() {
		return mapMaxProdInfoAddSpecial;
	}

	/**
	 * Splits a string into 41-character chunks, padding the last one. For example, 90 characters
	 * give 90 / 41 = 2, plus 1 for the remainder of 8, which is 3 chunks over 123 characters. An
	 * empty string gives an empty array.
	 */
	private String[] formatLine(String lineToFormat){
		
		String line = lineToFormat;
		
		int contLoop = line.length() / ADD_INFO_LINE_SIZE;
		
		// Any remainder needs one more, partial chunk.
		if( line.length() % ADD_INFO_LINE_SIZE > 0 ){
			contLoop++;
		}
		
		//PREENCHE STRING COM BRANCOS A DIREITA
		line = StringUtil.fillStringWithSpace( line, (contLoop * ADD_INFO_LINE_SIZE), "RIGHT");
				
		String[] toReturn = new String[contLoop];
		
		for(int cont = 0; cont < contLoop; cont++){
			
			// The substring ranges assume fillStringWithSpace returned exactly contLoop * 41
			// characters.
			toReturn [cont] = line.substring( ADD_INFO_LINE_SIZE * cont, ADD_INFO_LINE_SIZE * (cont + 1) );
		}
		
		return toReturn;
	}

}
