/*
 * Builds a child window that asks for a name for each input and output of the machine, prefilled
 * with "input1", "out1" and so on. It also copies the three counts into static fields of global.
 * When Enter is clicked, the current texts are read into two arrays and handed, with the counts,
 * to ASM_2, which builds the state-table window; this window is then disposed.
 */
package org.eclipse.gef.e4;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ASM_1 {

	 public ASM_1(final Shell parent, final int states, final int inputs, final int outputs) {
		
		final Shell asm1 = new Shell(parent);
		asm1.open();
		asm1.pack();
		asm1.setVisible(true);
		asm1.setText("SWT Application");
		
		int x = 25;
		int y = 55;
		
		// The counts are stored before any widget is built, so they are set even if the window is
		// closed without pressing Enter.
		global.controlIn = inputs;
		global.controlOut = outputs;
		global.controlSt = states;
		
		Label lblInputEnter = new Label(asm1, SWT.NONE);
		lblInputEnter.setBounds(25, 25, 220, 24);
		lblInputEnter.setText("Enter the name of the inputs");
		
		//Input fields 
		final ArrayList<Text> intextFields = new ArrayList<>();

		// Boxes run left to right in 65-pixel steps; with 3 inputs they sit at x = 25, 90 and 155.
		for(int i = 0 ; i< inputs ; i++) {
			Text txtIn = new Text(asm1, SWT.BORDER);
			txtIn.setLocation(x,y);
			txtIn.setSize(62, 30);
			x+=62+3;
			txtIn.setText("input"+(i+1));
			intextFields.add(txtIn);
		}


		Label lblOutEnter = new Label(asm1, SWT.NONE);
		lblOutEnter.setBounds(25, 169, 220, 24);
		lblOutEnter.setText("Enter the name of the outputs");
		
		//output fields 
		final ArrayList<Text> outtextFields = new ArrayList<>();
		// x and y are reset for the output row; the x left after this loop sets the window width
		// at the end.
		y = 199;
		x = 25;
		for(int i = 0 ; i< outputs ; i++) {
			Text txtIn = new Text(asm1, SWT.BORDER);
			txtIn.setLocation(x,y);
			txtIn.setSize(40, 30);
			x+=40+2;
			txtIn.setText("out"+(i+1));
			outtextFields.add(txtIn);
		}
		
	

		Button btnEnter = new Button(asm1, SWT.NONE);
		btnEnter.addSelectionListener(new SelectionAdapter() {

			// These arrays are created once with the listener and filled on each click; ASM_2
			// receives the same array objects.
			String[] inp_str = new String[inputs];
			String[] op_str = new String[outputs];

			@Override
			public void widgetSelected(SelectionEvent e) {

				for(int i=0;i<inputs;i++) {
					inp_str[i] = intextFields.get(i).getText();
					System.out.println(inp_str[i]);
				}
				for(int i=0;i<outputs;i++) {
					op_str[i] = outtextFields.get(i).getText();
					System.out.println(op_str[i]);
				}
				// ASM_2 builds its window in its own constructor, so the instance is not kept.
				@SuppressWarnings("unused")
				ASM_2 asm2 = new ASM_2(parent, states, inputs, outputs, inp_str, op_str);
				asm1.dispose();
			}

		});
		btnEnter.setLocation(214, 299);
		btnEnter.setSize(91, 29);
		btnEnter.setText("Enter");
		// x is now the right end of the output row; with 4 outputs it is 25 + 4*42 = 193, so 393
		// is asked for as the width.
		asm1.setSize(asm1.computeSize(x+200, 350, true));

	}
}
