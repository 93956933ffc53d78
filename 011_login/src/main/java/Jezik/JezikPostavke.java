/*
 * Holds the program's label, caption and message texts as mutable static string fields, each with
 * its own static getter and static setter. All state lives at class level, so a value passed to a
 * setter is what every later call to the matching getter returns, for any caller in the running
 * program, until the next set. Each getter/setter pair reads or writes exactly one field, and no
 * method calls another, so there is no required call order. The initial texts are the defaults
 * assigned when the class is initialized, and the setters are the only way to change them.
 */
package Jezik;

/**
 * Every member is static, so callers go through the class name; an instance made through the
 * implicit constructor holds nothing of its own. The initializers below run once, in declaration
 * order, when the class is first used.
 */
public class JezikPostavke {//klasa koja sadrzi stringove za prevođenje programa
	
	/**
	 * Captions from here through PrinterPostavke are stored exactly as shown, in upper case
	 * without a trailing colon; Skladiste is the one mixed-case value in this group.
	 */
	private static String Izlaz="IZLAZ";
	private static String Spremi="SPREMI";
	private static String NapraviBackup="NAPRAVI BACKUP";
    private static String RacunIspisi="ISPIS RAČUNA";
	/**
	 * Blagajna and BlagajnaNaslov start with identical text but are independent fields, so
	 * setBlagajna leaves getBlagajnaNaslov unchanged; changing both texts needs both setters.
	 */
	private static String Blagajna="BLAGAJNA";
	private static String PregledPrometa="PREGLED PROMETA";
	private static String Skladiste="Skladište";
	private static String Postavke="POSTAVKE";
	/**
	 * IzmjeniKorisnika, DodajKorisnika and ObrisiKorisnika are separate from the similar
	 * DodavanjeKorisnika and IzbrisiKorisnika further down, and each is read only through its own
	 * getter.
	 */
	private static String IzmjeniKorisnika="IZMJENI KORISNIKA";
	private static String DodajKorisnika="DODAJ KORISNIKA";
	private static String ObrisiKorisnika="OBRIŠI KORISNIKA";
	private static String OtvoriNovuGodinu="OTVORI NOVU GODINU";
	private static String NastaviSaRadom="NASTAVI SA RADOM";
	private static String PostavkePrograma="POSTAVKE PROGRAMA";
	private static String PromjenaGodine="PROMJENA POSLOVNE GODINE";
	private static String PodaciOProdajnomMjestu="PODACI O PRODAJNOM MJESTU";
	private static String PodaciOfirmi="PODACI O FIRMI";
	private static String PrijavaProstora="PRIJAVA PROSTORA";
	private static String BackupPostavke="BACKUP POSTAVKE";
	private static String Izbornik="IZBORNIK";
	private static String BlagajnaNaslov="BLAGAJNA";
	private static String IzvjestajKreiranjaNaslov="KREIRANJE NOVE GODINE";
	private static String Korisnici="KORISNICI";
	/**
	 * Same text as DodajKorisnika, but a different field; setting one does not update the other.
	 */
	private static String DodavanjeKorisnika="DODAJ KORISNIKA";
	private static String OtvaranjeNoveGodine="OTVARANJE NOVE GODINE";
	private static String PorezneStope="POREZNE STOPE";
	private static String PrinterPostavke="PRINTER POSTAVKE";
	/**
	 * The four Pdv labels have two spaces before the colon, unlike most labels. No method pads or
	 * trims, so a replacement text keeps whatever spacing it is given.
	 */
	private static String Pdv1="PDV1  :";
	private static String Pdv2="PDV2  :";
	private static String Pdv3="PDV3  :";
	private static String Pdv4="PDV4  :";
	private static String Potrosnja="POTROŠNJA";
	/**
	 * From here on, a trailing colon is part of the stored label text itself; no getter adds or
	 * strips it.
	 */
	private static String Datum="DATUM :";
	private static String Djelatnik="DJELATNIK:";
	private static String BrojRacuna="BROJ RAČUNA:";
	private static String NacinPlacanja="NAČIN PLAČANJA:";
	private static String Iznos="IZNOS :";
	private static String KorisnickoIme="KORISNIČKO IME:";
	private static String Ime="IME :";
	private static String Prezime="PREZIME:";
	/**
	 * OIB and the later Oib are distinct fields with different spacing, read through getOIB and
	 * getOib. Java names are case-sensitive, so calling the other getter returns the other label.
	 */
	private static String OIB="OIB:";
	private static String IzborSkladista="SKLADIŠTE IZBOR ARTIKALA";
	private static String SkladisteMaloprodaje="SKLADIŠTE MALOPRODAJE";
	/**
	 * ABCSifra and Sifra are unrelated fields even though one name contains the other.
	 */
	private static String ABCSifra="ABC ŠIFRA";
	private static String Sifra="ŠIFRA :";
	private static String Artikl="ARTIKLI :";
	private static String JedinicaMjere="JED.MJ :";
	private static String Kolicina="KOLIČINA :";
	private static String Cijena="CIJENA :";
	private static String Popust="POPUST :";
	/**
	 * From here through UzimanjePodataka the values are full message sentences rather than labels,
	 * still plain strings with no placeholders to fill in.
	 */
	private static String NemateOvlast="NEMATE OVLAST ZA OVU RADNJU";
	private static String KorisnikJeIzmjenjen="KORISNIK JE IZMJENJEN";
	private static String KorisnikJedDodan="KORISNIK JE DODAN";
	private static String KorisnikJeObrisan="KORISNIK JE OBRISAN";
	private static String NepoznatoKorisnickoIme="NEPOZNATO KORISNIČKO IME ILI ŠIFRA";
	private static String SpremanjePodaci="GREŠKA SPREMANJE PODATAKA";
	private static String UzimanjePodataka="GREŠKA UZIMANJE PODATAKA";
	/**
	 * Each function-key caption includes its key name as part of the text, so a replacement must
	 * supply the key name itself. F9TIPKA to F12TIPKA hold the same default but are four
	 * independent fields.
	 */
	private static String F1TIPKAPodaciOkupcu="F1 Podaci o kupcu";
	private static String F2TIPKANaciniplacanja="F2 Nacini plačanja";
	private static String F3TIPKABrojParagona="F3 Broj Paragona";
	private static String F4TIPKAOtpremnica="F4 Otpremnica";
	private static String F5TIPKAPredracun="F5 Predračun";
	private static String F6TIPKAPonuda="F6 Ponuda";
	private static String F7TIPKAZaduznica="F7 Zadužnica";
	private static String F8TIPKARacunZaduznica="F8 Račun iz zadužnice";
	private static String F9TIPKA="Rezerva";
	private static String F10TIPKA="Rezerva";
	private static String F11TIPKA="Rezerva";
	private static String F12TIPKA="Rezerva";
	/**
	 * The two literals are joined into one string when the class is compiled. The text has an
	 * embedded line break, and it ends with a newline followed by two spaces, which the getter
	 * returns unchanged.
	 */
	private static String NatpisOtvaranjeNoveGod="Detektirana je nova godina različita od radne godine trebali bi otvoriti novu godinu\n"
			                           + "Želite li otvoriti novu godinu ?\n  ";
	private static String Naziv="NAZIV :";
	private static String Adresa="ADRESA  :";
	private static String Mjesto="MJESTO  :";
	/**
	 * Separate from OIB above; the two defaults differ only in spacing before the colon.
	 */
	private static String Oib="OIB  :";
	private static String Iban1="IBAN 1  :";
	private static String Iban2="IBAN 2  :";
	private static String Telefon="TELEFON  :";
	private static String Telefaks="TELEFAKS  :";
	private static String Opis1="OPIS1  :";
	private static String Opis2="OPIS2  :";
	private static String Vlasnik="VLASNIK  :";
	private static String OznakaRacuna="OZNAKA RAČUNA:";
	private static String Djelatnost="DJELATNOST  :";
	private static String Usustavu="USUSTAVU PDV :";
	private static String Posta="POŠTA:";
	private static String PDVBroj="PDV BROJ:";
	/**
	 * Labels from here to Testiraj are printer settings captions; IzaberiNoz repeats the
	 * NozUkljucen text but is its own field with its own getter and setter.
	 */
	private static String PortIzaberi="IZABERI PORT:";
	private static String NozUkljucen="NOŽ UKLJUČEN:";
	private static String LadicaUkljucena="LADICA UKLJUČENA:";
	private static String Praznelinije="BROJ PRAZNIH LINIJA:";
	private static String SirinaPapira="ŠIRINA PAPIRA:";
	private static String IzaberiNoz="NOŽ UKLJUČEN:";
	private static String Ladica="LADICA :";
	private static String Testiraj="TESTIRAJ";
	/**
	 * Labels from here to DatumPocetkaPrimjene and PrijaviProstor name the premises and device
	 * data fields, each stored with its trailing colon where shown.
	 */
	private static String OznakaSljednosti="OZNAKA SLJEDNOSTI :";
	private static String OznakaPoslovnogProstora="OZNAKA POSLOVNOG PROSTORA :";
	private static String OznakaNaplatnogUredjaja="OZNAKA NAPLATNOG UREĐAJA :";
	private static String Ulica="ULICA :";
	private static String KucniBroj="KUĆNI BROJ :";
	private static String DodatakKucniBroj="DODATAK KUĆNOM BROJU :";
	private static String PostanskiBroj="POŠTANSKI BROJ :";
	private static String Naselje="NASELJE:";
	private static String Opcina="OPČINA:";
	private static String RadnoVrijeme="RADNO VRIJEME :";
	private static String OznakaZatvaranja="OZNAKA ZATVARANJA:";
	private static String DatumPocetkaPrimjene="DATUM POČETKA PRIMJENE:";
	private static String PrijaviProstor="PRIJAVI PROSTOR";
	private static String Firma="FIRMA:";
	private static String IDBlagajne="ID BLAGAJNE:";
	private static String DodajBlagajnu="DODAJ BLAGAJNU";
	private static String PromjenaPodataka="PROMJENA";
	/**
	 * IzbrisiKorisnika is the last field and is distinct from ObrisiKorisnika; the two have
	 * different defaults and separate accessors.
	 */
	private static String IzbrisiKorisnika="IZBRIŠI KORISNIKA";
	
	
	/*
	 	setter i getter metode za stringove programa
	 
	  */
	 
	 
	public static String getIzlaz(){
		
		return Izlaz;
	}
	
