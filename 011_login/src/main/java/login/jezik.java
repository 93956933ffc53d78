/*
 * Keeps the program's texts (button and menu captions, form labels, table headings and error or
 * warning messages) in private static String fields, many of them reachable through a static
 * getter and setter pair. There is one class-wide copy of each text, shared by every caller. A
 * setter replaces a text for all later readers, and a getter returns whatever is stored at that
 * moment. No instance is needed and no call order is required, because every field holds its
 * starting text as soon as the class is initialised.
 */
package login;

/**
 * All state and behaviour here is static, so callers use the class name directly. No constructor
 * is declared, so Java supplies a default public one. An instance would add nothing, because there
 * are no instance fields.
 */
public class jezik {

    /**
     * Every field below is private static String and none is final. Each starts with its literal
     * text when the class is initialised and keeps any value a setter later stores, until another
     * set call or until the class is loaded again.
     */
    private static String Izlaz = "IZLAZ";
    private static String Brojcanik = "BROJČANIK";
    private static String Spremi = "SPREMI";
    private static String NapraviBackup = "NAPRAVI BACKUP";
    private static String RacunIspisi = "ISPIS RAČUNA";
    /**
     * The trailing space after the word is part of the stored value. An equality check against
     * this caption must include it, and anything concatenated directly after it reads as a
     * separate word.
     */
    private static String Izracunaj = "IZRAČUNAJ ";
    private static String NapraviNovuGodinuCmb = "NAPRAVI NOVU GODINU";
    /**
     * This is the only caption in the opening group written in mixed case rather than capitals. A
     * case-sensitive comparison must use it exactly as written.
     */
    private static String Skladiste = "Skladište";
    private static String Postavke = "POSTAVKE";
    private static String IzmjeniKorisnika = "IZMJENI KORISNIKA";
    private static String DodajKorisnika = "DODAJ KORISNIKA";
    /**
     * This field is separate from IzbrisiKorisnik further down, which holds a different spelling
     * of a similar caption. Each has its own getter, so changing one leaves the other as it was.
     */
    private static String ObrisiKorisnika = "OBRIŠI KORISNIKA";
    private static String OtvoriNovuGodinu = "OTVORI NOVU GODINU";
    private static String NastaviSaRadom = "NASTAVI SA RADOM";
    private static String PostavkePrograma = "POSTAVKE PROGRAMA";
    private static String PromjenaGodine = "PROMJENA POSLOVNE GODINE";
    private static String PodaciOProdajnomMjestu = "PODACI O PRODAJNOM MJESTU";
    private static String PodaciOfirmi = "PODACI O FIRMI";
    private static String PrijavaProstora = "PRIJAVA PROSTORA";
    private static String BackupPostavke = "BACKUP POSTAVKE";
    /**
     * This field holds the same text as DodavanjeArtikla below, but the two are independent.
     * setDodajArtikl changes only this one, so the two captions can drift apart after a set call.
     */
    private static String DodajArtikl = "DODAJ ARTIKL";
    private static String ObrisiArtikl = "OBRIŠI ARTIKL";
    private static String NoviObracun = "NOVI OBRAČUN";
    /**
     * As with Izracunaj, the trailing space belongs to the value and must be kept in any exact
     * comparison.
     */
    private static String DodajRadnoMjesto = "DODAJ RADNO MJESTO ";
    private static String PregledObracuna = "PREGLED OBRAČUNA";
    private static String PromjenaPdataka = "PROMJENA PODATAKA";
    private static String IzbrisiKorisnik = "IZBRIŠI KORISNIKA";
    private static String DodajTroskove = "DODAJ TROŠKOVE";
    private static String RadnaMjesta = "POSTAVKE RADNIH MJESTA";
    private static String RadSaViseNjesta = "RAD SA VIŠE MJESTA";
    private static String RadSaviseSankova = "RAD SA VIŠE ŠANKOVA";
    private static String ObrisiSank ="OBRIŠI ŠANK";
    /**
     * These two fields have lower-case names, but their accessors are still getDa, setDa, getNe
     * and setNe.
     */
    private static String da ="DA";
    private static String ne = "NE";
    private static String MjestoIzbor="IZBOR MJESTA";
    private static String SankIzbor="IZBOR ŠANKA";
    private static String PregledSankova ="PREGLED ŠANKOVA";
    /**
     * This field duplicates DodajArtikl's text, and it is read and written only through
     * getDodavanjeArtikla and setDodavanjeArtikla.
     */
    private static String DodavanjeArtikla ="DODAJ ARTIKL";
    private static String Izbornik ="IZBORNIK";
    /**
     * This field and OtvaranjeNoveGodine a few lines down start with identical text.
     * getOtvaranjeNoveGod reads this one only.
     */
    private static String OtvaranjeNoveGod ="OTVARANJE NOVE GODINE";
    private static String IzvjestajKreiranjaNaslov = "KREIRANJE NOVE GODINE";
    private static String Korisnici ="KORISNICI";
    /**
     * This field repeats DodajKorisnika's text. getDodavanjeKorisnika and setDodavanjeKorisnika
     * touch this field, never the earlier one.
     */
    private static String DodavanjeKorisnika ="DODAJ KORISNIKA";
    private static String OtvaranjeNoveGodine ="OTVARANJE NOVE GODINE";
    private static String PorezneStope="POREZNE STOPE";
    private static String PrinterPostavke ="PRINTER POSTAVKE";
    /**
     * The labels from here to DJELATNIK, and several after it, end in a colon, some padded with
     * spaces before it. A value printed straight after one of them follows the colon with no gap
     * unless the caller adds one.
     */
    private static String ObracunNazivMjesta="OBRAČUN NAZIV MJESTA :";
    private static String NazivSanka="NAZIV ŠANKA:";
    private static String Pdv1="PDV1  :";
    private static String Pdv2="PDV2  :";
    private static String Pdv3="PDV3  :";
    private static String Pdv4="PDV4  :";
    private static String Potrosnja="POTROŠNJA";
    /**
     * This form label keeps a space and a colon, while DatumTable further down holds the bare word
     * used as a table heading. The same holds for Iznos against IznosTable and Djelatnik against
     * DjelatnikTable.
     */
    private static String Datum= "DATUM :";
    private static String Djelatnik = "DJELATNIK:";
    private static String BrojRacuna = "BROJ RAČUNA:";
    private static String NacinPlacanja = "NAČIN PLAČANJA:";
    private static String Iznos = "IZNOS :";
    private static String KorisnickoIme = "KORISNIČKO IME:";
    private static String Ime = "IME :";
    private static String Prezime = "PREZIME:";
    /**
     * This field is "OIB:" with no padding. Oib in the company-data group is a different field
     * with spaces before the colon, and getOIB returns only this one.
     */
    private static String OIB ="OIB:";
    private static String IzborSkladista="SKLADIŠTE IZBOR ARTIKALA";
    private static String SkladisteMaloprodaje="SKLADIŠTE MALOPRODAJE" ;
    private static String OstatakOdJucer="OSTATAK STARI" ;
    private static String Sifra="ŠIFRA" ;
    private static String Artikl="ARTIKLI" ;
    private static String Donos="DONOS" ;
    private static String Ukupno="UKUPNO " ;
    private static String Cijena="CIJENA" ;
    private static String Prodano="PRODANO" ;
    private static String vrsta ="VRSTA" ;
    private static String Ostatak="OSTATAK" ;
    private static String BrojSanka=   "BROJ ŠANKA";
    private static String Obrisano = "OBRISANO";
    private static String BrojObracuna ="BROJ OBRAČUNA";
    private static String DatumTable= "DATUM";
    private static String DjelatnikTable ="DJELATNIK";
    private static String IznosTable = "IZNOS";
    private static String TroskoviTable = "TROŠKOVI";
    private static String ponovljeniObracunTable ="PONOVLJENI OBRAČUN";
    /**
     * Unlike most messages here, this one is in mixed case and opens with an error number kept as
     * plain text. getNeSpajanjeNaBzu returns it unchanged.
     */
    private static String NeSpajanjeNaBzu ="Greška 001 provjerilogin ili ime baze nemogućnost spajanja na bazu";
    /**
     * The pieces are joined into one string that contains several newline characters. Wherever the
     * text is shown, it splits into lines only if that display honours \n.
     */
    private static String NovaGodina ="DETEKTIRANA JE NOVA RADNA GODINA, \n DA BI "
            + "NASTAVILI SIGURAN RAD TREBALI BI OTVORITI NOVU POSLOVNU GODINU \n"
            + "UKOLIKO NE ŽELITE OTVORITI NOVU GODINU NASTAVITE RAD U STAROJ . \n"
            + "PRITISNITE ODUSTANI \n";
    
