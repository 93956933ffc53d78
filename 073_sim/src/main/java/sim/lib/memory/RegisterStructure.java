/*
 * Shared base for register parts with a bus of busSize bits. It sizes the grid to fit the widest
 * hex value, keeps the bits in store with index 0 as the least significant bit, and keeps a hex
 * text form in value. Parameters are saved and loaded as six fields, and respondToChanges applies
 * property edits by decoding the hex text into store. The first edit saves a snapshot that
 * restoreOriginalProperties can put back. Subclasses supply getCopy.
 */
package sim.lib.memory;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;

import sim.CentralPanel;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.EngineModule;
import sim.lib.wires.Junction;

/**
 * <p> Title: RegisterStructure </p>
 * <p> Description: RegisterStructure base class </p>
 */
public abstract class RegisterStructure extends WrapperPainted implements EngineModule {

	public Wrapper createWrapper() {
		return getCopy();
	}

	public Wrapper createWrapper(Point gridPosition) {
		Wrapper result = getCopy();
		result.setGridLocation(gridPosition);
		return result;
	}

	public RegisterStructure() {
		setBusSize(8);
	}

	protected abstract Wrapper getCopy();

	public void initializeGridSize() {
		setGridSize(10, 7);
	}

	public void setBusSize(int size) {
		busSize = size;
		// The widest value sets the grid size. For busSize 8 it is FF; if its width at 12 points,
		// divided by 16, plus 2 exceeds 5, the part becomes that many plus 5 columns wide,
		// otherwise 10 by 7. valueLenght becomes the digit count and value is reset to that many
		// zeros, e.g. 00.
		String max = Integer.toHexString((int) Math.pow(2, busSize) - 1).toUpperCase();
		FontMetrics fm = getFontMetrics(new Font(Wrapper.FONT_NAME, Font.PLAIN, 12));
		int requiredSize = fm.stringWidth(max) / 16 + 2;
		if (requiredSize > 5) {
			setGridSize(requiredSize + 5, 7);
		} else {
			setGridSize(10, 7);
		}
		valueLenght = max.length();
		value = "0";
		int loop = 0;
		while (value.length() < valueLenght) {
			value = "0" + value;
			++loop;
		}
		// A new array is allocated, so an earlier reference such as oldStore keeps the previous
		// bits.
		store = new int[busSize];
		for (loop = 0; loop < busSize; ++loop) {
			store[loop] = 0;
		}
	}

	public int getBusSize() {
		return busSize;
	}

	public String getRegName() {
		return name;
	}

	protected Junction input = null;
	protected Junction output = null;
	protected Junction clock = null;
	protected double delay = 1.0;

	public void reset() {
	}

	@Override
	public Wrapper getParentWrapper() {
		return this;
	}

	public double getDelay() {
		return delay;
	}

	public void changeDelay(double newValue) {
		delay = newValue;
	}

	public String getSpecificParameters() {
		String result = Double.toString(delay) + SEPARATOR
				+ busSize + SEPARATOR + name + SEPARATOR;
		for (int loop = 0; loop < busSize; ++loop) {
			// Bits are written most significant first as one digit string: busSize 4 with store
			// 0,1,0,1 gives 1010.
			result += store[busSize - 1 - loop];
		}
		result += SEPARATOR + value + SEPARATOR + modDisp + SEPARATOR;
		return result;
	}

	public void loadWrapper(String[] specificParameters) throws SimException {
		if (specificParameters.length == getNumberOfSpecificParameters()) {
			try {
				delay = Double.valueOf(specificParameters[0]);
				// The bus size is set first so store has the right length before the bit string is
				// read back in reverse.
				setBusSize(Integer.valueOf(specificParameters[1]));
				name=specificParameters[2];
				for (int loop = 0; loop < busSize; ++loop) {
					store[busSize - 1 - loop] = Integer.valueOf(specificParameters[3].substring(loop, loop + 1));
				}
				value = specificParameters[4];
				modDisp = Boolean.valueOf(specificParameters[5]);
			} catch (NumberFormatException e) {
				throw new SimException("incorrect parameter type");
			}
		} else {
			throw new SimException("incorrect number of parameters");
		}
	}

	public int getNumberOfSpecificParameters() {
		return 6;
	}

	protected String value;
	protected int hex;
	protected int[] store;
	protected String name;
	protected int busSize;
	protected int valueLenght;
	public boolean modDisp;

	// <editor-fold defaultstate="collapsed" desc=" Engine part ">
	protected boolean pastClock;
	protected double clkGoesHigh;

	// </editor-fold>
	public boolean hasProperties() {
		return true;
	}

	public Component getPropertyWindow() {
		return new RegisterProperties(busSize, delay, value, name);
	}
	protected String oldValue = null;
	private int oldBusSize;
	private double oldDelay;
	private String oldName;
	protected int[] oldStore;

	public void respondToChanges(Component property) {
		RegisterProperties rp = (RegisterProperties) property;

		// Only the first edit since the last restore saves a snapshot; oldValue null means none
		// exists.
		if (oldValue == null) {
			oldDelay = delay;
			oldName = name;
			oldBusSize = busSize;
			oldValue = value;
			oldStore = store;
		}
		delay = rp.getDelay();

		CentralPanel.ACTIVE_GRID.eraseComponent(this);
		// setBusSize clears store and value, so the bits are rebuilt from the new hex text below.
		this.setBusSize(rp.getBusSize());
		value = rp.getContent().toUpperCase();
		//this implements the memory name given by the User
		this.name = rp.getRegisterName();
		CentralPanel.ACTIVE_GRID.paintComponent(this);

		int loop = 0;
		// A non-hex digit ends decoding early, and bits not yet set stay 0 from setBusSize.
		try {
			//value must have valueLenght caracteres
			while (loop < valueLenght) {
				// Hex digits are read from the right, and digit loop covers bits loop*4 to
				// loop*4+3. For A5 on 8 bits, 5 (0101) sets store[0..3] to 1,0,1,0 and A (1010)
				// sets store[4..7] to 0,1,0,1; bits past busSize are skipped.
				int base = loop * 4;

				if (value.charAt(valueLenght - 1 - loop) != '-') {
					String binary = Integer.toBinaryString(Integer.valueOf(value.substring(valueLenght - 1 - loop,
							valueLenght - loop), 16));
					int index = binary.length();

					while (index < 4) {
						binary = "0" + binary;
						++index;
					}
					index = 3;

					while (index >= 0 && base + 3 - index < busSize) {
						if (binary.charAt(index) == '1') {
							store[base + 3 - index] = 1;
						} else {
							store[base + 3 - index] = 0;
						}
						--index;
					}
				} else {
					// A dash sets its four bits, or fewer at the top of the bus, to the value 2.
					int index = base;
					while (index - base < 4 && index < busSize) {
						store[index] = 2;
						++index;
					}
				}
				++loop;
			}
		} catch (NumberFormatException e) {
		}
	}

	public void restoreOriginalProperties() {
		if (oldValue != null) {
			// setBusSize runs first because it resets value and store, which are then replaced by
			// the saved ones. Clearing oldValue lets the next edit take a new snapshot.
			setBusSize(oldBusSize);
			delay = oldDelay;
			name = oldName;
			value = oldValue;
			store = oldStore;
			oldValue = null;
			oldStore = null;
		}
	}
}
