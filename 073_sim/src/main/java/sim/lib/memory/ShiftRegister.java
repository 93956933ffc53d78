package sim.lib.memory;

import java.awt.Image;

import sim.GuiFileLink;
import sim.Wrapper;
import sim.engine.Data;

/**
 * A shift register: on each rising clock edge its bits move one place up and the serial input
 * (one wire, left at row 2) becomes bit 0.
 */
public class ShiftRegister extends Register
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/memory/ShiftRegisterIcon.gif");

	public ShiftRegister()
	{
		name = "SR";
	}

	public Image getIcon()
	{
		return ICON;
	}

	public String getBubbleHelp()
	{
		return "Shift Register";
	}

	protected Wrapper getCopy()
	{
		ShiftRegister result = new ShiftRegister();
		copyTo(result);
		return result;
	}

	protected int inputBusSize()
	{
		return 1;
	}

	protected void clock(Data[] currentInputs)
	{
		for(int loop = busSize - 1; loop > 0; loop--) { store[loop] = store[loop - 1]; }
		store[0] = currentInputs[1].isUndefined() ? 2 : currentInputs[1].getValue() ? 1 : 0;
	}

	public String getVHDLName()
	{
		return "SHIFTREG" + busSize;
	}

	protected String vhdlInputPort()
	{
		return "d : in std_logic;\n";
	}

	protected String vhdlBody()
	{
		return "signal s : std_logic_vector(" + (busSize - 1) + " downto 0) := (others => '0');\nbegin\nq <= s;\n"
				+ "process (clk) is\nbegin\nif rising_edge(clk) then\ns <= s(" + (busSize - 2) + " downto 0) & d;\nend if;\nend process;\n";
	}
}