    private static String NemateOvlast = "NEMATE OVLAST ZA OVU RADNJU";
    private static String KorisnikJeIzmjenjen = "KORISNIK JE IZMJENJEN";
    private static String KorisnikJedDodan = "KORISNIK JE DODAN";
    private static String KorisnikJeObrisan= "KORISNIK JE OBRISAN";
    private static String NepoznatoKorisnickoIme= "NEPOZNATO KORISNIČKO IME ILI ŠIFRA";
    private static String SpremanjePodaci= "GREŠKA SPREMANJE PODATAKA";
    private static String UzimanjePodataka= "GREŠKA UZIMANJE PODATAKA";
    private static String NeispravniPodaci="NISU ISPRAVNO UPISANI SVI IZNOSI .MOLIMO ISPRAVITE UNOSE NA KOJE STE UPOZORENI I PONOVITE RADNJE";
    /**
     * This message and the five that follow each end in a space, so text appended directly becomes
     * the next word. For example, getVeciOstatak() + "X" gives the message ending in "KOD X".
     */
    private static String UnosDonosa="UNOS DONOSA NE MOŽE BITI MINUS ";
    private static String NeispravanZnak="UNOS DONOSA NIJE VALJAN BROJ ILI JE ZNAK ";
    private static String VeciOstatak="OSTATAK NE MOŽE BITI VEĆI OD UKUPNO KOD ";
    private static String ProvjeriBrojcanik = "UPOZORENJE PROVJERITE DALI STE DOBRO UPISALI BROJČANIK KOD ";
    private static String NeMozeBitiMinus="OSTATAK NE MOŽE --BITI MINUS KOD BROJAČA ";
    private static String NijeBrojBrojac="OSTATAK DONOSA NIJE BROJ KOD BROJAČA ";
    private static String NeMozeUzetiMjesto="Greška ne mogu učitati naziv mjesta";
    private static String NeMozeUzetiIDSanka="Greška ne mogu učitati ID Šanka";
    private static String IDmjesta="ID MJESTA";
    private static String DodajSank="DODAJ ŠANK";
    private static String NazivMjesta="NAZIV MJESTA";
    private static String PregledSkladista ="PREGLED SKLADIŠTA";
    private static String PorukaOAzuriranju ="Prilikom rada programa morate biti priključeni na internet  zbog ažuriranja programa";
    private static String BrisanjeSamkaUpozorenje ="ŽELITE LI STVARNO OBRISATI ŠANK,OVO SE NE MOŽE PONIŠTITI";
    private static String Upozorenje ="UPOZORENJE";
    private static String RadnoMjestoDodano ="RADNO MJESTO JE DODANO !";
    /**
     * The two literals join into one message ending in a colon with no space after it.
     * getPonoviteObracun() + "X" therefore ends in "ARTIKLA :X".
     */
    private static String PonoviteObracun ="MOLIMO PONOVITE OBRAČUN UNOS MOŽE BITI SAMO BROJ 0-9 BEZ ZNAKA - ILI + ILI SLOVA"
            + " GREŠKA KOD ARTIKLA :" ;
    private static String PonoviObracun ="MORATE KLIKNUTI NA PONOVI OBRAČUN DA BI NASTAVILI SA RADOM !";
    private static String OstatakNeMozeBitiVeci ="PONOVITE UNOS OSTATKA DANAS NE MOŽE BITI VEĆI OD UKUPNO NE VARAJTE!";
    