	/**
	 * Every setter stores its argument unchanged: there is no null, empty or length check. A null
	 * stored this way is returned as null by the getter, and the last write wins.
	 */
	public static void setIzlaz(String Value){
		
		Izlaz=Value;
	}
	
	public static String getSpremi(){
		
		return Spremi;
	}
	
	public static void setSpremi(String Value){
		
		Spremi=Value;
	}
	
	public static String getNapraviBackup(){
		
		return NapraviBackup;
	}
	
	public static void setNapraviBackup(String Value){
		
		NapraviBackup=Value;
	}
	/**
	 * The F-key getters return whatever caption was last set, so a renamed key caption applies to
	 * all later reads.
	 */
	public static String getF1TIPKAPodaciOkupcu(){
		
		return F1TIPKAPodaciOkupcu;
	}
	
	/**
	 * Replaces the whole caption, key name included; a value of just a description drops the key
	 * name from the text.
	 */
	public static void setF1TIPKAPodaciOkupcu(String Value){
		
		F1TIPKAPodaciOkupcu=Value;
	}
	
	public static String getF2TIPKANaciniplacanja(){
		
		return F2TIPKANaciniplacanja;
	}
	
	public static void setF2TIPKANaciniplacanja(String Value){
		
		F2TIPKANaciniplacanja=Value;
	}
	public static String getF3TIPKABrojParagona(){
		
		return F3TIPKABrojParagona;
	}
	
