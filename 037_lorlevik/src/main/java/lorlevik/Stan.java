package lorlevik;

import java.util.ArrayList;

public class Stan {
    /* informacje niezbedne do prowadzenia gry
     * dozwolone - dla kazdej pozycji na planszy przechowuje informacje, dokad mozna isc z tej pozycji
     * przejscia - dla kazdej pozycji na planszy przechowuje informacje, dokad juz bylo przejscie z tej pozycji
     * zajete - niezbedne do okreslenia czy nastepny ruch jest dozwolony
     * pozycja - pozycja, na ktorej znajduje sie pilka
     */
    ArrayList<Integer> dozwolone[] = new ArrayList[91];
    /**
     * One slot per board point, index = row*7 + column over 13 rows of 7; rows 0 and 12 hold the
     * goals at columns 2..4. Raw arrays, because Java cannot create arrays of a generic type.
     */
    ArrayList<Integer> przejscia[] = new ArrayList[91];
    boolean zajete[] = new boolean[91];
    int pozycja;

    public Stan() {
	    //inicjalizacja tablic
	    for (int i=0; i<dozwolone.length; i++)
	        dozwolone[i] = new ArrayList<Integer> ();
	    for (int i=0; i<przejscia.length; i++)
	        przejscia[i] = new ArrayList<Integer> ();

	    // Rows 2..10. Edge points get no move along the side line, so the pitch border is never
	    // played.
	    for (int i=14; i<77; i++) {
            if (i%7==0) {
                //lewa krawedz
	    	    dozwolone[i].add(new Integer(i-6));
	    	    dozwolone[i].add(new Integer(i+8));
	    	    dozwolone[i].add(new Integer(i+1));
            }
	        else if (i%7==6){
                //prawa krawedz
	    	    dozwolone[i].add(new Integer(i-8));
	    	    dozwolone[i].add(new Integer(i+6));
	    	    dozwolone[i].add(new Integer(i-1));
	        }
            else {
                dozwolone[i].add(new Integer(i-6));
	    	    dozwolone[i].add(new Integer(i+8));
	    	    dozwolone[i].add(new Integer(i+1));
	    	    dozwolone[i].add(new Integer(i-8));
	    	    dozwolone[i].add(new Integer(i+6));
	    	    dozwolone[i].add(new Integer(i-1));
	    	    dozwolone[i].add(new Integer(i-7));
	    	    dozwolone[i].add(new Integer(i+7));
	        }
        }

	    //dokad mozna isc z bramek, w ktorych z zalozenia nie kopie sie pilki
	    //gorna bramka
	    dozwolone[2].add(new Integer(10));
	    dozwolone[3].add(new Integer(9));
	    dozwolone[3].add(new Integer(10));
	    dozwolone[3].add(new Integer(11));
	    dozwolone[4].add(new Integer(10));

	    //dolna bramka
	    dozwolone[86].add(new Integer(80));
	    dozwolone[87].add(new Integer(79));
	    dozwolone[87].add(new Integer(80));
	    dozwolone[87].add(new Integer(81));
	    dozwolone[88].add(new Integer(80));

        // Row 1 points only reach downwards, plus the goal-mouth links below, so the end line is
        // not walkable.
        for (int i=8; i<13; i++) {
  	        //gorna linia boiska
	        dozwolone[i].add(new Integer(i+6));
	        dozwolone[i].add(new Integer(i+7));
	        dozwolone[i].add(new Integer(i+8));
        }
        for (int i=78; i<83; i++) {
  	        //dolna linia boiska
	        dozwolone[i].add(new Integer(i-8));
	        dozwolone[i].add(new Integer(i-7));
	        dozwolone[i].add(new Integer(i-6));
	    }

	    //gorne rogi boiska
	dozwolone[7].add(new Integer(15));
        dozwolone[13].add(new Integer(19));

	    //pola przy gornej bramce
	    dozwolone[9].add(new Integer(3));
	dozwolone[9].add(new Integer(10));

    	        dozwolone[10].add(new Integer(2));
	        dozwolone[10].add(new Integer(3));
	        dozwolone[10].add(new Integer(4));
	dozwolone[10].add(new Integer(9));
	dozwolone[10].add(new Integer(11));

        dozwolone[11].add(new Integer(3));
	dozwolone[11].add(new Integer(10));

    	//dolne rogi boiska
    	    dozwolone[77].add(new Integer(71));
	    dozwolone[83].add(new Integer(75));

	//pola przy dolnej bramce
	    dozwolone[79].add(new Integer(87));
	    dozwolone[79].add(new Integer(80));

    	    dozwolone[80].add(new Integer(86));
            dozwolone[80].add(new Integer(87));
            dozwolone[80].add(new Integer(88));
            dozwolone[80].add(new Integer(79));
            dozwolone[80].add(new Integer(81));

	    dozwolone[81].add(new Integer(87));
	    dozwolone[81].add(new Integer(80));

        //pilka startuje ze srodka
        pozycja = 45;
        // Marks the start as visited, so landing on it again gives a bounce.
        zajete[45] = true;
    }

