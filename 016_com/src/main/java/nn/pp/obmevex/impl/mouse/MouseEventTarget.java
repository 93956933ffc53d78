package nn.pp.obmevex.impl.mouse;

/**
 * Where pointer events go: the remote target. Buttons are a mask, 0x01 left, 0x02 middle, 0x04
 * right.
 */
public interface MouseEventTarget {
	public void sendAbsolute(int x, int y, int buttons);

	public void sendRelative(int dx, int dy, int buttons);

	/** Wheel steps with no button held: positive scrolls down, negative up. */
	public void sendScroll(int amount);

	public void sendWheel(int rotation, int buttons);
}