	public static void setF3TIPKABrojParagona(String Value){
		
		F3TIPKABrojParagona=Value;
	}
	public static String getF4TIPKAOtpremnica(){
		
		return F4TIPKAOtpremnica;
	}
	
	public static void setF4TIPKAOtpremnica(String Value){
		
		F4TIPKAOtpremnica=Value;
	}
	public static String getF5TIPKAPredracun(){
		
		return F5TIPKAPredracun;
	}
	
	public static void setF5TIPKAPredracun(String Value){
		F5TIPKAPredracun=Value;
	}
	public static String getF6TIPKAPonuda(){
		
		return F6TIPKAPonuda;
	}
	
	public static void setF6TIPKAPonuda(String Value){
		F6TIPKAPonuda=Value;
	}
	
	public static String getF7TIPKAZaduznica(){
		
		return F7TIPKAZaduznica;
	}
	
	public static void setF7TIPKAZaduznica(String Value){
		F7TIPKAZaduznica=Value;
	}
	
	public static String getF8TIPKARacunZaduznica(){
		
		return F8TIPKARacunZaduznica;
	}
	
	public static void setF8TIPKARacunZaduznica(String Value){
		
		F8TIPKARacunZaduznica=Value;
	}
	
	/**
	 * getF9TIPKA through getF12TIPKA each read their own field, so setting F9TIPKA leaves F10TIPKA
	 * to F12TIPKA at their defaults.
	 */
	public static String getF9TIPKA(){
		
		return F9TIPKA;
	}
	
