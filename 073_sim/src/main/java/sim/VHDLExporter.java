package sim;

import java.io.File;
import java.io.IOException;

/**
 * VHDL > Export to VHDL: every part of the active grid writes its entity into the workspace
 * (gates.vhd); each entity is written once.
 */
public class VHDLExporter
{
	public void Export() throws IOException
	{
		File folder = new File(MainWindow.WORKSPACE);
		if(!folder.isDirectory()) { throw new IOException("no workspace folder " + folder); }
		File target = new File(folder, "gates.vhd");
		if(!(target.exists() ? target.isFile() && target.canWrite() : folder.canWrite())) { throw new IOException("can not write " + target); }
		Grid grid = CentralPanel.ACTIVE_GRID;
		int start = grid.getNumberOfJunctions();
		int end = start + grid.getNumberOfWires() + grid.getNumberOfSplitters() + grid.getNumberOfComponents();
		for(int index = start; index < end; index++)
		{
			((Wrapper)grid.getComponent(index)).writeVHDLEntity(folder.getPath());
		}
		SouthPanel.STATUS_BOX.setComment("VHDL written to " + new File(folder, "gates.vhd"));
	}
}
