package pokretanjeSistema;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ispisPos.PostavkeIspis;
import ispisPos.Putanje;
import login.Postavke;

/** Loads the XML settings files into Postavke and PostavkeIspis at start. */
public class DizanjeSistema {

	private static Document ucitaj(String putanja) {
		try {
			File f = new File(putanja);
			return f.exists() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Text of the first element named tag, or the default when the file or the element is missing. */
	private static String tekst(Document doc, String tag, String zadano) {
		if (doc == null) {
			return zadano;
		}
		NodeList l = doc.getElementsByTagName(tag);
		return l.getLength() > 0 ? l.item(0).getTextContent() : zadano;
	}

	/**
	 * Writes a settings file in the form the loaders read: root element korijen holding one element
	 * with id 1, and in it one element per name and value pair (imenaIVrijednosti: name, value, ...).
	 */
	public static void SpremiXml(String putanja, String korijen, String... imenaIVrijednosti) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(korijen);
			doc.appendChild(root);
			Element zapis = doc.createElement("Postavke");
			zapis.setAttribute("id", "1");
			root.appendChild(zapis);
			for (int i = 0; i + 1 < imenaIVrijednosti.length; i += 2) {
				Element e = doc.createElement(imenaIVrijednosti[i]);
				e.appendChild(doc.createTextNode(imenaIVrijednosti[i + 1]));
				zapis.appendChild(e);
			}
			new File(putanja).getAbsoluteFile().getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(new File(putanja)));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Settings file could not be written: " + putanja, e);
		}
	}

	/** Customer (firm) data written by PodaciOKorisniku. */
	public void PodaciOkorisniku() {
		Document d = ucitaj(Putanje.getPodacoOKorisnikuXml());
		Postavke.setNazivKorisnik(tekst(d, "Naziv", Postavke.getNazivKorisnik()));
		Postavke.setAdresaKorisnik(tekst(d, "Adresa", Postavke.getAdresaKorisnik()));
		Postavke.setMjestoKorisnik(tekst(d, "Mjesto", Postavke.getMjestoKorisnik()));
		Postavke.setOibKorisnik(tekst(d, "Oib", Postavke.getOibKorisnik()));
		Postavke.setVlasnikKorisnik(tekst(d, "Vlasnik", Postavke.getVlasnikKorisnik()));
		Postavke.setMailKorisnik(tekst(d, "Mail", Postavke.getMailKorisnik()));
		Postavke.setTelefonKorisnik(tekst(d, "Telefon", Postavke.getTelefonKorisnik()));
	}

	/** Work places written by DodajRadnoMjesto: more than one place means work with places. */
	public void PodaciORadnimMjestima() {
		Document d = ucitaj(Putanje.getRadnoMjestoXml());
		if (d != null && d.getElementsByTagName("Mjesto").getLength() > 1) {
			Postavke.setViseMjesta("1");
		}
	}

	/** The two work-place flags written by PostavkeObracuna. */
	public void PodaciORadnimMjestimaSankovima() {
		Document d = ucitaj(Putanje.getRadSaMjestimaSankovimaXml());
		Postavke.setRadSaMjestima(tekst(d, "mjesta", Postavke.getRadSaMjestima()));
		Postavke.setRadSasankovima(tekst(d, "Sankovi", Postavke.getRadSasankovima()));
	}

	/** Printer settings written by PostavkePrinter. */
	public void InicirajPrinter() {
		Document d = ucitaj(Putanje.getPrinterPostavkeXml());
		PostavkeIspis.setModPrintanja(tekst(d, "ModPrintanja", PostavkeIspis.getModPrintanja()));
		PostavkeIspis.setPort(tekst(d, "Port", PostavkeIspis.getPort()));
		PostavkeIspis.setPrinter(tekst(d, "Naziv", PostavkeIspis.getPrinter()));
	}

	/** The business year's database: its name and URL. */
	public void GodineDizanje() {
		Document d = ucitaj(Putanje.getPodacioGodinama());
		Postavke.setTrenutnaFirma(tekst(d, "TrenutnaFirma", Postavke.getTrenutnaFirma()));
		Postavke.setRadnaFirma(tekst(d, "RadnaFirma", Postavke.getRadnaFirma()));
		Postavke.setDB_URL(tekst(d, "DB_URL", Postavke.getDB_URL()));
	}
}