	public static void setF9TIPKA(String Value){
		
		F9TIPKA=Value;
	}
	
	public static String getF10TIPKA(){
		
		return F10TIPKA;
	}
	
	public static void setF10TIPKA(String Value){
		
		F10TIPKA=Value;
	}
	
	public static String getF11TIPKA(){
		
		return F11TIPKA;
	}
	
	public static void setF11TIPKA(String Value){
		F11TIPKA=Value;
	}
	
	public static String getF12TIPKA(){
		
		return F12TIPKA;
	}
	
	public static void setF12TIPKA(String Value){
		F12TIPKA=Value;
	}
	
	/**
	 * Datum starts as a label ending in a colon; the getter returns only the label, never a date
	 * value.
	 */
	public static String getDatum(){
		
		return Datum;
	}
	
	public static void setDatum(String Value){
		
		Datum=Value;
	}
	
	public static String getDjelatnik(){
		
		return Djelatnik;
	}
	
	public static void setDjelatnik(String Value){
		Djelatnik=Value;
	}
	
	public static String getBrojRacuna(){
		
		return BrojRacuna;
	}
	
	public static void setBrojRacuna(String Value){
		
		BrojRacuna=Value;
	}
	
	public static String getNacinPlacanja(){
		
		return NacinPlacanja;
	}
	
	public static void setNacinPlacanja(String Value){
		
		NacinPlacanja=Value;
	}
	public static String getIznos(){
		
		return Iznos;
	}
	
	public static void setIznos(String Value){
		
		Iznos=Value;
	}
	
	public static String getSifra(){
		
		return Sifra;
	}
	
	public static void setSifra(String Value){
		Sifra=Value;
	}
	
	public static String getArtikl(){
		
		return Artikl;
	}
	
	public static void setArtikl(String Value){
		Artikl=Value;
	}
	
	public static String getJedinicaMjere(){
		
		return JedinicaMjere;
	}
	
	public static void setJedinicaMjere(String Value){
		JedinicaMjere=Value;
	}
	
	public static String getKolicina(){
		
		return Kolicina;
	}
	
	public static void setKolicina(String Value){
		Kolicina=Value;
	}
	
	public static String getCijena(){
		
		return Cijena;
	}
	
	public static void setCijena(String Value){
		Cijena=Value;
	}
	
	public static String getPopust(){
		
		return Popust;
	}
	
	public static void setPopust(String Value){
		Popust=Value;
	}
	
	public static String getRacunIspisi(){
		
		return RacunIspisi;
	}
	
	public static void setRacunIspisi(String Value){
		RacunIspisi=Value;
	}
	
	public static String getIzbornik(){
		
		return Izbornik;
	}
	
	public static void setIzbornik(String Value){
		Izbornik=Value;
	}
	
	public static String getBlagajna(){
		
		return Blagajna;
	}
	
	public static void setBlagajna(String Value){
		Blagajna=Value;
	}
	
	public static String getPregledPrometa(){
		
		return PregledPrometa;
	}
	
	public static void setPregledPrometa(String Value){
		PregledPrometa=Value;
	}
	