   /**
    * Each function-key caption begins with its key's name. F9 to F12 are four separate fields that
    * happen to share one value, so changing one leaves the other three as they were.
    */
   private static String F1TIPKAPodaciOkupcu="F1 Podaci o kupcu";
   private static String F2TIPKANaciniplacanja="F2 Nacini plačanja";
   private static String F3TIPKABrojParagona="F3 Broj Paragona";
   private static String F4TIPKAOtpremnica="F4 Otpremnica";
   private static String F5TIPKAPredracun="F5 Predračun";
   private static String F6TIPKAPonuda="F6 Ponuda";
   private static String F7TIPKAZaduznica="F7 Zaduženica";
   private static String F8TIPKARacunZaduznica="F8 Račun iz zaduženice";
   private static String F9TIPKA="Rezerva";
   private static String F10TIPKA="Rezerva";
   private static String F11TIPKA="Rezerva";
   private static String F12TIPKA="Rezerva";
   
   /**
    * This prompt also contains newline characters and ends with a newline followed by two spaces.
    * Those characters are part of the value and count in any exact comparison.
    */
   private static String NatpisOtvaranjeNoveGod="Detektirana je nova godina različita od radne godine trebali bi otvoriti novu godinu\n"
                   + "Želite li otvoriti novu godinu ?\n  ";
   
   // Podaci o firmi madule 
   private static String Naziv = "NAZIV :";
   /**
    * Most labels in this group pad the text with two spaces before the colon, unlike NAZIV and
    * POŠTA. Align or compare them exactly as written.
    */
   private static String Adresa = "ADRESA  :";
   private static String Mjesto = "MJESTO  :";
   private static String Oib = "OIB  :";
   private static String Iban1 = "IBAN 1  :";
   private static String Iban2 = "IBAN 2  :";
   private static String Telefon = "TELEFON  :";
   private static String Telefaks = "TELEFAKS  :";
   private static String Opis = "OPIS  :";
   private static String Opis2 = "OPIS2  :";
   private static String Vlasnik = "VLASNIK  :";
   private static String OznakaRacuna = "OZNAKA RAČUNA:";
   private static String Djelatnost = "DJELATNOST  :";
   private static String Usustavu = "USUSTAVU PDV :";
   private static String Posta = "POŠTA:";
   private static String PDVBroj = "PDV BROJ:";
   
