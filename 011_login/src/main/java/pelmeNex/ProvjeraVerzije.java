package pelmeNex;

import bakupIpokretanje.ExeDaliJePokrenut;

import ispisPos.Putanje;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import login.Postavke;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProvjeraVerzije {

	 public static  void ZaSKidanjelink(String link) { 
		  try {
			 
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
	 
				// elementi root
				Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("Server");
				doc.appendChild(rootElement);
	 
				//firma
				Element firma = doc.createElement("Server");
				rootElement.appendChild(firma);
	 
				Attr attr = doc.createAttribute("id");
				attr.setValue("1");
				firma.setAttributeNode(attr);
	 
				// link
				Element TrenutnaFirma = doc.createElement("Link");
				TrenutnaFirma.appendChild(doc.createTextNode(link));
				firma.appendChild(TrenutnaFirma);

				//stvori xml
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(Putanje.getServerLinkXml()));
				transformer.transform(source, result);
	 
			  }catch (ParserConfigurationException pce) {
				JOptionPane.showMessageDialog(null, "Greška  spremanje linka,nemogućnost primanja nadogradnji ");
				System.exit(0);
				pce.printStackTrace();
			  } catch (TransformerException tfe) {
				JOptionPane.showMessageDialog(null, "Greška  spremanje linka,nemogućnost primanja nadogradnji  ");
				System.exit(0);
				tfe.printStackTrace();
			  }
		  }

	 
	 public static boolean procitaj(String fileName,String PodaciZaProvjeru) {

		 ZaSKidanjelink(PodaciZaProvjeru);
		 boolean nadogradi = false;
		 Scanner in = null;
		 
		  	    try{
		  	     	 URL mySite = new URL(fileName);	 
		  	         URLConnection yc = mySite.openConnection();
		  	    
		  	         in = new Scanner(new InputStreamReader(yc.getInputStream()));
		  	       int count = 0;
		  	        
		  	     while(in.hasNext()) {  
		  	     	
		  	     	String NovaVerzija = in.next();
		  	     	
		  	     	if(PodaciZaProvjeru.equals(NovaVerzija)){
		  	     	 nadogradi =true;
		    		System.out.println("*****"+nadogradi);
		  	     	System.out.println(PodaciZaProvjeru+"   "+NovaVerzija);
		  	     	}
		  	     	
		  	     	if(!PodaciZaProvjeru.equals(NovaVerzija)){
			  	     	 nadogradi =false;
			    		System.out.println("*****"+nadogradi);
			  	     	System.out.println(PodaciZaProvjeru+"   "+NovaVerzija);
			  	     	}
		  	     	System.out.println("*****"+nadogradi);
		  	     	System.out.println(PodaciZaProvjeru+"   "+NovaVerzija);
		  	        count++;
		    	}
		  	 System.out.println("Number of tokens: " + count);
		  	if(nadogradi){
		  		System.out.println("Nađeno");
		  	}
		  	 
		  	   in.close(); 
		  	  return nadogradi;
		  	   }
		  	      catch(Exception e){
		  	 e.printStackTrace();  
		  	      }
		  	      finally{
		  	    	  if(in != null){
		  	    		  in.close();
		  	    	  }
		  	      }
		  	      return nadogradi;
	 
		 }
	 public static void provjeri( ){
		 String key = "YOUR_16_BYTE_KEY"; // 128 bit key
		String initVector = "RandomInitVector"; // 16 bytes IV
		
		String VerzijeFileName = "http://www.updates.example/obracun/nadogradnje/Verzije.txt";
		String ZabraneFileName = "http://www.updates.example/obracun/nadogradnje/dis.txt";
		String UkidanjeFileName = "http://www.updates.example/obracun/nadogradnje/potp.txt";
		
		CompName komp = new CompName();
		String serialHard = komp.serial();
		
		String TrenutanaVerzija = String.valueOf(Postavke.getVerzija());
				
		boolean ver = procitaj(VerzijeFileName,  TrenutanaVerzija);
		boolean zabr = procitaj(ZabraneFileName,  serialHard);
		boolean ukid = procitaj(UkidanjeFileName,  serialHard);
		System.out.println(ver+"    "+zabr);
		
		if(ver == false && zabr == false && ukid == false){
			String LinkZaDovnload ="/nadogradnje/Obracun.jar";
			LinkZaDovnload= KriptiranjeStringa.encrypt(key, initVector, LinkZaDovnload);
			ZaSKidanjelink(LinkZaDovnload);
			System.out.println("lllllll"+LinkZaDovnload);
			System.out.println(KriptiranjeStringa.decrypt(key, initVector, LinkZaDovnload));
			try {
				ExeDaliJePokrenut.runApplication("C:/Info/updater.jar");
			} catch (IOException | InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(zabr == true){
			System.out.println("došlo");
			String LinkZaDovnload = "/obracun/smece/xl125/otpad/fgfvsdatuqfdvqgdfqxcvsdf/Obracun.jar";
			LinkZaDovnload= KriptiranjeStringa.encrypt(key, initVector, LinkZaDovnload);
			ZaSKidanjelink(LinkZaDovnload);
			try {
				ExeDaliJePokrenut.runApplication("C:/Info/updater.jar");
			} catch (IOException | InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println(LinkZaDovnload);
			System.out.println(KriptiranjeStringa.decrypt(key, initVector, LinkZaDovnload));
		}
		if(ukid == true){
			String LinkZaDovnload = "/obracun/smece/xl125/otpad/fgfvsdatuqfdvqgdfqxcvsdf/ukidchagsduagbcba/Obracun.jar";
			LinkZaDovnload= KriptiranjeStringa.encrypt(key, initVector, LinkZaDovnload);
			ZaSKidanjelink(LinkZaDovnload);
			try {
				ExeDaliJePokrenut.runApplication("C:/Info/updater.jar");
			} catch (IOException | InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println(LinkZaDovnload);
			System.out.println(KriptiranjeStringa.decrypt(key, initVector, LinkZaDovnload));
		}
				
		}
}