	public static String getNemateOvlast(){
		
		return NemateOvlast;
	}
	
	public static void setNemateOvlast(String Value){
		NemateOvlast=Value;
	}
	
	public static String getSkladiste(){
		
		return Skladiste;
	}
	
	public static void setSkladiste(String Value){
		Skladiste=Value;
	}
	
	public static String getPostavke(){
		
		return Postavke;
	}
	
	public static void setPostavke(String Value){
		Postavke=Value;
	}
	
	public static String getBlagajnaNaslov(){
		
		return BlagajnaNaslov;
	}
	
	public static void setBlagajnaNaslov(String Value){
		BlagajnaNaslov=Value;
	}
	
	public static String getIzvjestajKreiranjaNaslov(){
		
		return IzvjestajKreiranjaNaslov;
	}
	
	public static void setIzvjestajKreiranjaNaslov(String Value){
		IzvjestajKreiranjaNaslov=Value;
	}
	
	public static String getKorisnici(){
		
		return Korisnici;
	}
	
	public static void setKorisnici(String Value){
		Korisnici=Value;
	}
	
	public static String getIzmjeniKorisnika(){
		
		return IzmjeniKorisnika;
	}
	
	public static void setIzmjeniKorisnika(String Value){
		IzmjeniKorisnika=Value;
	}
	
	public static String getDodajKorisnika(){
		
		return DodajKorisnika;
	}
	
	public static void setDodajKorisnika(String Value){
		DodajKorisnika=Value;
	}
	
	public static String getObrisiKorisnika(){
		
		return ObrisiKorisnika;
	}
	
	public static void setObrisiKorisnika(String Value){
		ObrisiKorisnika=Value;
	}
	public static String getKorisnikJeIzmjenjen(){
		
		return KorisnikJeIzmjenjen;
	}
	
	public static void setKorisnikJeIzmjenjen(String Value){
		KorisnikJeIzmjenjen=Value;
	}
	
	public static String getKorisnikJedDodan(){
		
		return KorisnikJedDodan;
	}
	
	public static void setKorisnikJedDodan(String Value){
		KorisnikJedDodan=Value;
	}
	public static String getKorisnikJeObrisan(){
		
		return KorisnikJeObrisan;
	}
	
	public static void setKorisnikJeObrisan(String Value){
		KorisnikJeObrisan=Value;
	}
	public static String getDodavanjeKorisnika(){
		
		return DodavanjeKorisnika;
	}
	
	public static void setDodavanjeKorisnika(String Value){
		DodavanjeKorisnika=Value;
	}
	
	public static String getKorisnickoIme(){
		
		return KorisnickoIme;
	}
	
	public static void setKorisnickoIme(String Value){
		KorisnickoIme=Value;
	}
	
	public static String getIme(){
		
		return Ime;
	}
	
	public static void setIme(String Value){
		Ime=Value;
	}
	
	public static String getPrezime(){
		
		return Prezime;
	}
	
	public static void setPrezime(String Value){
		Prezime=Value;
	}
	
	/**
	 * Reads the OIB field with no spaces before the colon, not the Oib field read by getOib.
	 */
	public static String getOIB(){
		
		return OIB;
	}
	
	public static void setOIB(String Value){
		OIB=Value;
	}
	public static String getNepoznatoKorisnickoIme(){
		
		return NepoznatoKorisnickoIme;
	}
	
	public static void setNepoznatoKorisnickoIme(String Value){
		NepoznatoKorisnickoIme=Value;
	}
	
	public static String getOtvaranjeNoveGodine(){
		
		return OtvaranjeNoveGodine;
	}
	
	public static void setOtvaranjeNoveGodine(String Value){
		OtvaranjeNoveGodine=Value;
	}
	
	public static String getOtvoriNovuGodinu(){
		
		return OtvoriNovuGodinu;
	}
	
	public static void setOtvoriNovuGodinu(String Value){
		OtvoriNovuGodinu=Value;
	}
	
	public static String getNastaviSaRadom(){
		
		return NastaviSaRadom;
	}
	
	public static void setNastaviSaRadom(String Value){
		NastaviSaRadom=Value;
	}
	