   private static String PortIzaberi = "IZABERI PORT:";
   /**
    * NozUkljucen and IzaberiNoz hold identical text but are distinct fields, so a change to one
    * does not carry over to the other.
    */
   private static String NozUkljucen = "NOŽ UKLJUČEN:";
   private static String LadicaUkljucena = "LADICA UKLJUČENA:";
   private static String Praznelinije = "BROJ PRAZNIH LINIJA:";
   private static String SirinaPapira = "ŠIRINA PAPIRA:";
   private static String IzaberiNoz = "NOŽ UKLJUČEN:";
   private static String Ladica = "LADICA :";
   private static String Testiraj = "TESTIRAJ";
   
   // Prijava prostora
   private static String OznakaSljednosti = "OZNAKA SLJEDNOSTI :";
   private static String OznakaPoslovnogProstora = "OZNAKA POSLOVNOG PROSTORA :";
   private static String OznakaNaplatnogUredjaja = "OZNAKA NAPLATNOG UREĐAJA :";
   private static String UlicaibROJ = "ULICA I BROJ:";
   private static String KucniBroj = "KUĆNI BROJ :";
   private static String DodatakKucniBroj = "DODATAK KUĆNOM BROJU :";
   private static String PostanskiBroj = "POŠTANSKI BROJ :";
   private static String Naselje = "NASELJE:";
   private static String Opcina = "OPČINA:";
   private static String RadnoVrijeme = "RADNO VRIJEME :";
   private static String OznakaZatvaranja = "OZNAKA ZATVARANJA:";
   private static String DatumPocetkaPrimjene = "DATUM POČETKA PRIMJENE:";
   private static String PrijaviProstor = "PRIJAVI PROSTOR";
   private static String Firma = "FIRMA:";
   private static String IDBlagajne = "ID BLAGAJNE:";
   private static String DodajBlagajnu = "DODAJ BLAGAJNU";
   /**
    * This holds only the single word, while PromjenaPdataka near the top holds the longer phrase.
    * getPromjenaPdataka reads that earlier field, not this one.
    */
   private static String PromjenaPodataka = "PROMJENA";
   
    /**
     * Each getter returns the field's current reference. Because String is immutable, a caller
     * cannot alter the stored text through it. If a setter stored null, the getter returns null,
     * and string concatenation with it yields "null".
     */
    public static String getDodajArtikl() {
        return DodajArtikl;
    }

    /**
     * The parameter has the same name as the field, so the assignment qualifies the target with
     * the class name. Without the qualifier, the parameter would only be assigned to itself and
     * the field would stay unchanged. No setter checks its argument, so null and empty strings are
     * stored as given.
     */
    public static void setDodajArtikl(String DodajArtikl) {
        jezik.DodajArtikl = DodajArtikl;
    }

    public static String getObrisiArtikl() {
        return ObrisiArtikl;
    }

    public static void setObrisiArtikl(String ObrisiArtikl) {
        jezik.ObrisiArtikl = ObrisiArtikl;
    }

    public static String getIzlaz() {
        return Izlaz;
    }

    public static void setIzlaz(String Izlaz) {
        jezik.Izlaz = Izlaz;
    }

    /**
     * This getter reads the duplicate field, not DodajArtikl. Code that must stay consistent after
     * a set call has to read the same accessor it wrote through.
     */
    public static String getDodavanjeArtikla() {
        return DodavanjeArtikla;
    }

    public static void setDodavanjeArtikla(String DodavanjeArtikla) {
        jezik.DodavanjeArtikla = DodavanjeArtikla;
    }

    public static String getSifra() {
        return Sifra;
    }

    public static void setSifra(String Sifra) {
        jezik.Sifra = Sifra;
    }

    /**
     * This returns the company-data label, padded with a space before the colon. It is unrelated
     * to NazivMjesta or NazivSanka, which are separate fields with their own texts.
     */
    public static String getNaziv() {
        return Naziv;
    }

    public static void setNaziv(String Naziv) {
        jezik.Naziv = Naziv;
    }

    public static String getCijena() {
        return Cijena;
    }

    public static void setCijena(String Cijena) {
        jezik.Cijena = Cijena;
    }

    public static String getBrojcanik() {
        return Brojcanik;
    }

