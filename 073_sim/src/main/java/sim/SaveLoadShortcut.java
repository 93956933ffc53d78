/*
 * Handles new, open and save of circuit files for the active grid. choose shows the shared
 * FileDialog and keeps the last directory in LASTPATH. load and write pass a reader or writer to
 * GUI_FILE_LINK along with CentralPanel.ACTIVE_GRID. On success they mark the grid unmodified,
 * record currentFile and update the workspace. save falls back to saveAs while currentFile is
 * null, and failures go to warn.
 */
package sim;

import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * New, open, save and save as for circuit files (.toy).
 */
public class SaveLoadShortcut extends Panel
{
	public static GuiFileLink GUI_FILE_LINK = new GuiFileLink();
	/**
	 * Directory of the last confirmed choice; null until then, and the dialog uses its own
	 * default.
	 */
	public static String LASTPATH;
	public static FileDialog FILEDIALOG = new FileDialog(MainWindow.MAIN_WINDOW);

	/** The file of the shown circuit, or null while it has none. */
	private String currentFile = null;

	public SaveLoadShortcut()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		NorthPanel.addButton(this, "New", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { createNew(); }
		});
		NorthPanel.addButton(this, "Open", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { load(); }
		});
		NorthPanel.addButton(this, "Save", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { save(); }
		});
	}

	/** Shows the file dialog; returns the chosen file or null. */
	public static String choose(int mode, String title, String filter)
	{
		FILEDIALOG.setMode(mode);
		FILEDIALOG.setTitle(title);
		if(LASTPATH != null) { FILEDIALOG.setDirectory(LASTPATH); }
		FILEDIALOG.setFile(filter);
		FILEDIALOG.setVisible(true);
		String file = FILEDIALOG.getFile();
		// getFile is null when the dialog is cancelled, and LASTPATH then stays as it was.
		if(file == null) { return null; }
		LASTPATH = FILEDIALOG.getDirectory();
		// Example: directory "circuits/" and file "a.toy" give "circuits/a.toy" where the
		// separator is a slash.
		return new File(FILEDIALOG.getDirectory(), file).getPath();
	}

	public void createNew()
	{
		MainWindow.CENTRAL_PANEL.createGrid(MainWindow.DEFAULT_FILENAME);
		// With no file, the next save goes through saveAs and asks for a name.
		currentFile = null;
		MainWindow.setWorkspace(MainWindow.WORKSPACE, null);
	}

	public void load()
	{
		String file = choose(FileDialog.LOAD, "Open", "*.toy");
		if(file == null) { return; }
		File f = new File(file);
		// The new grid is made before reading; the catch does not remove it, and currentFile then
		// keeps its earlier value.
		MainWindow.CENTRAL_PANEL.createGrid(f.getName());
		try(Reader in = new BufferedReader(new FileReader(f)))
		{
			GUI_FILE_LINK.load(in, CentralPanel.ACTIVE_GRID);
			CentralPanel.ACTIVE_GRID.setUnMod();
			currentFile = file;
			MainWindow.setWorkspace(f.getAbsoluteFile().getParent(), f.getName());
			in.close();
		}
		catch(SimException | IOException | RuntimeException e)
		{
			// RuntimeException is caught as well, so a malformed file ends in this warning and
			// does not escape from the button handler.
			warn("Can not open " + file, e);
		}
	}

	public void save()
	{
		if(currentFile == null) { saveAs(); }
		else { write(currentFile); }
	}

	public void saveAs()
	{
		String file = choose(FileDialog.SAVE, "Save As", "*.toy");
		if(file != null) { write(file); }
	}

	private void write(String file)
	{
		try(Writer out = new BufferedWriter(new FileWriter(file)))
		{
			GUI_FILE_LINK.save(out, CentralPanel.ACTIVE_GRID);
			// Reached only after saving succeeds; on failure the grid stays modified and
			// currentFile is unchanged.
			CentralPanel.ACTIVE_GRID.setUnMod();
			currentFile = file;
			File f = new File(file);
			MainWindow.setWorkspace(f.getAbsoluteFile().getParent(), f.getName());
			out.close();
		}
		catch(SimException | IOException e)
		{
			warn("Can not save " + file, e);
		}
	}

	static void warn(String description, Exception e)
	{
		MainWindow.OK_WINDOW.setDescription(description);
		// String.valueOf turns a null message into the text "null".
		MainWindow.OK_WINDOW.setMessage(String.valueOf(e.getMessage()));
		MainWindow.OK_WINDOW.setVisible(true);
	}
}