	/**
	 * The returned text keeps its embedded line break and trailing whitespace exactly as stored.
	 */
	public static String getNatpisOtvaranjeNoveGod(){
		
		return NatpisOtvaranjeNoveGod;
	}
	
	/**
	 * A replacement must include its own line breaks to keep a multi-line layout, since nothing
	 * here inserts them.
	 */
	public static void setNatpisOtvaranjeNoveGod(String Value){
		NatpisOtvaranjeNoveGod=Value;
	}
	
	public static String getNaziv(){
		
		return Naziv;
	}
	
	public static void setNaziv(String Value){
		Naziv=Value;
	}
	
	public static String getAdresa(){
		
		return Adresa;
	}
	
	public static void setAdresa(String Value){
		
		Adresa=Value;
	}
	public static String getMjesto(){
		
		return Mjesto;
	}
	
	public static void setMjesto(String Value){
		
		Mjesto=Value;
	}
	
	/**
	 * Reads Oib, the variant with two spaces before the colon; getOIB returns the other field.
	 */
	public static String getOib(){
		
		return Oib;
	}
	
	public static void setOib(String Value){
		
		Oib=Value;
	}
	
	public static String getIban1(){
		
		return Iban1;
	}
	
	public static void setIban1(String Value){
		Iban1=Value;
	}
	
	public static String getIban2(){
		
		return Iban2;
	}
	
	public static void setIban2(String Value){
		Iban2=Value;
	}
	
	public static String getTelefon(){
		
		return Telefon;
	}
	
	public static void setTelefon(String Value){
		Telefon=Value;
	}
	
	public static String getTelefaks(){
		
		return Telefaks;
	}
	
	public static void setTelefaks(String Value){
		Telefaks=Value;
	}
	
	public static String getOpis1(){
		
		return Opis1;
	}
	
	public static void setOpis1(String Value){
		
		Opis1=Value;
	}
	
	public static String getOpis2(){
		
		return Opis2;
	}
	
	public static void setOpis2(String Value){
		
		Opis2=Value;
	}
	
	public static String getVlasnik(){
		
		return Vlasnik;
	}
	
	public static void setVlasnik(String Value){
		Vlasnik=Value;
	}
	
	public static String getOznakaRacuna(){
		
		return OznakaRacuna;
	}
	
	public static void setOznakaRacuna(String Value){
		OznakaRacuna=Value;
	}
	
	public static String getDjelatnost(){
		
		return Djelatnost;
	}
	
	public static void setDjelatnost(String Value){
		Djelatnost=Value;
	}
	
	public static String getUsustavu(){
		
		return Usustavu;
	}
	
	public static void setUsustavu(String Value){
		Usustavu=Value;
	}
	
	public static String getPosta(){
		
		return Posta;
	}
	
	public static void setPosta(String Value){
		Posta=Value;
	}
	
	/**
	 * PDVBroj is separate from the Pdv1 to Pdv4 rate labels and has its own setter.
	 */
	public static String getPDVBroj(){
		
		return PDVBroj;
	}
	
	public static void setPDVBroj(String Value){
		
		PDVBroj=Value;
	}

    /**
     * SpremanjePodaci and UzimanjePodataka are message texts, and this getter returns the stored
     * sentence without formatting or appending any detail.
     */
    public static String getSpremanjePodaci(){
		
		return SpremanjePodaci;
	}
	
	public static void setSpremanjePodaci(String Value){
		SpremanjePodaci=Value;
	}
	
	public static String getUzimanjePodataka(){
		
		return UzimanjePodataka;
	}
	
	public static void setUzimanjePodataka(String Value){
		UzimanjePodataka=Value;
	}
	
	/**
	 * Pdv1 to Pdv4 each have their own accessor pair; setting one rate label leaves the other
	 * three as they were.
	 */
	public static String getPdv1(){
		
		return Pdv1;
	}
	
	public static void setPdv1(String Value){
		Pdv1=Value;
	}
	
	
	public static String getPdv2(){
		
		return Pdv2;
	}
	
	public static void setPdv2(String Value){
		Pdv2=Value;
	}
	
	
	public static String getPdv3(){
		
		return Pdv3;
	}
	