    public static void setBrojcanik(String Brojcanik) {
        jezik.Brojcanik = Brojcanik;
    }

    /**
     * These two accessors carry the answer captions. Because they are mutable like every other
     * field, a caller that compares a chosen answer with getDa() sees any replacement made earlier
     * through setDa.
     */
    public static String getDa() {
        return da;
    }

    public static void setDa(String da) {
        jezik.da = da;
    }

    public static String getNe() {
        return ne;
    }

    public static void setNe(String ne) {
        jezik.ne = ne;
    }

    public static String getNoviObracun() {
        return NoviObracun;
    }

    public static void setNoviObracun(String NoviObracun) {
        jezik.NoviObracun = NoviObracun;
    }

    public static String getPostavkePrograma() {
        return PostavkePrograma;
    }

    public static void setPostavkePrograma(String PostavkePrograma) {
        jezik.PostavkePrograma = PostavkePrograma;
    }

    public static String getKorisnici() {
        return Korisnici;
    }

    public static void setKorisnici(String Korisnici) {
        jezik.Korisnici = Korisnici;
    }

    public static String getPrinterPostavke() {
        return PrinterPostavke;
    }

    public static void setPrinterPostavke(String PrinterPostavke) {
        jezik.PrinterPostavke = PrinterPostavke;
    }

    public static String getDodajRadnoMjesto() {
        return DodajRadnoMjesto;
    }

    public static void setDodajRadnoMjesto(String DodajRadnoMjesto) {
        jezik.DodajRadnoMjesto = DodajRadnoMjesto;
    }

    public static String getPregledObracuna() {
        return PregledObracuna;
    }

    public static void setPregledObracuna(String PregledObracuna) {
        jezik.PregledObracuna = PregledObracuna;
    }

    public static String getIzbornik() {
        return Izbornik;
    }

    public static void setIzbornik(String Izbornik) {
        jezik.Izbornik = Izbornik;
    }

    /**
     * This returns the field declared after Korisnici, whose text matches DodajKorisnika's.
     * Setting it leaves DodajKorisnika untouched.
     */
    public static String getDodavanjeKorisnika() {
        return DodavanjeKorisnika;
    }

    public static void setDodavanjeKorisnika(String DodavanjeKorisnika) {
        jezik.DodavanjeKorisnika = DodavanjeKorisnika;
    }

    /**
     * This reads the longer phrase from the first group. The short label PromjenaPodataka near the
     * end of the fields is a different field.
     */
    public static String getPromjenaPdataka() {
        return PromjenaPdataka;
    }

    public static void setPromjenaPdataka(String PromjenaPdataka) {
        jezik.PromjenaPdataka = PromjenaPdataka;
    }

    public static String getKorisnikJeObrisan() {
        return KorisnikJeObrisan;
    }

    public static void setKorisnikJeObrisan(String KorisnikJeObrisan) {
        jezik.KorisnikJeObrisan = KorisnikJeObrisan;
    }

    public static String getObrisiKorisnika() {
        return ObrisiKorisnika;
    }

    public static void setObrisiKorisnika(String ObrisiKorisnika) {
        jezik.ObrisiKorisnika = ObrisiKorisnika;
    }

    public static String getKorisnickoIme() {
        return KorisnickoIme;
    }

    public static void setKorisnickoIme(String KorisnickoIme) {
        jezik.KorisnickoIme = KorisnickoIme;
    }

    public static String getIme() {
        return Ime;
    }

    public static void setIme(String Ime) {
        jezik.Ime = Ime;
    }

    public static String getPrezime() {
        return Prezime;
    }

    public static void setPrezime(String Prezime) {
        jezik.Prezime = Prezime;
    }

    /**
     * This returns the unpadded label from the user-data group, not the padded company-data field
     * Oib.
     */
    public static String getOIB() {
        return OIB;
    }

    public static void setOIB(String OIB) {
        jezik.OIB = OIB;
    }

    public static String getObracunNazivMjesta() {
        return ObracunNazivMjesta;
    }

    public static void setObracunNazivMjesta(String ObracunNazivMjesta) {
        jezik.ObracunNazivMjesta = ObracunNazivMjesta;
    }

    public static String getNazivSanka() {
        return NazivSanka;
    }

    public static void setNazivSanka(String NazivSanka) {
        jezik.NazivSanka = NazivSanka;
    }

    public static String getDatum() {
        return Datum;
    }

    public static void setDatum(String Datum) {
        jezik.Datum = Datum;
    }

    /**
     * The value comes back with its trailing space, so a caller that trims it before an exact
     * comparison will not match the stored text.
     */
    public static String getIzracunaj() {
        return Izracunaj;
    }

