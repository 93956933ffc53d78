package nn.pp.obmevex.impl;

/**
 * Receives every pointer event a mouse handler sends to the target, for the session's own use
 * (for example to show the toolbar when the pointer reaches the top edge).
 */
public interface MouseEventSink {
	public void sendAbsolute(int x, int y, int buttons);

	public void sendRelative(int dx, int dy, int buttons);

	public void sendWheel(int rotation, int buttons);
}
