/*
 * A clocked register component. Each evaluateOutput compares the clock with pastClock. On a
 * low-to-high change, clock copies the input bits into store as 0 for low, 1 for high and 2 for
 * undefined. updateValue then rebuilds the hex text, and setOutputs schedules store on the outputs
 * delay later. Subclasses change the input width, the edge action and the VHDL text through
 * inputBusSize, clock, getVHDLName, vhdlInputPort and vhdlBody. writeVHDLEntity appends one entity
 * per name to gates.vhd.
 */
package sim.lib.memory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.Wrapper;
import sim.engine.Data;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;

/**
 * A parallel register: on each rising clock edge it stores its input bus and, after the delay,
 * puts it on its output bus. Input bus left at row 2, clock left at row 5, output right at
 * row 2.
 */
public class Register extends RegisterStructure
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/memory/RegisterIcon.gif");

	public Register()
	{
		name = "R";
	}

	public Image getIcon()
	{
		return ICON;
	}

	public String getBubbleHelp()
	{
		return "Register";
	}

	protected Wrapper getCopy()
	{
		Register result = new Register();
		copyTo(result);
		return result;
	}

	protected void copyTo(RegisterStructure result)
	{
		result.setBusSize(busSize);
		result.changeDelay(delay);
		result.name = name;
		result.value = value;
		// The store is cloned, so the copy and this register never share one array.
		result.store = store.clone();
	}

	/** The stored value in hex, '-' for a digit with an unknown bit. */
	public String getValue()
	{
		return value;
	}

	/** Sets value from store. */
	protected void updateValue()
	{
		StringBuilder result = new StringBuilder();
		for(int digit = 0; digit < valueLenght; digit++)
		{
			int number = 0;
			boolean unknown = false;
			// The top digit may be short: with busSize 6, digit 1 reads only bits 5 and 4. With
			// store 1,0,1,1,0,1 (bit 0 first), digit 0 reads 1101, which is D, and digit 1 reads
			// 10, which is 2, so value is "2D".
			for(int bit = Math.min(busSize, 4 * digit + 4) - 1; bit >= 4 * digit; bit--)
			{
				// A single undefined bit turns the whole digit into '-'.
				unknown |= store[bit] == 2;
				number = 2 * number + (store[bit] == 1 ? 1 : 0);
			}
			// Inserting at the front puts the most significant digit first.
			result.insert(0, unknown ? '-' : Character.toUpperCase(Character.forDigit(number, 16)));
		}
		value = result.toString();
	}

	protected int inputBusSize()
	{
		return busSize;
	}

	public void paint(Graphics g)
	{
		if(!isVisible()) { return; }
		int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		int width = gridSize.width * gap;
		g.setColor(BACKGROUND);
		g.fillRect(gap, gap, width - 2 * gap, 5 * gap);
		g.setColor(brush);
		g.drawRect(gap, gap, width - 2 * gap, 5 * gap);
		// The input stub is 3 pixels thick for a bus and 1 for a single wire, as for a one-wire
		// input.
		g.fillRect(0, 2 * gap - 1, gap, inputBusSize() > 1 ? 3 : 1);
		g.fillRect(width - gap, 2 * gap - 1, gap, busSize > 1 ? 3 : 1);
		g.drawLine(0, 5 * gap, gap, 5 * gap);
		// This line and the next draw the clock triangle.
		g.drawLine(gap, 5 * gap - gap / 2, gap + gap / 2, 5 * gap);
		g.drawLine(gap, 5 * gap + gap / 2, gap + gap / 2, 5 * gap);
		g.setFont(new Font(Wrapper.FONT_NAME, Font.PLAIN, 2 * gap / 3));
		g.drawString(name == null ? "" : name, 2 * gap, 2 * gap);
		g.setFont(new Font(Wrapper.FONT_NAME, Font.BOLD, gap));
		g.drawString(value, 2 * gap, 4 * gap);
	}

	public boolean canDrop()
	{
		// Each of the three pins needs a grid point that takes a junction of its width.
		return Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 2, inputBusSize())
				&& Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 5, 1)
				&& Wrapper.canDropJuncion(gridLocation.x + gridSize.width, gridLocation.y + 2, busSize);
	}

	public void droped()
	{
		input = Wrapper.setPinAt(gridLocation.x, gridLocation.y + 2, inputBusSize());
		clock = Wrapper.setPinAt(gridLocation.x, gridLocation.y + 5, 1);
		output = Wrapper.setPinAt(gridLocation.x + gridSize.width, gridLocation.y + 2, busSize);
		changeColor(Color.black);
	}

	public void selected()
	{
		input.removePin();
		clock.removePin();
		output.removePin();
		changeColor(Color.green);
	}

	public void checkAfterSelected()
	{
		Wrapper.checkPin(input);
		Wrapper.checkPin(clock);
		Wrapper.checkPin(output);
	}

	/** Input 0 is the clock, inputs 1 and up the input bus, least significant bit first. */
	public void createEnginePeer(EnginePeerList epl)
	{
		// The inputs are the clock plus the input bus; the outputs are the output bus, with bit i
		// on node i.
		EnginePeer peer = new EnginePeer(1 + inputBusSize(), busSize, this);
		peer.setInputPin(0, clock.getNodes().getItemAt(0));
		for(int loop = 0; loop < inputBusSize(); loop++)
		{
			peer.setInputPin(1 + loop, input.getNodes().getItemAt(loop));
		}
		for(int loop = 0; loop < busSize; loop++)
		{
			peer.setOutputPin(loop, output.getNodes().getItemAt(loop));
		}
		// pastClock starts true, so a clock that is already high when the run starts is no edge;
		// it must go low first.
		pastClock = true;
		// The stored bits go out at time 0, without the delay.
		setOutputs(peer, 0);
		epl.insertItem(peer);
	}

	protected void setOutputs(EnginePeer peer, double time)
	{
		for(int loop = 0; loop < busSize; loop++)
		{
			if(store[loop] == 2) { peer.setOutputPinUndefined(loop, time); }
			else { peer.setOutputPinValue(loop, store[loop] == 1, time); }
		}
	}

	/** Takes the input bus on a rising clock edge. */
	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
	{
		// An undefined clock counts as high, so a change from undefined to high is no edge either.
		if(currentInputs[0].isUndefined()) { pastClock = true; return; }
		boolean clk = currentInputs[0].getValue();
		if(clk && !pastClock)
		{
			clock(currentInputs);
			updateValue();
			// For example, a delay of 2 and an edge at time 10 schedule the outputs at 12.
			setOutputs(peer, currentTime + delay);
			CentralPanel.ACTIVE_GRID.paintComponent(this);
		}
		pastClock = clk;
	}

	/** What a clock edge does to store. */
	protected void clock(Data[] currentInputs)
	{
		for(int loop = 0; loop < busSize; loop++)
		{
			Data bit = currentInputs[1 + loop];
			// An undefined input bit is stored as 2, a high one as 1 and a low one as 0.
			store[loop] = bit.isUndefined() ? 2 : bit.getValue() ? 1 : 0;
		}
	}

	public String getVHDLName()
	{
		return "REG" + busSize;
	}

	public void writeVHDLEntity(String path)
	{
		File file = new File(path, "gates.vhd");
		try
		{
			// An entity that is already in the file is not written again, so each name appears
			// once; otherwise the text is appended.
			if(file.exists() && new String(Files.readAllBytes(file.toPath())).contains("entity " + getVHDLName() + " is")) { return; }
			try(Writer out = new FileWriter(file, true))
			{
				out.write("\nlibrary IEEE;\nuse IEEE.STD_LOGIC_1164.ALL;\n");
				out.write("\nentity " + getVHDLName() + " is\n");
				out.write("port( clk : in std_logic;\n");
				out.write(vhdlInputPort());
				// q is the last port, so this line closes the port list.
				out.write("q : out std_logic_vector(" + (busSize - 1) + " downto 0));\n");
				out.write("end " + getVHDLName() + ";\n\n");
				out.write("architecture behav of " + getVHDLName() + " is\n");
				out.write(vhdlBody());
				out.write("end behav;\n");
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	protected String vhdlInputPort()
	{
		return "d : in std_logic_vector(" + (busSize - 1) + " downto 0);\n";
	}

	protected String vhdlBody()
	{
		return "begin\nprocess (clk) is\nbegin\nif rising_edge(clk) then\nq <= d;\nend if;\nend process;\n";
	}
}