    public static void setIzracunaj(String Izracunaj) {
        jezik.Izracunaj = Izracunaj;
    }

    /**
     * This returns the caption spelled with IZBRIŠI. getObrisiKorisnika returns the one spelled
     * with OBRIŠI. The two captions live in separate fields.
     */
    public static String getIzbrisiKorisnik() {
        return IzbrisiKorisnik;
    }

    public static void setIzbrisiKorisnik(String IzbrisiKorisnik) {
        jezik.IzbrisiKorisnik = IzbrisiKorisnik;
    }

    public static String getDodajTroskove() {
        return DodajTroskove;
    }

    public static void setDodajTroskove(String DodajTroskove) {
        jezik.DodajTroskove = DodajTroskove;
    }

    public static String getRadnaMjesta() {
        return RadnaMjesta;
    }

    public static void setRadnaMjesta(String RadnaMjesta) {
        jezik.RadnaMjesta = RadnaMjesta;
    }

    public static String getArtikl() {
        return Artikl;
    }

    public static void setArtikl(String Artikl) {
        jezik.Artikl = Artikl;
    }

    public static String getPostavke() {
        return Postavke;
    }

    public static void setPostavke(String Postavke) {
        jezik.Postavke = Postavke;
    }

    public static String getRadSaViseNjesta() {
        return RadSaViseNjesta;
    }

    public static void setRadSaViseNjesta(String RadSaViseNjesta) {
        jezik.RadSaViseNjesta = RadSaViseNjesta;
    }

    public static String getRadSaviseSankova() {
        return RadSaviseSankova;
    }

    public static void setRadSaviseSankova(String RadSaviseSankova) {
        jezik.RadSaviseSankova = RadSaviseSankova;
    }

    public static String getSpremi() {
        return Spremi;
    }

    public static void setSpremi(String Spremi) {
        jezik.Spremi = Spremi;
    }

    public static String getOstatakOdJucer() {
        return OstatakOdJucer;
    }

    public static void setOstatakOdJucer(String OstatakOdJucer) {
        jezik.OstatakOdJucer = OstatakOdJucer;
    }

    public static String getDonos() {
        return Donos;
    }

    public static void setDonos(String Donos) {
        jezik.Donos = Donos;
    }

    /**
     * This caption also keeps a trailing space, so getUkupno() + "5" yields the word, a space,
     * then 5.
     */
    public static String getUkupno() {
        return Ukupno;
    }

    public static void setUkupno(String Ukupno) {
        jezik.Ukupno = Ukupno;
    }

    public static String getProdano() {
        return Prodano;
    }

    public static void setProdano(String Prodano) {
        jezik.Prodano = Prodano;
    }

    public static String getIznos() {
        return Iznos;
    }

    public static void setIznos(String Iznos) {
        jezik.Iznos = Iznos;
    }

    /**
     * This is backed by the lower-case field vrsta, and the setter writes through the class name
     * for the same shadowing reason as the others.
     */
    public static String getVrsta() {
        return vrsta;
    }

    public static void setVrsta(String vrsta) {
        jezik.vrsta = vrsta;
    }

    public static String getOstatak() {
        return Ostatak;
    }

    public static void setOstatak(String Ostatak) {
        jezik.Ostatak = Ostatak;
    }

    /**
     * This is a full sentence ending in a full stop, not a prefix. Unlike the messages that
     * follow, nothing is meant to be appended to it.
     */
    public static String getNeispravniPodaci() {
        return NeispravniPodaci;
    }

    public static void setNeispravniPodaci(String NeispravniPodaci) {
        jezik.NeispravniPodaci = NeispravniPodaci;
    }

    public static String getUnosDonosa() {
        return UnosDonosa;
    }

    public static void setUnosDonosa(String UnosDonosa) {
        jezik.UnosDonosa = UnosDonosa;
    }

    public static String getNeispravanZnak() {
        return NeispravanZnak;
    }

    public static void setNeispravanZnak(String NeispravanZnak) {
        jezik.NeispravanZnak = NeispravanZnak;
    }

    /**
     * This is one of the messages ending in "KOD ". Appending an item name or counter yields one
     * readable line. For example, getVeciOstatak() + "7" gives the message followed by 7.
     */
    public static String getVeciOstatak() {
        return VeciOstatak;
    }

    public static void setVeciOstatak(String VeciOstatak) {
        jezik.VeciOstatak = VeciOstatak;
    }

    public static String getProvjeriBrojcanik() {
        return ProvjeriBrojcanik;
    }

    public static void setProvjeriBrojcanik(String ProvjeriBrojcanik) {
        jezik.ProvjeriBrojcanik = ProvjeriBrojcanik;
    }

