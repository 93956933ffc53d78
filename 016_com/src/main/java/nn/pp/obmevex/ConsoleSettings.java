/*
 * Groups the enums of the console video settings. Each constant's toString returns its display
 * text, not its Java name, so name() and toString() differ: BITS_15 prints "15 bit", and LAN_100M
 * prints "100 Mb".
 */
package nn.pp.obmevex;

/**
 * Video settings of a console connection. Each constant's text is the name stored in the port
 * settings.
 */
public final class ConsoleSettings {
	private ConsoleSettings() {
	}

	public static enum ConnectionType {
		/**
		 * AUTO prints as "Auto"; the G constants print their names unchanged.
		 */
		AUTO("Auto"), G2("G2"), G3("G3"), G4("G4");

		private final String text;

		private ConnectionType(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/** Colour subsampling of G4 video, matching the YCbCr frame formats. */
	public static enum Subsampling {
		YCBCR420("4:2:0"), YCBCR422("4:2:2"), YCBCR444("4:4:4");

		private final String text;

		private Subsampling(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public static enum ConnectionSpeed {
		/**
		 * Listed from the fastest link to the slowest.
		 */
		LAN_100M("100 Mb"), LAN_10M("10 Mb"), DSL_1M("1 Mb"), ISDN_128K("128 kb"), MODEM_56K("56 kb");

		private final String text;

		private ConnectionSpeed(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public static enum ColorDepth {
		/**
		 * Listed from the most bits per pixel to the fewest.
		 */
		BITS_15("15 bit"), BITS_8("8 bit"), BITS_4("4 bit"), BITS_1("1 bit");

		private final String text;

		private ColorDepth(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public static enum Smoothing {
		/**
		 * Ordered from no smoothing to the most, so ordinal() rises with strength.
		 */
		NONE("None"), LOW("Low"), MEDIUM("Medium"), HIGH("High");

		private final String text;

		private Smoothing(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