    //inicjalizacja stanu na podstawie innego stanu
    public Stan(Stan st) {
        // Copies the lists and flags, so the search can change a copy without touching the game.
        dozwolone = new ArrayList[st.dozwolone.length];
	    for (int i=0; i<dozwolone.length; i++)
	        dozwolone[i] = new ArrayList(st.dozwolone[i]);
        przejscia = new ArrayList[st.przejscia.length];
    	for (int i=0; i<przejscia.length; i++)
	        przejscia[i] = new ArrayList(st.przejscia[i]);
        zajete = new boolean[st.zajete.length];
        System.arraycopy(st.zajete, 0, zajete, 0, zajete.length);
	    pozycja = st.pozycja;
    }

    public boolean dozwolonyRuch(int poz) {
        //jesli mozna isc z aktualnej pozycji do pozycji poz
        if (dozwolone[pozycja].contains(new Integer(poz)))
            return true;
        return false;
    }

    public boolean istniejeRuch() {
        //jesli istnieje chociaż jedna linia z aktualnej pozycji
        if (dozwolone[pozycja].isEmpty())
    	    return false;
        return true;
    }

    /**
     * Deletes the link in both directions, so each line can be drawn only once; an illegal move
     * changes nothing but prints a message.
     */
    public void przenies(int poz) {
        if (dozwolonyRuch(poz)) {
	        dozwolone[pozycja].remove(new Integer(poz));
	        dozwolone[poz].remove(new Integer(pozycja));
	        przejscia[pozycja].add(new Integer(poz));
	        przejscia[poz].add(new Integer(pozycja));
	        pozycja = poz;
	        zajete[pozycja] = true;
    	}
        else
	        System.out.println("Proba wykonania niedozwolonego ruchu!\n");
    }

    public int getPozycja() {
        return pozycja;
    }

    public ArrayList getPrzejscia(int i) {
        return przejscia[i];
    }

    public boolean zajete(int poz) {
	    return zajete[poz];
    }

    //sprawdza czy po przejsciu pilki na pozycje poz przysluguje kolejny ruch (odbicie)
    public boolean kolejnyRuch(int poz) {
	    // No bounce only on an unvisited point off the side columns and off rows 1 and 11, except
	    // the goal-mouth centres 10 and 80. E.g. 17 unvisited: no bounce; 8 or 14: bounce.
	    if (!zajete[poz] && poz%7!=0 && poz%7!=6 && (poz>13 || poz==10) && (poz<77 || poz==80))
	        return false;
	    else
    	    return true;
    }

    //sprawdza czy z aktualnej pozycji istnieje ruch dajacy odbicie
    public boolean podwojnyRuch() {
        for (int i=0; i<dozwolone[pozycja].size(); i++) {
            // Side columns, visited points and rows 1 and 11 (except the goal-mouth centres 10
            // and 80) count, as in kolejnyRuch.
            int cel = dozwolone[pozycja].get(i).intValue();
            if (cel%7==0 || cel%7==6 || zajete(cel) || (cel>7 && cel<13 && cel!=10) || (cel>77 && cel<83 && cel!=80))
                return true;
        }
        return false;
    }

	//ocena stanu: max jeśli komputer wygrywa, min jesli przeciwnik wygrywa
    public int ocenStan() {
        //pilka w bramce 2,3,4 - wygrywa komputer
        if (pozycja==2 || pozycja==3 || pozycja==4)
            return 10000;
        //pilka w bramce 86,87,88 - wygrywa przeciwnik
        else if (pozycja==86 || pozycja==87 || pozycja==88)
            return -10000;
        //jesli gracz dotarł do pozycji bez dalszych ruchów
        //to oznacza remis
        else if (!istniejeRuch())
            return 0;
        //w przeciwnym wypadku: komputer im lepsze położenie piłki, tym więcej punktów dostaje
        else {
            // Row by row from the top: row 1 gives 500, the centre row 6 gives 0, row 11 gives
            // -500; e.g. pozycja 17 is row 2, 100*(6-2) = 400.
            return 100*(6-pozycja/7);
        }
    }
}