    /**
     * The stored text contains a double hyphen in the middle. Match it exactly if comparing.
     */
    public static String getNeMozeBitiMinus() {
        return NeMozeBitiMinus;
    }

    public static void setNeMozeBitiMinus(String NeMozeBitiMinus) {
        jezik.NeMozeBitiMinus = NeMozeBitiMinus;
    }

    public static String getNijeBrojBrojac() {
        return NijeBrojBrojac;
    }

    public static void setNijeBrojBrojac(String NijeBrojBrojac) {
        jezik.NijeBrojBrojac = NijeBrojBrojac;
    }

    public static String getNeMozeUzetiMjesto() {
        return NeMozeUzetiMjesto;
    }

    public static void setNeMozeUzetiMjesto(String NeMozeUzetiMjesto) {
        jezik.NeMozeUzetiMjesto = NeMozeUzetiMjesto;
    }

    public static String getNeMozeUzetiIDSanka() {
        return NeMozeUzetiIDSanka;
    }

    public static void setNeMozeUzetiIDSanka(String NeMozeUzetiIDSanka) {
        jezik.NeMozeUzetiIDSanka = NeMozeUzetiIDSanka;
    }

    public static String getIDmjesta() {
        return IDmjesta;
    }

    public static void setIDmjesta(String IDmjesta) {
        jezik.IDmjesta = IDmjesta;
    }

    public static String getDodajSank() {
        return DodajSank;
    }

    public static void setDodajSank(String DodajSank) {
        jezik.DodajSank = DodajSank;
    }

    public static String getNazivMjesta() {
        return NazivMjesta;
    }

    public static void setNazivMjesta(String NazivMjesta) {
        jezik.NazivMjesta = NazivMjesta;
    }

    /**
     * This returns the premises-registration label for street and number, which belongs to the
     * group after the function-key captions.
     */
    public static String getUlicaibROJ() {
        return UlicaibROJ;
    }

    public static void setUlicaibROJ(String UlicaibROJ) {
        jezik.UlicaibROJ = UlicaibROJ;
    }

    /**
     * This returns the padded company-data label. ObracunNazivMjesta and NazivMjesta are separate
     * fields with their own texts and getters.
     */
    public static String getMjesto() {
        return Mjesto;
    }

    public static void setMjesto(String Mjesto) {
        jezik.Mjesto = Mjesto;
    }

    public static String getOpis() {
        return Opis;
    }

    public static void setOpis(String Opis) {
        jezik.Opis = Opis;
    }
    public static String getPregledSkladista() {
        return PregledSkladista;
    }
     public static void setPregledSkladista(String PregledSkladista) {
        jezik.PregledSkladista = PregledSkladista;
    }
     
     /**
      * This message is in mixed case, with a double space in the middle. Both are stored as
      * written and returned unchanged.
      */
     public static String getPorukaOAzuriranju() {
        return PorukaOAzuriranju;
    }
     
     public static void setPorukaOAzuriranju(String PorukaOAzuriranju) {
        jezik.PorukaOAzuriranju = PorukaOAzuriranju;
    }
     
     public static String getNepoznatoKorisnickoIme() {
        return NepoznatoKorisnickoIme;
    }
     
     public static void setNepoznatoKorisnickoIme(String NepoznatoKorisnickoIme) {
        jezik.NepoznatoKorisnickoIme = NepoznatoKorisnickoIme;
    }
     /**
      * This reads the earlier of the two fields with this text. OtvaranjeNoveGodine has the same
      * starting value but is not reached through this pair.
      */
     public static String getOtvaranjeNoveGod() {
        return OtvaranjeNoveGod;
    }
     public static void setOtvaranjeNoveGod(String OtvaranjeNoveGod) {
        jezik.OtvaranjeNoveGod = OtvaranjeNoveGod;
    }
     
    /**
     * This returns the multi-line text built from joined literals, including the final newline
     * after the last line.
     */
    public static String getNovaGodina() {
        return NovaGodina;
    }
     
    public static void setNovaGodina(String NovaGodina) {
        jezik.NovaGodina = NovaGodina;
    }
    
    public static String getNapraviNovuGodinuCmb() {
        return NapraviNovuGodinuCmb;
    }
    
    public static void setNapraviNovuGodinuCmb(String NapraviNovuGodinuCmb) {
        jezik.NapraviNovuGodinuCmb = NapraviNovuGodinuCmb;
    }
    
    /**
     * The returned text ends with a space and an exclamation mark, exactly as stored.
     */
    public static String getRadnoMjestoDodano() {
        return RadnoMjestoDodano;
    }
          public static void setRadnoMjestoDodano(String RadnoMjestoDodano) {
        jezik.RadnoMjestoDodano = RadnoMjestoDodano;
    }
          
