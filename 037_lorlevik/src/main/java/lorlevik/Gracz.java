package lorlevik;

import java.util.ArrayList;
import java.util.Random;

public class Gracz {

	//aktualny stan gry
	private Stan stan;
	//kopia stanu gry
	private Stan kopiaStanu;
	//głębokość rekursji
	private int glebokosc = 1;
	//najlepszy ruch
	private ArrayList najlepszyRuch = new ArrayList();
	//generator liczb losowych
	private static Random rand = new Random();
	
	public Gracz(Stan st) {
		stan = st;
	}
	
	/**
	 * Searches over whole turns. kopiaStanu is changed in place and rebuilt from a snapshot after
	 * each turn. Non-winning turns are recorded only at depth == glebokosc. With no turns
	 * available it returns Integer.MIN_VALUE, and najlepszyRuch keeps its earlier value.
	 */
	int Max(int depth) {
		
		int best = Integer.MIN_VALUE;
		int val = 0, i, j;
		
		//na maksymalnej głębokości zwracamy ocenę stanu
		if ( depth <= 0 ) {
			return kopiaStanu.ocenStan();
		}
		
		GeneratorRuchow gen = new GeneratorRuchow();
		ArrayList listaRuchow = gen.generujRuchy(kopiaStanu);
		
		for (i=0; i<listaRuchow.size(); i++) {
			Stan st = new Stan(kopiaStanu);
			ArrayList ruch = (ArrayList)listaRuchow.get(i);
			//wykonanie ruchu 
			for (j=0; j<ruch.size(); j++) {
				kopiaStanu.przenies(((Integer)ruch.get(j)).intValue());
			}
			//jeśli znalazł ruch prowadzący do zwycięstwa
			if (kopiaStanu.ocenStan() >= 10000) {
				//wybierz go i zakończ przeszukiwanie
				val = 10000;
				najlepszyRuch = new ArrayList(ruch);
				// Returns without restoring kopiaStanu; the caller rebuilds it from its own
				// snapshot.
				return val;
			}
			else {
				//przy dodatniej ocenie stanu preferuje ruchy z dłuższą ścieżką
				val = (kopiaStanu.ocenStan() > 0) ? Min(depth-1)+ruch.size()
													: Min(depth-1);
				//preferuje ruchy nie podwójne
				if (!kopiaStanu.podwojnyRuch()) val += 50;							
				kopiaStanu = new Stan(st); 	
				// E.g. depth 1, score 300 after a 3-point turn, no bounce left: val = 300+3+50 =
				// 353.
				if (val > best) {
					best = val;	
					//szukany jest ruch tylko dla pierwszego stanu, więc zapamietuje tylko dla takiego ruchu
					if (depth==glebokosc) najlepszyRuch = new ArrayList(ruch);
				}
				//jesli ruch ma równoważny wynik do najlepszego ruchu
				else if (val == best && depth==glebokosc && rand.nextDouble() > 0.5) {
					//to w 50% przypadków zostanie wybrany
					najlepszyRuch = new ArrayList(ruch);
				}						
				
			}
		}
		return best; 
	}

	int Min(int depth) {
		int best = Integer.MAX_VALUE, val = 0, i, j;
		if ( depth <= 0 ) {
			return kopiaStanu.ocenStan();
		}
		GeneratorRuchow gen = new GeneratorRuchow();
		ArrayList listaRuchow = gen.generujRuchy(kopiaStanu);
		for (i=0; i<listaRuchow.size(); i++) {
			Stan st = new Stan(kopiaStanu);
			ArrayList ruch = (ArrayList)listaRuchow.get(i);
			//wykonanie ruchu 
			for (j=0; j<ruch.size(); j++) {
				kopiaStanu.przenies(((Integer)ruch.get(j)).intValue());
			}
			// A turn that lets the opponent score is taken as -10000 with no deeper search.
			if (kopiaStanu.ocenStan() > -10000) val=Max(depth-1);
			else val = -10000;							
			kopiaStanu = new Stan(st); 	
			if (val < best) best = val;
		}
		return best; 
	}
	
	/** Metoda wykonująca kolejny ruch.
	 * 
	 */
	public void nastepnyRuch() {
		
		// Search on a copy; only the chosen turn is replayed onto stan.
		kopiaStanu = new Stan(stan);
		
		Max(glebokosc);
		
		for (int i=0; i<najlepszyRuch.size(); i++) {
			int nast = ((Integer)najlepszyRuch.get(i)).intValue();
			stan.przenies(nast);
		}
	}
	
	public void setGlebokosc(int g) {
		glebokosc = g;
	}
}
