/*
 * Draws one board cell: blue field lines picked by the cell's position, then the ball if it sits
 * here, then a thick black half-line for each line already played from this cell. Drawing reads
 * the Stan of the enclosing Lorlevik, using the position plus 7 as the index.
 */
package lorlevik;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

class Pole extends JPanel {

	/**
	 * Grid position from -7 to 83; clicks and drawing both add 7 to get the Stan index.
	 */
	private int position;

	/* ustawianie pozycji pola na polu gry
	 * @param pos pozycja pola na polu gry
	 */
	public void setPosition(int pos) {
		position = pos;
	}

	/* zwraca pozycje pola na polu gry
	 * @return pozycja pola na polu gry
	 */ 
	public int getPosition() {
		return position;
	}

	/* pomoc do rysowania pogrubionej linii na ukos
	 *
	*/
	public void drawSlantRect(Graphics g, int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x1, y1+1, x2-1, y2);
		g.drawLine(x1+1, y1, x2, y2-1);
	}

	public void paintComponent(Graphics g) {

	    int szer = this.getWidth(), wys = this.getHeight();
    	    g.setColor(Color.BLUE);

        //lewa krawedz
        if (position%7==0 && position>6 && position<70) {
            //linia pionowa
            g.drawLine(szer/2, 0 ,szer/2, wys);
            //linia pozioma w prawo
            g.drawLine(szer/2, wys/2, szer, wys/2);
		}
	    //prawa krawedz
		else if (position%7==6 && position>6 && position<70) {
			//linia pionowa
			g.drawLine(szer/2, 0 ,szer/2, wys);
			//linia pozioma w lewo
			g.drawLine(0, wys/2, szer/2, wys/2);
		}
	    //lewy gorny rog
	    else if (position==0) {
    	        g.drawLine(szer/2, wys/2, szer/2, wys);
                g.drawLine(szer/2, wys/2, szer, wys/2);
	    }
	    //prawy gorny rog
	    else if (position==6) {
	            g.drawLine(0, wys/2, szer/2, wys/2);
        	    g.drawLine(szer/2, wys/2, szer/2 ,wys);
	    }
	    //lewy dolny rog
	    else if (position==70) {
    	        g.drawLine(szer/2, 0, szer/2, wys/2);
	            g.drawLine(szer/2, wys/2, szer, wys/2);
	    }
	    //prawy dolny rog
	    else if (position==76) {
    	            g.drawLine(szer/2, 0, szer/2, wys/2);
	                g.drawLine(szer/2, wys/2, 0, wys/2);
	    }
	    //gorna linia boiska przy bramce
	    else if (position==1 || position==5) {
	            g.drawLine(0, wys/2, szer, wys/2);
                g.drawLine(szer/2, wys/2, szer/2, wys);
	    }
	    //dolna linia boiska przy bramce
	    else if (position==71 || position==75) {
	            g.drawLine(0, wys/2, szer, wys/2);
    	        g.drawLine(szer/2, wys/2, szer/2, 0);
	    }
	    else if (position==-5) {
	            g.drawLine(szer/2, wys, szer/2 ,wys/2);
        	    g.drawLine(szer/2, wys/2, szer, wys/2);
        	}
	    else if (position==-4) {
		    g.drawLine(0, wys/2, szer, wys/2);
	            g.drawLine(szer/2, wys/2, szer/2 ,wys);
	    }
	    else if (position==-3) {
            	    g.drawLine(0, wys/2, szer/2, wys/2);
        	    g.drawLine(szer/2, wys/2, szer/2 ,wys);
		}
	    else if (position==79) {
        	    g.drawLine(szer/2, 0, szer/2, wys/2);
		    g.drawLine(szer/2, wys/2, szer, wys/2);
	    }
	    else if (position==80) {
		    g.drawLine(0, wys/2, szer, wys/2);
        	    g.drawLine(szer/2, wys/2, szer/2, 0);
	    }
	    else if (position==81) {
            	    g.drawLine(0, wys/2, szer/2, wys/2);
        	        g.drawLine(szer/2, wys/2, szer/2 ,0);
	    }
	    else if (position>0 && position<77) {
            	    g.drawLine(0, wys/2, szer, wys/2);
        	    g.drawLine(szer/2, 0, szer/2, wys);
	    }
	    //rysowanie kuli jesli jest na danym polu
	    if (position+7==((Lorlevik)this.getTopLevelAncestor()).stan.getPozycja()) {
			g.setColor(Color.BLACK);
	        g.fillArc(szer/2-6, wys/2-6, 12, 12, 0, 360);
		}
	    //rysowanie istniejacych linii
	    ArrayList l = ((Lorlevik)this.getTopLevelAncestor()).stan.getPrzejscia(position+7);
	    Iterator it = l.listIterator();
	    while(it.hasNext()) {
	      g.setColor(Color.BLACK);
	      int p = ((Integer)(it.next())).intValue();
	      // The index difference names the neighbour: 7 above, -7 below, 1 left, -1 right, 8 upper
	      // left, 6 upper right, -8 lower right, -6 lower left; at index 45 a line to 38 gives 7.
	      switch (position+7-p) {
	    	case -7: g.fillRect(szer/2-1, wys/2, 2, wys/2+1);
			     break;
	    	case -8: drawSlantRect(g, szer, wys, szer/2, wys/2);
		             break;
        	case -6: drawSlantRect(g, szer/2, wys/2, 0, wys);
		             break; 
	    	case 7:  g.fillRect(szer/2-1, 0, 2, wys/2+1);
		             break; 
	    	case 8:  drawSlantRect(g, 0, 0, szer/2, wys/2);
		             break; 		            		    		     
	    	case 6:  drawSlantRect(g, szer/2, wys/2, szer, 0);
		             break; 
    		case 1:  g.fillRect(0, wys/2, szer/2+1, 2);
		             break;
    		case -1: g.fillRect(szer/2, wys/2, szer/2+1, 2);
                     break;		    
	   } 
	 } 	           	                       
	}
}