          public static String getMjestoIzbor() {
        return MjestoIzbor;
    }
          public static void setMjestoIzbor(String MjestoIzbor) {
        jezik.MjestoIzbor = MjestoIzbor;
    }
      /**
       * The getters and setters from here on follow the same pattern as the ones above: they read
       * or replace one static field that is shared program-wide.
       */
      public static String getSankIzbor() {
        return SankIzbor;
    }
      public static void setSankIzbor(String SankIzbor) {
        jezik.SankIzbor = SankIzbor;
    }
     public static String getPregledSankova() {
        return PregledSankova;
    }
     public static void setPregledSankova(String PregledSankova) {
        jezik.PregledSankova = PregledSankova;
    }
    public static String getBrojSanka() {
        return BrojSanka;
    }
    public static void setBrojSanka(String BrojSanka) {
        jezik.BrojSanka = BrojSanka;
    }
    public static String getObrisano() {
        return Obrisano;
    }
    public static void setObrisano(String Obrisano) {
        jezik.Obrisano = Obrisano;
    }
   public static String getObrisiSank() {
        return ObrisiSank;
    }
   public static void setObrisiSank(String ObrisiSank) {
        jezik.ObrisiSank = ObrisiSank;
    }
   /**
    * This returns a warning sentence that contains a comma with no space after it. It stays
    * exactly as stored unless replaced through the setter below.
    */
   public static String getBrisanjeSamkaUpozorenje() {
        return BrisanjeSamkaUpozorenje;
    }
   public static void setBrisanjeSamkaUpozorenje(String BrisanjeSamkaUpozorenje) {
        jezik.BrisanjeSamkaUpozorenje = BrisanjeSamkaUpozorenje;
    }
  public static String getUpozorenje() {
        return Upozorenje;
    }
  public static void setUpozorenje(String Upozorenje) {
        jezik.Upozorenje = Upozorenje;
    }
   public static String getNeSpajanjeNaBzu() {
        return NeSpajanjeNaBzu;
    }
   public static void setNeSpajanjeNaBzu(String NeSpajanjeNaBzu) {
        jezik.NeSpajanjeNaBzu = NeSpajanjeNaBzu;
    }
   /**
    * This returns the two joined literals as one string ending in "ARTIKLA :", ready for an
    * article name to be appended.
    */
   public static String getPonoviteObracun() {
        return PonoviteObracun;
    }
   public static void setPonoviteObracun(String PonoviteObracun) {
        jezik.PonoviteObracun = PonoviteObracun;
    }
    public static String getPonoviObracun() {
        return PonoviObracun;
    }
    public static void setPonoviObracun(String PonoviObracun) {
        jezik.PonoviObracun = PonoviObracun;
    }
    /**
     * This message differs from PonoviteObracun both in text and in ending: it ends in "!" and is
     * complete on its own.
     */
    public static String getOstatakNeMozeBitiVeci() {
        return OstatakNeMozeBitiVeci;
    }
    public static void setOstatakNeMozeBitiVeci(String OstatakNeMozeBitiVeci) {
        jezik.OstatakNeMozeBitiVeci = OstatakNeMozeBitiVeci;
    }
    /**
     * The table-heading texts from here to the end carry no colon or padding, unlike their
     * form-label counterparts.
     */
    public static String getBrojObracuna() {
        return BrojObracuna;
    }
      public static void setBrojObracuna(String BrojObracuna) {
        jezik.BrojObracuna = BrojObracuna;
    }
    /**
     * This returns "DATUM" without the " :" that getDatum's field carries, so the two must not be
     * swapped where exact text matters.
     */
    public static String getDatumTable() {
        return DatumTable;
    }
    public static void setDatumTable(String DatumTable) {
        jezik.DatumTable = DatumTable;
    }
    public static String getDjelatnikTable() {
        return DjelatnikTable;
    }
    public static void setDjelatnikTable(String DjelatnikTable) {
        jezik.DjelatnikTable = DjelatnikTable;
    }
    public static String getIznosTable() {
        return IznosTable;
    }
    public static void setIznosTable(String IznosTable) {
        jezik.IznosTable = IznosTable;
    }
    public static String getTroskoviTable() {
        return TroskoviTable;
    }
    public static void setTroskoviTable(String TroskoviTable) {
        jezik.TroskoviTable = TroskoviTable;
    }
    /**
     * The backing field's name starts with a lower-case letter, while the accessor names
     * capitalise it. The setter still writes the field through the class name.
     */
    public static String getPonovljeniObracunTable() {
        return ponovljeniObracunTable;
    }
    public static void setPonovljeniObracunTable(String ponovljeniObracunTable) {
        jezik.ponovljeniObracunTable = ponovljeniObracunTable;
    }
}
