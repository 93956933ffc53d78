/*
 * Draws one stacked step trace per signal row on a black text-area surface, labelling each row as
 * an input or output with its part's name and value. setData must run before the first paint,
 * because paint reads data, ind and inouts. setData parses digit strings into int rows and
 * schedules a repaint within time milliseconds. paint draws the axes, a vertical "data" label and
 * the traces, scaled by maxValue and widened according to time.
 */
package org.eclipse.gef.e4;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.Hashtable;

import javax.swing.JTextArea;

import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;

class HiBarPanel extends JTextArea {
int PAD;
    int data[][];
    int maxValue;
    int max;
    int ind;
    Hashtable <Integer,LogicSubpart> inouts;
    int inp;
    int time;
    HiBarPanel(int PAD, int maxVal, int w, int h, int time) {
    	super (w, h);
    	this.PAD = PAD;
        this.maxValue = maxVal;
        this.time=time;
        setBackground(Color.black);
    }

    /**
     * Each character becomes one int, so every string may hold only the digits 0-9 and be at most
     * max long. inouts must hold a part for each row index from 0 to ind-1, and rows below inp
     * count as inputs.
     */
    public  void setData(Hashtable inout,String[] data, int maxVal, int max, int ind, int inp) {
       this.inouts=inout;
       char[][] data2=new char[ind][max];
       this.data = new int [ind][max];
       for(int i=0;i<ind;i++){
    	   data2[i]=data[i].toCharArray();
    	   for(int j=0; j<data[i].length();j++)
    		   this.data[i][j]=Integer.parseInt(data2[i][j]+"");
       }
        this.maxValue = maxVal;
        this.ind=ind;
        this.inp=inp;
       repaint(this.time);
        
    }

	@Override
	public void paint(Graphics g) {
		super.paint(g);
        Graphics2D g2 = (Graphics2D)g;
       
		g2.setRenderingHint
		    (RenderingHints.KEY_ANTIALIASING,
		     RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
       
		 // Draw Y-axis.
        g2.setColor(Color.blue.darker());
        g2.draw(new Line2D.Double(PAD,PAD,PAD,h-PAD));
        // Draw X-axis.
        g2.draw(new Line2D.Double(PAD, h-PAD, w-PAD, h-PAD));
       
        Font font = g2.getFont();
	    FontRenderContext frc = g2.getFontRenderContext();
	    LineMetrics lm = font.getLineMetrics("0", frc);
	    float sh = lm.getAscent() + lm.getDescent();
	 // Ordinate label.
	    String s = "data";
	    
        
	    float sy = PAD + ((h - 2*PAD) - s.length()*sh)/2 + lm.getAscent();

     // Stacks the label's letters vertically, each one centred in the left padding.
     for(int i = 0; i < s.length(); i++) {
		String letter = String.valueOf(s.charAt(i));
		float sw = (float)font.getStringBounds(letter, frc).getWidth();
		float sx = (PAD - sw)/2;
		g2.drawString(letter, sx, sy);
		sy += sh;
		}
     
        // Both axes divide by maxValue: with h=400, PAD=20 and maxValue=10, scale is 36 px per
        // value unit.
        double xInc = (double)(w - 2*PAD)/maxValue;
        double scale = (double)(h - 2*PAD)/maxValue;
       
    g2.setPaint(Color.green.darker());
	// With w=520, PAD=20 and maxValue=10, xInc starts at 48 px per sample. A time of 1000 halves
	// it to 24, times of 3000 to 6000 multiply it by 3 to 6, and any other time leaves it as it
	// is.
	if (this.time ==1000)
	xInc = xInc/2;
	
	if (this.time ==3000)
	xInc = xInc*3;
	
	if (this.time ==4000)
	xInc = xInc*4;
	
	if (this.time ==5000)
	xInc = xInc*5;
	
	if (this.time ==6000)
	xInc = xInc*6;
  
   
    Path2D.Double path = new Path2D.Double();
	double inc=0, m=5;
	int j=this.ind-1;
		for( j=this.ind-1;j>=0; j--){
			double x = PAD;
			double y = h-PAD-inc;
			path.moveTo(x, y);
			// Each sample draws a vertical move to its level and then a horizontal run of xInc,
			// giving a square-wave step per sample.
			for(int i=0;i<data[j].length ; i++) {
				double x1 = PAD + i*xInc;
				double y1 = h - PAD - scale*(data[j][i]) - inc;
				path.lineTo(x1, y1);
				path.lineTo(x1+xInc, y1);
			}
			if(j<this.inp)
				s = "Input : " +this.inouts.get(j).getName()+ " Value = "+this.inouts.get(j).getValue();
			else
				s = "Output : " +this.inouts.get(j).getName()+ " Value = "+this.inouts.get(j).getValue();
			
			sy = (float)(h - PAD + (PAD - sh)/2 + lm.getAscent()-inc);
			float sw = (float)font.getStringBounds(s, frc).getWidth();
			float sx = (w - sw)/2;
			g2.setPaint(Color.green.darker());
			g2.drawString(s, sx, sy);
			// One path collects every row added so far, so each draw call also redraws the earlier
			// rows.
			g2.draw(path);
			// Each row sits scale*5 pixels above the previous one; with scale 36 that is 180 px.
			inc=scale*m+inc;
		}
       	
		        
		      
    }
    }
