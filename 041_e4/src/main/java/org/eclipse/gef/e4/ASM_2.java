/*
 * Builds a state-table editor with one column for each input combination, shown in binary, then
 * one column for each named output. Each state gets a row of combos: a next-state choice
 * (S0..Sn-1) under each input combination and a 0/1 choice under each output. On Enter, every
 * combo is parsed into global.stateTable, one row per state. The first 2^inputs columns hold
 * next-state indices and the rest hold output bits. The table is then printed to standard output
 * and the window is disposed.
 */
package org.eclipse.gef.e4;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ASM_2 {


	 public ASM_2(final Shell parent, final int states, final int inputs, final int outputs, String[] inp_str, String[] op_str) {

		 final Shell asm1 = new Shell(parent);
		 asm1.open();
		 asm1.pack();
		 asm1.setVisible(true);
		 asm1.setSize(1000, 381);
		 asm1.setText("Enter State Table");

		 int x = 60;
		 int y = 30;

		 Label lblState = new Label(asm1, SWT.SEPARATOR | SWT.VERTICAL);

		 //Create Headers
		 Text txtState = new Text(asm1, SWT.READ_ONLY);
		 txtState.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		 txtState.setText("State");
		 txtState.setBounds(0, 20, 47, 27);

		 Text txtIn = new Text(asm1, SWT.READ_ONLY);
		 txtIn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		 txtIn.setText("Inputs");
		 txtIn.setBounds(155, 0, 53, 27);

		 // l is the number of input combinations; inputs = 2 gives 4 columns.
		 int l = (int) Math.pow(2.0, inputs);

		 String[] inp_int = new String[l];
		 // Each label has exactly inputs digits, so inputs = 2 gives "00", "01", "10", "11".
		 for(int i = 0 ; i < l ; i++) {
			 inp_int[i] = IntegerToBinary(i,inputs);
		 }


		 ////Create Input Tabs
		 final ArrayList<Text> intextFields = new ArrayList<>();
		 for(int i = 0 ; i < l ;i++) {
			 Text txtIn0 = new Text(asm1, SWT.READ_ONLY);
			 txtIn0.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
			 txtIn0.setText(inp_int[i]);
			 txtIn0.setBounds(x, y, 50, 27);
			 x+=50+3;
			 intextFields.add(txtIn0);
		 }

		 // x now marks the end of the input headers; the vertical separator is placed here once
		 // the final height is known.
		 int inputDivider = x;
		 Label lblInput = new Label(asm1, SWT.SEPARATOR | SWT.VERTICAL);

		 Text txtOut = new Text(asm1, SWT.READ_ONLY);
		 txtOut.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));

		 ////Create Output Tabs
		 final ArrayList<Text> outtextFields = new ArrayList<>();
		 // columnId_bottom is the left edge of the output columns, and every state row reuses it
		 // for its output combos.
		 int columnId_bottom = x + 10;
		 x=x+12;
		 for(int i = 0 ; i < outputs ;i++) {
			 Text txtOut0 = new Text(asm1, SWT.READ_ONLY);
			 txtOut0.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
			 txtOut0.setText(op_str[i]);
			 txtOut0.setBounds(x, y, 50, 27);
			 x+=50+3;
			 outtextFields.add(txtOut0);
		 }

		 //Make Outputs Central
		 int mid  = columnId_bottom + (x - columnId_bottom) / 2;

		 txtOut.setText("Outputs");
		 txtOut.setBounds(mid, 0, 58, 27);


		 Label lineTop = new Label(asm1, SWT.SEPARATOR | SWT.HORIZONTAL);
		 int s = states;
		 int ve = l + outputs;
		 // Each row holds l next-state columns followed by outputs columns.
		 global.stateTable = new int[s][ve];
		 y = 70;


		 String[] cmb_in_str = {"0","1"};

		 String[] cmb_st_str = new String[s];
		 for(int i = 0 ; i < s ; i++) {
			 cmb_st_str[i] = "S"+i;
		 }

		 ////Create State Tabs.........................

		 final ArrayList<ArrayList<Combo>> inCombos = new ArrayList<ArrayList<Combo>>();
		 final ArrayList<ArrayList<Combo>> outCombos = new ArrayList<ArrayList<Combo>>();

		 for(int i = 0 ; i< s ; i++) {
			 Text txtSt = new Text(asm1, SWT.READ_ONLY);
			 txtSt.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
			 txtSt.setText("S"+i);
			 txtSt.setBounds(7, y, 47, 27);

			 //InputCombo
			 ArrayList<Combo> inCombo = new ArrayList<Combo>();

			 // Input combos step 53 pixels, matching the header step, and each starts at "S0".
			 x = 59;
			 for(int j = 0 ; j < l ; j++)
			 {

				 Combo cmbInputs = new Combo(asm1, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.DROP_DOWN);
				 cmbInputs.setItems(cmb_st_str);
				 cmbInputs.setBounds(x, y, 47, 27);
				 cmbInputs.setText("S0");
				 x+=47+6;
				 inCombo.add(cmbInputs);
			 }
			 inCombos.add(inCombo);
			 //OutputCombo
			 ArrayList<Combo> outCombo = new ArrayList<Combo>();
			 x = columnId_bottom;
			 for(int j = 0 ; j < outputs ; j++)
			 {

				 Combo cmbOutput = new Combo(asm1, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.DROP_DOWN);
				 cmbOutput.setItems(cmb_in_str);
				 cmbOutput.setBounds(x, y, 40, 27);
				 cmbOutput.setText("0");
				 x+=40+13;
				 outCombo.add(cmbOutput);
			 }
			 // Rows are 40 pixels apart, so after the loop y = 70 + 40*states, which sizes the
			 // separators and the window.
			 y+=40;
			 outCombos.add(outCombo);

		 }
		 Label lineBottom = new Label(asm1, SWT.SEPARATOR | SWT.HORIZONTAL);

		 // Separator heights are set only after the row loop because they depend on the final y.
		 lblState.setBounds(51, 0, 2, y-10);

		 lblInput.setBounds(inputDivider, 0, 2, y-10);

		 // x is the end of the last row's output combos.
		 lineTop.setBounds(0, 60, x+40, 5);
		 lineBottom.setBounds(0, y-10, x+40, 5);

		 asm1.setSize(asm1.computeSize(x+40, y + 70, true));

		 final int columnId = ve ;

		 Button btnEnter = new Button(asm1, SWT.NONE);
		 btnEnter.addSelectionListener(new SelectionAdapter() {

			 String[] inp_str = new String[inputs];
			 String[] op_str = new String[outputs];

			 @Override
			 public void widgetSelected(SelectionEvent e) {


				 for(int i=0;i<s;i++) {
					 for(int j=0;j<columnId;j++) {
						 // The column index selects the source: j below l reads the next-state
						 // combo, and substring(1) turns "S3" into 3.
						 if(j<l) {
							 // state names are "S" followed by the state index
							 global.stateTable[i][j] = Integer.parseInt(inCombos.get(i).get(j).getText().substring(1));
						 }
						 else if(j>=l) {
							 // j-l maps back to the output combo; with l = 4, column 5 reads
							 // output 1.
							 global.stateTable[i][j] = Integer.parseInt(outCombos.get(i).get(j-l).getText());
						 }
					 }
				 }		

				 // The loops below print the table to standard output, one state per line,
				 // tab-separated.
				 System.out.println("s1: "+s);
				 System.out.println("s2: "+columnId);

				 System.out.println("in asm.....");
				 for(int i=0;i<s;i++) {
					 for(int j=0;j<columnId;j++) {
						 System.out.printf("%d\t", global.stateTable[i][j]);
					 }
					 System.out.printf("\n");
				 }
				 System.out.println("in asm.....");
				 asm1.dispose();
			 }

		 });
		 btnEnter.setLocation(50, y+10);
		 btnEnter.setSize(91, 29);
		 btnEnter.setText("Enter");


	}

	 /**
	  * Collects remainders least significant bit first, then reverses them; i = 5, l = 4 gives
	  * "1010", reversed to "0101". Bits above l are dropped.
	  */
	 private String IntegerToBinary(int i, int l) {
		String bin = "";
		String bin_final = "";
		for(int j = 0 ; j < l ; j ++) {
			int q = i / 2;
			int r = i % 2;
			i = q;
			bin += r;
		}
		int len = bin.length();
		for(int j = len-1 ; j >= 0 ; j --) {
			bin_final += bin.charAt(j);
		}

		return bin_final;
	}

}
