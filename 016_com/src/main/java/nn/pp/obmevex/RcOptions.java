package nn.pp.obmevex;

/**
 * Options of the remote console.
 */
public final class RcOptions {
	/** How the remote image is fitted into the view: NONE keeps one pixel per pixel. */
	public static enum ScaleMode {
		NONE, FIT
	}

	private RcOptions() {
	}
}