	public static void setPdv3(String Value){
		Pdv3=Value;
	}
	
	public static String getPotrosnja(){
		
		return Potrosnja;
	}
	
	public static void setPotrosnja(String Value){
		Potrosnja=Value;
	}
	
	public static String getPdv4(){
		
		return Pdv4;
	}
	
	public static void setPdv4(String Value){
		Pdv4=Value;
	}
	
	public static String getPorezneStope(){
		
		return PorezneStope;
	}
	
	public static void setPorezneStope(String Value){
		PorezneStope=Value;
	}
	
	public static String getPostavkePrograma(){
		
		return PostavkePrograma;
	}
	
	public static void setPostavkePrograma(String Value){
		PostavkePrograma=Value;
	}
	
	public static String getPromjenaGodine(){
		
		return PromjenaGodine;
	}
	
	public static void setPromjenaGodine(String Value){
		PromjenaGodine=Value;
	}
	
	public static String getPodaciOProdajnomMjestu(){
		
		return PodaciOProdajnomMjestu;
	}
	
	public static void setPodaciOProdajnomMjestu(String Value){
		PodaciOProdajnomMjestu=Value;
	}
	
	public static String getPrinterPostavke(){
		
		return PrinterPostavke;
	}
	
	public static void setPrinterPostavke(String Value){
		PrinterPostavke=Value;
	}
	
	public static String getPortIzaberi(){
		
		return PortIzaberi;
	}
	
	public static void setPortIzaberi(String Value){
		PortIzaberi=Value;
	}
    
    /**
     * Returns NozUkljucen; getIzaberiNoz reads a separate field that starts with the same text.
     */
    public static String getNozUkljucen(){
		
		return NozUkljucen;
	}
	
	public static void setNozUkljucen(String Value){
		NozUkljucen=Value;
	}
	
	public static String getLadicaUkljucena(){
		
		return LadicaUkljucena;
	}
	
	public static void setLadicaUkljucena(String Value){
		LadicaUkljucena=Value;
	}
	
	public static String getPraznelinije(){
		
		return Praznelinije;
	}
	
	public static void setPraznelinije(String Value){
		Praznelinije=Value;
	}
	
	public static String getSirinaPapira(){
		
		return SirinaPapira;
	}
	
	public static void setSirinaPapira(String Value){
		SirinaPapira=Value;
	}
	
	/**
	 * Independent of NozUkljucen, so a translation applied through setNozUkljucen alone does not
	 * reach this value.
	 */
	public static String getIzaberiNoz(){
		
		return IzaberiNoz;
	}
	
	public static void setIzaberiNoz(String Value){
		IzaberiNoz=Value;
	}
	
	public static String getLadica(){
		
		return Ladica;
	}
	
	public static void setLadica(String Value){
		Ladica=Value;
	}	
	
	public static String getTestiraj(){
		
		return Testiraj;
	}
	
	public static void setTestiraj(String Value){
		Testiraj=Value;
	}	

	public static String getPodaciOfirmi(){
		
		return PodaciOfirmi;
	}
	
	public static void setPodaciOfirmi(String Value){
		PodaciOfirmi=Value;
	}
	public static String getPrijavaProstora(){
		
		return PrijavaProstora;
	}
	
	public static void setPrijavaProstora(String Value){
		PrijavaProstora=Value;
	}
	public static String getBackupPostavke(){
		
		return BackupPostavke;
	}
	
	public static void setBackupPostavke(String Value){
		BackupPostavke=Value;
	}
	/**
	 * Getters for the premises labels return the stored text including its trailing colon.
	 */
	public static String getOznakaSljednosti(){
		
		return OznakaSljednosti;
	}
	
	public static void setOznakaSljednosti(String Value){
		OznakaSljednosti=Value;
	}
	public static String getOznakaPoslovnogProstora(){
		
		return OznakaPoslovnogProstora;
	}
	
	public static void setOznakaPoslovnogProstora(String Value){
		OznakaPoslovnogProstora=Value;
	}
	public static String getUlica(){
		
		return Ulica;
	}
	
	public static void setUlica(String Value){
		Ulica=Value;
	}
	public static String getKucniBroj(){
		
		return KucniBroj;
	}
	
