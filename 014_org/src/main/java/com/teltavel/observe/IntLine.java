package com.teltavel.observe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Optimized line of ints that allows a much smaller memory footprint
 * by not storing Points.  Instead the int[] data is line points
 *
 */
public class IntLine implements Serializable {
	private Vector<Point> points = new Vector<Point>();	
	private Rectangle rc;
	private int[] coord;
	
	Point lastAdd = null;
	int lineType = 262144;

	public IntLine() {		
	}

	public void addPoint(Point p) {
		if (rc == null) {
			rc = new Rectangle(p.x, p.y, 0, 0);
		}
		else {
			rc.add(new Rectangle(p.x, p.y, 0, 0));
		}
		
		// add point if it is not exactly same as last
		if(!(lastAdd != null && lastAdd.x == p.x && lastAdd.y == p.y)) {			
			points.add(p);	
			lastAdd = p;
		}
	}
	
	public void addPoint(Point p, int start) {
		if (rc == null) {
			rc = new Rectangle(p.x, p.y, 0, 0);
		}
		else {
			rc.add(new Rectangle(p.x, p.y, 0, 0));
		}
		
		// add point at the front if it is not exactly same as first
		if(!(!points.isEmpty() && points.get(0).x == p.x && points.get(0).y == p.y)) {			
			points.add(0, p);			
		}
	}

	public int getPointNumber() {
		return coord.length / 2;
	}

	public void setLineType(int type) {
		lineType = type;
	}
	
	private void writeObject(ObjectOutputStream stream) throws IOException {		
		// Works on a copy, so coord keeps absolute values after writing.
		int[] c = getPoints();
		
		stream.writeInt(lineType);
		stream.writeObject(rc);
				
		// Loop over in reverse object writing points as diffs from prev, which
		// will get smaller as line progresses
		for(int i = (c.length / 2) - 1; i > 0; i--) {
			c[i * 2] -= c[(i * 2) - 2];
			c[i * 2 + 1] -= c[(i * 2 + 1) - 2];
		}
		stream.writeObject(c);
	}
	
	private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
		lineType = stream.readInt();
		rc = (Rectangle)stream.readObject();
		coord = (int[])stream.readObject();
		
		// reconstitute diffs loop
		for(int i = 1; i < (coord.length / 2); i++) {
			coord[i * 2] += coord[(i * 2) - 2];
			coord[i * 2 + 1] += coord[(i * 2 + 1) - 2];
		}
	}
	
	public void complete() {
		Object[] array = points.toArray();
		
		// Pairs are stored interleaved as x then y, so the point count is coord.length / 2.
		coord = new int[array.length * 2];
		
		for(int i = 0; i < array.length; i++) {
			coord[i*2] = ((Point)array[i]).x;
			coord[(i*2)+1] = ((Point)array[i]).y;
		}
		
		// clear reference to vector of points
		points.removeAllElements();
	}
	
	/** 
	 * Removes every other point, thus effectively compressing the line without 
	 * changing how it looks much. The last point is always kept.
	 */
	void compress() {
		Vector<Point> cut = new Vector<Point>();
		
		// Keeps even indexes: five points keep 0, 2, 4; four keep 0 and 2, then 3 below.
		for(int i = 0; i < points.size(); i += 2) {
			cut.add(points.get(i));
		}
		
		if(points.size() > 0 && points.size() % 2 == 0) {
			cut.add(points.get(points.size() - 1));
		}
		
		points = cut;
	}
	
	/**
	 * Get a copy of points that make up this line
	 * @return copy of the x, y coordinate pairs
	 */
	public int[] getPoints() {		
		int[] p = new int[coord.length];
		
		System.arraycopy(coord, 0, p, 0, coord.length);
		
		return p;
	}
	
	public Rectangle getRegion() {
		return rc;
	}
	
	public int getType() {
		return lineType;
	}
}
