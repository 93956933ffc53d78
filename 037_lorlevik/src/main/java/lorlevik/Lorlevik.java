/*
 * Runs the game as a Swing applet, which main can also show in a frame. init builds a grid of Pole
 * cells and a menu, and nowaGra replaces both the shared Stan and the Gracz that moves on it. A
 * click moves the ball if Stan allows it; when that move gives no bounce, Gracz plays the
 * computer's whole turn. After each side moves, sprawdzStan may show a dialog and start a new
 * game, so code after it must reread stan.
 */
package lorlevik;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

public class Lorlevik extends JApplet {

    Stan stan;
    Gracz gracz;
    /**
     * Read only by nowaGra, so a change of who starts takes effect at the next game.
     */
    private boolean rozpoczynaKomputer = true;
    /**
     * Search depth handed to Gracz: 1 for the easy level, 2 for the hard one.
     */
    private int glebokosc = 1;

	/* start poza przegladarka: aplet w ramce */
	public static void main(String[] args) {
		javax.swing.JFrame f = new javax.swing.JFrame("Lorlevik");
		Lorlevik a = new Lorlevik();
		f.add(a);
		// Outside a browser nothing calls init and start, so they are called here once the applet
		// is in the frame.
		a.init();
		a.start();
		f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		f.setSize(350, 650);
		f.setVisible(true);
	}


	public void init() {

		// Positions run from -7 to 83 row by row, so a cell's Stan index is its position plus 7;
		// the first row (Stan 0 to 6) holds the top goal and the last (84 to 90) the bottom one.
		Pole[] pole = new Pole[91];
        Container cp = getContentPane();

        cp.setLayout(new GridLayout(13, 7));

        //dodanie paneli
        for (int i=0, j=-7; i<91; i++, j++) {
            pole[i] = new Pole();
            // ma is a field initializer, so it already exists when init runs; every cell shares
            // this listener.
            pole[i].addMouseListener(ma);
            pole[i].setPosition(j);
            cp.add(pole[i]);
        }

        JMenuBar menu = new JMenuBar();

        JMenu gra = new JMenu("Gra");
        JMenuItem nowa = new JMenuItem("Nowa gra");
	    nowa.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
    		        nowaGra();
    	        }
        });
        
	    JMenu poziom = new JMenu("Poziom");
        JRadioButtonMenuItem latwy = new JRadioButtonMenuItem("Latwy", true);
        JRadioButtonMenuItem trudny = new JRadioButtonMenuItem("Trudny", false);
        latwy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Choosing the level already in use does nothing; a change restarts the game with
                // the new depth.
                if (glebokosc!= 1) {
                        glebokosc = 1;
        		        nowaGra();
                }
	        }
        });
        trudny.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
                if (glebokosc!= 2) {
                        glebokosc = 2;
        		        nowaGra();
                }
	        }
        });
	    ButtonGroup g1 = new ButtonGroup();
	    g1.add(latwy);
	    g1.add(trudny);
	    poziom.add(latwy);
        poziom.add(trudny);

	    JMenu rozpoczynajacy = new JMenu("Rozpoczynajacy");
        JRadioButtonMenuItem czlowiek = new JRadioButtonMenuItem("Gracz", false);
        JRadioButtonMenuItem komputer = new JRadioButtonMenuItem("Komputer", true);
        czlowiek.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    rozpoczynaKomputer = false;
            }
        });
        komputer.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
                    rozpoczynaKomputer = true;
	            }
        });
 	    ButtonGroup g2 = new ButtonGroup();
	    g2.add(czlowiek);
	    g2.add(komputer);
	    rozpoczynajacy.add(czlowiek);
        rozpoczynajacy.add(komputer);

	    gra.add(nowa);
	    menu.add(gra);
	    menu.add(poziom);
	    menu.add(rozpoczynajacy);

	    setJMenuBar(menu);
	    nowaGra();
	}

	/* rozpoczecie nowej gry
	 *
	 */
	public void nowaGra() {

        // A fresh Stan puts the ball at index 45; Gracz keeps this object, so both are replaced
        // together.
        stan = new Stan();
	    gracz = new Gracz(stan);
	    gracz.setGlebokosc(glebokosc);
	    // The computer plays its whole first turn, bounces included, before anything is drawn.
	    if (rozpoczynaKomputer)
	        gracz.nastepnyRuch();
		repaint();
	}

    public void sprawdzStan() {
	    
	    //pilka w bramce 2,3,4 oznacza przegrana
	    if (stan.getPozycja()==2 || stan.getPozycja()==3 || stan.getPozycja()==4) {

            // The top goal (Stan 2 to 4) is the computer's target, so the ball there means the
            // human lost.
            int odp = JOptionPane.showConfirmDialog(
	                  null, new String("Przegrales.\nRozpoczac nowa gre?"), "Koniec gry",
                      JOptionPane.YES_NO_OPTION);
            // On "no" the finished position stays on screen.
            if (odp == JOptionPane.YES_OPTION)
	            nowaGra();
	        repaint();
	    }
	    //pilka w bramce 86,87,88 oznacza wygrana
	    else if (stan.getPozycja()==86 || stan.getPozycja()==87 || stan.getPozycja()==88) {
			int odp = JOptionPane.showConfirmDialog(
	                  null, new String("Wygrales.\nRozpoczac nowa gre?"), "Koniec gry",
                      JOptionPane.YES_NO_OPTION);
            if (odp == JOptionPane.YES_OPTION)
	            nowaGra();
	        repaint();
	    }
	    //jesli gracz dotarł do pozycji bez dalszych ruchów
	    //to oznacza remis
	    else if (!stan.istniejeRuch()) {
				int odp = JOptionPane.showConfirmDialog(
	                  null, new String("Brak dalszych ruchow.\nRemis.\nRozpoczac nowa gre?"), "Koniec gry",
                      JOptionPane.YES_NO_OPTION);
				if (odp == JOptionPane.YES_OPTION)
	               	nowaGra();
	        repaint();
		}
    }

    /**
     * Same end conditions as sprawdzStan without a dialog; it catches a finished position the
     * player chose to keep.
     */
    private boolean koniecGry() {
        int p = stan.getPozycja();
        return p == 2 || p == 3 || p == 4 || p == 86 || p == 87 || p == 88 || !stan.istniejeRuch();
    }


	MouseAdapter ma = new MouseAdapter() {
	        public void mouseClicked(MouseEvent e) {
		        // Adding 7 turns the cell position into the Stan index that dozwolonyRuch and
		        // przenies expect.
		        int pos = ((Pole)e.getSource()).getPosition()+7;
		        //wykonywanie ruchu, jesli jest dozwolony
		        if (((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).stan.dozwolonyRuch(pos)) {
				    // Asked before przenies, because the move marks the target visited and
				    // kolejnyRuch would then always report a bounce.
				    boolean kolejny = ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).stan.kolejnyRuch(pos);
				    ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).stan.przenies(pos);
                    repaint();
                    // A reference compare with this value shows whether sprawdzStan started a new
                    // game, where the computer must not move again.
                    Stan przed = ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).stan;
                    ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).sprawdzStan();
                    // No bounce: the human's turn is over and the computer plays its whole turn,
                    // unless the game ended or a new game was started.
                    if (!kolejny && przed == ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).stan
                            && !((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).koniecGry()) {
                            ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).gracz.nastepnyRuch();
	    	                repaint();
	    	                ((Lorlevik)((Pole)e.getSource()).getTopLevelAncestor()).sprawdzStan();
			        }
			    }
            }
        };
}
