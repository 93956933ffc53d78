package org.eclipse.gef.e4;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog shell over the main shell: free for the caller's widgets (the given size opens it), or
 * the memory view, the memory load and the ASM chart's first question.
 */
public class ChildShell {

	public Shell child;

	public ChildShell(Shell parent) {
		child = new Shell(parent, SWT.DIALOG_TRIM);
	}

	public ChildShell(Shell parent, int width, int height) {
		this(parent);
		child.setSize(width, height);
		child.open();
	}

	/** Shows the loaded memory, one hex word an address. */
	public void show() {
		child.setText("Memory");
		child.setLayout(new GridLayout());
		Text text = new Text(child, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
		text.setLayoutData(new GridData(200, 300));
		StringBuilder s = new StringBuilder();
		for (int i = 0; global.memory != null && i < global.memory.length; i++)
			if (global.memory[i] != null)
				s.append(Integer.toHexString(i).toUpperCase()).append(": ").append(global.memory[i]).append('\n');
		text.setText(s.toString());
		child.pack();
		child.open();
	}

	/** Reads the memory words (hex numbers, separated by white space) from a file the user picks. */
	public void loadMemoryData() {
		FileDialog dialog = new FileDialog(child.getParent().getShell(), SWT.OPEN);
		String path = dialog.open();
		if (path != null) {
			try {
				global.loadMemory(new String(Files.readAllBytes(Paths.get(path))).trim().split("\\s+"));
			} catch (IOException e) {
				e.printStackTrace();
				MessageBox box = new MessageBox(child.getParent().getShell(), SWT.ICON_ERROR | SWT.OK);
				box.setMessage("The memory file could not be read: " + e.getMessage());
				box.open();
			}
		}
		child.dispose();
	}

	/** Asks for the number of states, inputs and outputs, then opens the ASM chart dialogs. */
	public void loadASMchart() {
		child.setText("ASM Chart");
		child.setLayout(new GridLayout(2, false));
		final Text[] fields = new Text[3];
		String[] names = { "States:", "Inputs:", "Outputs:" };
		for (int i = 0; i < fields.length; i++) {
			new Label(child, SWT.NONE).setText(names[i]);
			fields[i] = new Text(child, SWT.BORDER);
			fields[i].setLayoutData(new GridData(60, SWT.DEFAULT));
		}
		Button ok = new Button(child, SWT.PUSH);
		ok.setText("OK");
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int states, inputs, outputs;
				try {
					states = Integer.parseInt(fields[0].getText().trim());
					inputs = Integer.parseInt(fields[1].getText().trim());
					outputs = Integer.parseInt(fields[2].getText().trim());
				} catch (NumberFormatException ex) {
					MessageBox box = new MessageBox(child, SWT.ICON_ERROR | SWT.OK);
					box.setMessage("Please enter whole numbers for states, inputs and outputs.");
					box.open();
					return;
				}
				Shell parent = (Shell) child.getParent();
				child.dispose();
				new ASM_1(parent, states, inputs, outputs);
			}
		});
		child.pack();
		child.open();
	}
}