	public static void setKucniBroj(String Value){
		KucniBroj=Value;
	}
	public static String getDodatakKucniBroj(){
		
		return DodatakKucniBroj;
	}
	
	public static void setDodatakKucniBroj(String Value){
		DodatakKucniBroj=Value;
	}
	public static String getPostanskiBroj(){
		
		return PostanskiBroj;
	}
	
	public static void setPostanskiBroj(String Value){
		PostanskiBroj=Value;
	}
	public static String getNaselje(){
		
		return Naselje;
	}
	
	public static void setNaselje(String Value){
		Naselje=Value;
	}
	public static String getOpcina(){
		
		return Opcina;
	}
	
	public static void setOpcina(String Value){
		Opcina=Value;
	}
	public static String getRadnoVrijeme(){
		
		return RadnoVrijeme;
	}
	
	public static void setRadnoVrijeme(String Value){
		RadnoVrijeme=Value;
	}
	public static String getOznakaZatvaranja(){
		
		return OznakaZatvaranja;
	}
	
	public static void setOznakaZatvaranja(String Value){
		OznakaZatvaranja=Value;
	}
	public static String getDatumPocetkaPrimjene(){
		
		return DatumPocetkaPrimjene;
	}
	
	public static void setDatumPocetkaPrimjene(String Value){
		DatumPocetkaPrimjene=Value;
	}
	public static String getPrijaviProstor(){
		
		return PrijaviProstor;
	}
	
	public static void setPrijaviProstor(String Value){
		PrijaviProstor=Value;
	}
	public static String getFirma(){
		
		return Firma;
	}
	
	public static void setFirma(String Value){
		Firma=Value;
	}
	public static String getIDBlagajne(){
		
		return IDBlagajne;
	}
	
	public static void setIDBlagajne(String Value){
		IDBlagajne=Value;
	}
	public static String getDodajBlagajnu(){
		
		return DodajBlagajnu;
	}
	
	public static void setDodajBlagajnu(String Value){
		DodajBlagajnu=Value;
	}
	 /**
	  * Indentation differs from here on, but these accessors behave like the others: one static
	  * field per pair.
	  */
	 public static String getIzborSkladista(){
			
			return IzborSkladista;
		}
		
		/**
		 * The parameter name contains a non-ASCII letter, which is a legal Java identifier. Like
		 * the accented literals above, it compiles correctly only when the compiler reads the file
		 * in the encoding it was saved in.
		 */
		public static void setIzborSkladista(String izborSkladišta){
			
			IzborSkladista=izborSkladišta;
		}
		
		public static String getSkladisteMaloprodaje(){
			
			return SkladisteMaloprodaje;
		}
		
		public static void setSkladisteMaloprodaje(String skladisteMaloprodaje){
			
			SkladisteMaloprodaje=skladisteMaloprodaje;
		}
		
		public static String getABCSifra(){
			
			return ABCSifra;
		}
		
		/**
		 * The parameter is a differently cased copy of the field name, so the assignment targets
		 * the static field, not the parameter.
		 */
		public static void setABCSifra(String aBCSifra){
			
			ABCSifra=aBCSifra;
		}
		public static String getOznakaNaplatnogUredjaja(){
			
			return OznakaNaplatnogUredjaja;
		}
		
		public static void setOznakaNaplatnogUredjaja(String Value){
			
			OznakaNaplatnogUredjaja=Value;
		}
		public static String getPromjenaPodataka(){
			
			return PromjenaPodataka;
		}

		/**
		 * Only the parameter's first letter differs in case from the field's, and Java treats them
		 * as different names, so the static field is assigned.
		 */
		public static void setPromjenaPodataka(String promjenaPodataka){
			
			PromjenaPodataka=promjenaPodataka;
		}
		
		public static String getIzbrisiKorisnika(){
			
			return IzbrisiKorisnika;
		}

		/**
		 * Like every setter here, this accepts any string, including null or empty, and makes it
		 * the value returned by getIzbrisiKorisnika from then on.
		 */
		public static void setIzbrisiKorisnika(String izbrisiKorisnika){
			
			IzbrisiKorisnika=izbrisiKorisnika;
		}
	
}
