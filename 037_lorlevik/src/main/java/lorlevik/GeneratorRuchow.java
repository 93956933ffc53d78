package lorlevik;

import java.util.ArrayList;

/**
 * Each result is one whole turn: the points passed, in order, while bounces keep the turn going.
 */
public class GeneratorRuchow {

	//lista wygenerowanych ruchów
	private ArrayList listaRuchow = new ArrayList();
	
	/** generowanie ruchów
	 *
	 * @param stan aktualny stan gry
	 * @param ruchy wygenerowane ruchy
	 */
	private void generuj(Stan stan, ArrayList ruchy) {
		
		ArrayList parWyw = new ArrayList(ruchy);	//ruchy z poprzedniego wywołania
		for (int i=0; i<stan.dozwolone[stan.pozycja].size(); i++) {
			int poz = stan.dozwolone[stan.pozycja].get(i).intValue();	//pozycja do której wykonujemy ruch
			ruchy.add(new Integer(poz));	//dodanie ruchu do listy ruchów
			//dla końcowych pozycji, w których koniec rekursji
			if (poz==2 || poz==3 || poz==4 || poz==86 || poz==87 || poz==88) {
				listaRuchow.add(ruchy);
				ruchy = new ArrayList(parWyw);
				continue;
			}			
			//jesli można dalej iść dalej to idziemy...
			if (stan.kolejnyRuch(poz)) {
				ArrayList r = new ArrayList(ruchy);
				// Recurse on a copy; the loop still reads this state's options.
				Stan st = new Stan(stan);
				st.przenies(poz);
				generuj(st, r);
			}
			//...a jak nie, to kończymy tą ścieżkę i dodajemy w całości do listy ruchów
			else {
				listaRuchow.add(ruchy);
			}	
			// New list rather than clearing: the old one may already sit in listaRuchow.
			ruchy = new ArrayList(parWyw);
		}					
	}
	
	public ArrayList generujRuchy(Stan stan) {
		
		listaRuchow = new ArrayList();
		generuj(stan, new ArrayList());	//stan startowy i pusta lista ruchów
		return listaRuchow;
	}
}
