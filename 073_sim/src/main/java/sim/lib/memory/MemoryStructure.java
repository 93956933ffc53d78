package sim.lib.memory;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.lib.wires.Junction;

/**
 * Base of the memories: sizes, content, pins, control line history and the output
 * helpers. Each word is kept as hex digits, least significant digit first; '-' is an
 * undefined digit. The content is read from the target file when one is set (one hex word
 * a line, from address 0).
 */
public abstract class MemoryStructure extends WrapperPainted implements EngineModule
{
	protected String componentName;
	protected String targetFile = null;
	protected int busSize;
	protected int addressSpace;
	protected int requiredAddress;
	protected int addressLenght;
	protected int wordLenght;
	protected char[][] memoryContent;

	protected Junction address = null;
	protected Junction data = null;
	protected Junction notCE = null;
	protected Junction notOE = null;

	protected double notCE_goesLow;
	protected double notCE_goesHigh;
	protected double notOE_goesLow;
	protected double notOE_goesHigh;
	protected boolean pastNotCE;
	protected boolean pastNotOE;
	protected int oldAddress;
	protected double addressChange;
	protected boolean addressHandled;
	protected double startPutting;
	protected double startFloating;
	protected boolean isReading;
	protected String addressToDraw = null;
	protected String dataToDraw = null;
	/** A view of the content that follows the simulation; none is attached here. */
	protected Editor editor = null;

	public MemoryStructure()
	{
		setBusSize(8);
		setAddressSpace(16);
		initializeMemory();
	}

	public interface Editor
	{
		void prepareForSimulation();
		void writeTo(int address);
		void writeToEverywhere();
		void changeParameters(char[][] content, String file, int busSize, int addressSpace);
	}

	protected abstract Wrapper getCopy();

	public Wrapper createWrapper()
	{
		return getCopy();
	}

	public Wrapper createWrapper(Point gridPosition)
	{
		Wrapper result = getCopy();
		result.setGridLocation(gridPosition);
		return result;
	}

	public void initializeGridSize()
	{
		setGridSize(10, 7);
	}

	public void setBusSize(int size)
	{
		busSize = size;
		wordLenght = (size + 3) / 4;
	}

	/** The number of words; the address bus has log2 of it wires. */
	public void setAddressSpace(int space)
	{
		addressSpace = space;
		requiredAddress = 0;
		while((1 << requiredAddress) < space) { requiredAddress++; }
		addressLenght = Math.max(1, Integer.toHexString(space - 1).length());
	}

	public void initializeMemory()
	{
		memoryContent = new char[addressSpace][wordLenght];
		for(char[] word : memoryContent) { java.util.Arrays.fill(word, '0'); }
		addressToDraw = null;
		dataToDraw = null;
		if(targetFile == null || targetFile.length() == 0 || targetFile.equals("null")) { return; }
		try(BufferedReader in = new BufferedReader(new FileReader(targetFile)))
		{
			String line;
			int index = 0;
			while(index < addressSpace && (line = in.readLine()) != null)
			{
				line = line.trim();
				if(line.length() == 0) { continue; }
				for(int loop = 0; loop < wordLenght; loop++)
				{
					int at = line.length() - 1 - loop;
					memoryContent[index][loop] = at >= 0 ? Character.toLowerCase(line.charAt(at)) : '0';
				}
				index++;
			}
			in.close();
		}
		catch(IOException e)
		{
			System.err.println("Could not read memory file " + targetFile);
		}
	}

	/** Puts the word at the address on the data outputs from the given time on. */
	protected void setSignalsAt(int at, double time, EnginePeer peer)
	{
		if(at < 0) { undefineOutputs(time, peer); return; }
		for(int bit = 0; bit < busSize; bit++)
		{
			char digit = memoryContent[at][bit / 4];
			if(digit == '-') { peer.setOutputPinUndefined(bit, time); }
			else { peer.setOutputPinValue(bit, ((Character.digit(digit, 16) >> (bit % 4)) & 1) == 1, time); }
		}
	}

	protected void undefineOutputs(double time, EnginePeer peer)
	{
		for(int bit = 0; bit < busSize; bit++) { peer.setOutputPinUndefined(bit, time); }
	}

	protected void floatOutputs(double time, EnginePeer peer)
	{
		for(int bit = 0; bit < busSize; bit++) { peer.setOutputPinFloating(bit, time); }
	}

	public void reset()
	{
	}

	public Wrapper getParentWrapper()
	{
		return this;
	}
}
