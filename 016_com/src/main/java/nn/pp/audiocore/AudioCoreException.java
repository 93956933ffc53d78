package nn.pp.audiocore;

/**
 * Failure of the audio connection, for example a protocol error of the device.
 */
public class AudioCoreException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AudioCoreException(String message) {
		super(message);
	}
}
