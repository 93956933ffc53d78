/*
 * A painted part with an angle and a flip flag that picks one of eight abstract methods for each
 * of painting, the drop check and dropping. setAngle keeps the angle in 0 to 359 and swaps the
 * part's width and height in grid cells whenever the turn changes between an even and an odd
 * number of quarter turns. The angle and flip flag are saved after the superclass's basic
 * parameters and read back from entries 2 and 3.
 */
package sim;

import java.awt.Graphics;

/**
 * A painted part that can be turned by quarter turns and flipped. Each of the eight positions
 * has its own drawing, drop check and pin placement.
 */
public abstract class RotatableFlippableWrapperPainted extends WrapperPainted
{
	/**
	 * Held in 0 to 359 by setAngle; any value other than 90, 180 or 270 is handled like 0.
	 */
	private int angle = 0;
	private boolean flipped = false;

	public int getAngle()
	{
		return angle;
	}

	/** Turns to 0, 90, 180 or 270 degrees; a quarter turn swaps width and height. */
	public void setAngle(int newAngle)
	{
		// Brings any angle into 0 to 359, negative ones too: -90 gives 270 and 450 gives 90.
		newAngle = ((newAngle % 360) + 360) % 360;
		// Width and height are swapped only when the count of quarter turns changes between even
		// and odd: 0 to 90 swaps, 90 to 270 does not.
		if((newAngle / 90) % 2 != (angle / 90) % 2) { setGridSize(gridSize.height, gridSize.width); }
		angle = newAngle;
	}

	public boolean isFlipped()
	{
		return flipped;
	}

	public void setFlipped(boolean flip)
	{
		flipped = flip;
	}

	public void paint(Graphics g)
	{
		if(!isVisible()) { return; }
		switch(angle)
		{
		case 90: if(flipped) paintFlipped_90(g); else paintNormal_90(g); break;
		case 180: if(flipped) paintFlipped_180(g); else paintNormal_180(g); break;
		case 270: if(flipped) paintFlipped_270(g); else paintNormal_270(g); break;
		default: if(flipped) paintFlipped_0(g); else paintNormal_0(g); break;
		}
	}

	public boolean canDrop()
	{
		switch(angle)
		{
		case 90: return flipped ? canDropFlipped_90() : canDropNormal_90();
		case 180: return flipped ? canDropFlipped_180() : canDropNormal_180();
		case 270: return flipped ? canDropFlipped_270() : canDropNormal_270();
		default: return flipped ? canDropFlipped_0() : canDropNormal_0();
		}
	}

	public void droped()
	{
		switch(angle)
		{
		case 90: if(flipped) dropedFlipped_90(); else dropedNormal_90(); break;
		case 180: if(flipped) dropedFlipped_180(); else dropedNormal_180(); break;
		case 270: if(flipped) dropedFlipped_270(); else dropedNormal_270(); break;
		default: if(flipped) dropedFlipped_0(); else dropedNormal_0(); break;
		}
	}

	/**
	 * The two entries this class adds, angle and flip flag, are included in this count.
	 */
	public int getNumberOfBasicParameters()
	{
		return 4;
	}

	public String getBasicParameters()
	{
		return super.getBasicParameters() + angle + SEPARATOR + flipped + SEPARATOR;
	}

	public void loadBasicParameters(String[] basic) throws SimException
	{
		super.loadBasicParameters(basic);
		try
		{
			// Going through setAngle swaps width and height if the loaded angle lies on the other
			// axis from the current one.
			setAngle(Integer.parseInt(basic[2]));
		}
		catch(NumberFormatException e)
		{
			// A non-numeric angle turns into the simulator's own exception.
			throw new SimException("incorrect parameter type");
		}
		// Boolean.valueOf gives true only for "true", ignoring case; any other text loads as not
		// flipped.
		setFlipped(Boolean.valueOf(basic[3]).booleanValue());
	}

	/**
	 * Each drawing hook draws the part in one of the eight positions; width and height are already
	 * swapped for 90 and 270.
	 */
	protected abstract void paintNormal_0(Graphics g);
	protected abstract void paintNormal_90(Graphics g);
	protected abstract void paintNormal_180(Graphics g);
	protected abstract void paintNormal_270(Graphics g);
	protected abstract void paintFlipped_0(Graphics g);
	protected abstract void paintFlipped_90(Graphics g);
	protected abstract void paintFlipped_180(Graphics g);
	protected abstract void paintFlipped_270(Graphics g);
	protected abstract boolean canDropNormal_0();
	protected abstract boolean canDropNormal_90();
	protected abstract boolean canDropNormal_180();
	protected abstract boolean canDropNormal_270();
	protected abstract boolean canDropFlipped_0();
	protected abstract boolean canDropFlipped_90();
	protected abstract boolean canDropFlipped_180();
	protected abstract boolean canDropFlipped_270();
	protected abstract void dropedNormal_0();
	protected abstract void dropedNormal_90();
	protected abstract void dropedNormal_180();
	protected abstract void dropedNormal_270();
	protected abstract void dropedFlipped_0();
	protected abstract void dropedFlipped_90();
	protected abstract void dropedFlipped_180();
	protected abstract void dropedFlipped_270();
}
