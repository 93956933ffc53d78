package nn.pp.platform.io;

/**
 * Shows a short message to the user.
 */
public interface Notifier {
	public void showMessage(String message);
}
