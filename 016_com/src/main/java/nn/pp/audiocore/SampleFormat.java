package nn.pp.audiocore;

/**
 * PCM sample format of an audio stream: rate in samples per second, bits per sample, channels.
 */
public final class SampleFormat {
	private final float sampleRate;
	private final int sampleSizeInBits;
	private final int channels;

	public SampleFormat(float sampleRate, int sampleSizeInBits, int channels) {
		this.sampleRate = sampleRate;
		this.sampleSizeInBits = sampleSizeInBits;
		this.channels = channels;
	}

	public final float getSampleRate() {
		return sampleRate;
	}

	public final int getSampleSizeInBits() {
		return sampleSizeInBits;
	}

	public final int getChannels() {
		return channels;
	}

	@Override
	public final String toString() {
		return (int) sampleRate + " Hz, " + sampleSizeInBits + " bit, " + channels + " channels";
	}
}
