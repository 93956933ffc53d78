CREATE TABLE korisnici (ID LONG, Korisnik TEXT(50), Sifra TEXT(50), Ovlast LONG, OIB TEXT(20), Ime TEXT(50), Prezime TEXT(50), ImePrezime TEXT(100));
CREATE TABLE artikli00 (sifra LONG, naziv TEXT(100), cijena DECIMAL(18,4), brojcanik TEXT(1), minimalnakol DECIMAL(18,4));
CREATE TABLE obracun00 (naziv TEXT(100), stanje DECIMAL(18,4), donos DECIMAL(18,4), ukupno DECIMAL(18,4), prodano DECIMAL(18,4), ostatak DECIMAL(18,4), cijena DECIMAL(18,4), iznos DECIMAL(18,4), djelatnik LONG, datum DATETIME, brojobracuna LONG, pokusaj LONG, radnomjesto LONG, brojsanka LONG);
CREATE TABLE troskovi00 (brojobracuna LONG, radnomjesto LONG, brojsanka LONG, idradnika LONG, opis TEXT(255), iznos DECIMAL(18,4));
CREATE TABLE obracuniznosi00 (brojobracuna LONG, datum DATETIME, iznosobracuna DECIMAL(18,4), troskoviobracuna DECIMAL(18,4), razlika DECIMAL(18,4), iddjelatnika LONG, brojmjesta LONG, brojsanka LONG);
