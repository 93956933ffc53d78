/*
 * Builds and opens an SWT dialog with an icon, a bold heading and a wrapped message, plus two
 * buttons: choose a different location, or cancel. The constructor stores the mediator and calls
 * initShell. initShell creates the widgets, wires the listeners, lays them out with FormLayout,
 * then packs and opens the shell. Both buttons close the shell; the location button then calls the
 * mediator's displayChooser, and Escape acts like cancel. The icon's resource path and the two
 * labels come from the static messages array, filled once by the static initializer.
 */
package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.InstallApiMediator;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class ApiInstallErrorShell{

	/**
	 * Read by the location button's listener after the dialog has been closed.
	 */
	InstallApiMediator mediator;
	private Shell shell;
	
	private Button differentLocationButton, cancelButton;
	
	/**
	 * Creating an instance opens the dialog at once. The style bits are added to the shell's
	 * BORDER and TITLE, title is shown bold, and description below it.
	 */
	public ApiInstallErrorShell(InstallApiMediator mediator, String title, String description, int style){
		this.mediator = mediator;
		this.initShell(title, description, style);
	}

	private void initShell(String title, String message, int icon){
		shell = new Shell(SwtGuiFacade.DISPLAY, SWT.BORDER | SWT.TITLE | icon);
		if(CocoaUIEnhancer.isMac()){
			Menu bar = MenuFactory.buildMenuBar(shell);
			shell.setMenuBar(bar);
		}
		MenuFactory.setShellIcon(shell);
		
		shell.setLayout(new FormLayout());

		// A failed load leaves image null and prints the exception. The label then shows no
		// picture, and the rest of the dialog is still built.
		Image image = null;
		try {
			InputStream is1 = this.getClass().getClassLoader().getResourceAsStream(messages[1]);
			image = new Image(SwtGuiFacade.DISPLAY, is1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Holding the image and labels in one composite lets both buttons attach below the whole
		// message as one block.
		Composite messageComposite = new Composite(shell, SWT.NONE);
		messageComposite.setLayout(new FormLayout());

		Label imageLabel = new Label(messageComposite, SWT.NONE);
		imageLabel.setImage(image);

		Label errorHeading = new Label(messageComposite, SWT.WRAP);
		errorHeading.setText(title);
		// The changed font descriptions make a new Font: bold everywhere, and 13 points on macOS
		// only.
		FontData[] headingFontData = errorHeading.getFont().getFontData();
		for (FontData fd : headingFontData){
			if(CocoaUIEnhancer.isMac()){
				fd.setHeight(13);
			}
			fd.setStyle(SWT.BOLD);
		}
		errorHeading.setFont(new Font(shell.getDisplay(), headingFontData));

		Label errorBody = new Label(messageComposite, SWT.WRAP);
		errorBody.setText(message);
		FontData[] fontData = errorBody.getFont().getFontData();
		for (FontData fd : fontData){
			if(CocoaUIEnhancer.isMac()){
				// On macOS the body text is set to 11 points; elsewhere its font is left as it
				// was.
				fd.setHeight(11);
			}
		}
		errorBody.setFont(new Font(shell.getDisplay(), fontData));

		cancelButton = new Button(shell, SWT.PUSH);		
		cancelButton.setText(messages[2]);
		
		cancelButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		differentLocationButton = new Button(shell, SWT.PUSH);		
		differentLocationButton.setText(messages[0]);

		// As the default button, the location button is triggered by Return, which leads to the
		// chooser.
		shell.setDefaultButton(differentLocationButton);

		differentLocationButton.addSelectionListener(new SelectionListener() {
		
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The dialog closes before the chooser opens, so the two are never shown together.
				shell.close();
				mediator.displayChooser();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Escape closes the dialog. Clearing detail and doit stops any traversal SWT would
		// otherwise do for that key.
		shell.addListener (SWT.Traverse, new Listener () {
			public void handleEvent (Event event) {
				switch (event.detail) {
					case SWT.TRAVERSE_ESCAPE:
						shell.close ();
						event.detail = SWT.TRAVERSE_NONE;
						event.doit = false;
						break;
				}
			}
		});

		// Puts the image label at the composite's top-left, inset by the large margins.
		FormData messageCompositeFormData = new FormData();
		messageCompositeFormData.top = new FormAttachment(0, MarginConstants.large.y);
		messageCompositeFormData.left = new FormAttachment(0, MarginConstants.large.x);
		imageLabel.setLayoutData(messageCompositeFormData);

		// Shared wrap width for heading and body: 350 on macOS, 300 elsewhere.
		int width = CocoaUIEnhancer.isMac()? 350: 300;

		messageCompositeFormData = new FormData();
		messageCompositeFormData.top = new FormAttachment(0, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginConstants.large.y));
		messageCompositeFormData.left = new FormAttachment(imageLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset( MarginConstants.large.x));
		messageCompositeFormData.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
		messageCompositeFormData.width = width;
		errorHeading.setLayoutData(messageCompositeFormData);

		messageCompositeFormData = new FormData();
		// The body is placed a small gap under the heading, and its bottom is tied to the
		// composite's bottom so the composite fits the full text.
		messageCompositeFormData.top = new FormAttachment(errorHeading, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.y));
		messageCompositeFormData.left = new FormAttachment(imageLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset( MarginConstants.large.x));
		messageCompositeFormData.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
		messageCompositeFormData.bottom = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateBottomOffset(0));
		messageCompositeFormData.width = width;
		errorBody.setLayoutData(messageCompositeFormData);

		messageCompositeFormData = new FormData();
		messageCompositeFormData.left = new FormAttachment(0, 0);
		messageCompositeFormData.right = new FormAttachment(100, 0);
		messageCompositeFormData.top = new FormAttachment(0, 0);
		messageComposite.setLayoutData(messageCompositeFormData);

		FormData differentLocationFormData = new FormData();
		// The location button is pinned to the right edge, below the message block and above the
		// shell's bottom margin. On macOS it is given a fixed width of 158.
		differentLocationFormData.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
		differentLocationFormData.top = new FormAttachment(messageComposite, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
		differentLocationFormData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
		if(CocoaUIEnhancer.isMac()){
			differentLocationFormData.width = 158;
		}
		differentLocationButton.setLayoutData(differentLocationFormData);

		FormData replaceFormData = new FormData();
		// The layout data named replaceFormData goes to the cancel button. Attaching its right
		// edge to differentLocationButton puts cancel a small gap to the left of that button.
		replaceFormData.right = new FormAttachment(differentLocationButton, MarginCorrectionConstants.BUTTON.calculateRightOffset(MarginCorrectionConstants.BUTTON, -MarginConstants.small.x));
		replaceFormData.top = new FormAttachment(messageComposite, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
		replaceFormData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
		if(CocoaUIEnhancer.isMac()){
			replaceFormData.width = 82;
		}
		cancelButton.setLayoutData(replaceFormData);

		// The shell takes its preferred size from the layout before it is shown.
		shell.pack();
		shell.open();
	}
	
	/**
	 * Index 1 is the icon's classpath resource; index 0 labels the location button and index 2 the
	 * cancel button.
	 */
	private static final java.lang.String[] messages;
	// Decodes the resource path and button labels from a length-prefixed packed block.
	static {
		// One block is read with seed 251. The first chunk has a fixed length of 18, and after
		// each chunk the next character gives the length of the following chunk. Reading stops
		// when the index reaches or passes the block's end.
		String[] decoded = new String[3];
		int count = 0;
		String words = "";
		int len = words.length();
		int chunk = 18;
		int i = -1;
		for(;;){
			i++;
			decoded[count++] = decode(251, toChars(words.substring(i, i + chunk)));
			if((i += chunk) >= len) break;
			chunk = words.charAt(i);
		}
		messages = decoded;
	} 

	/**
	 * A single-character chunk is XOR-ed with a fixed mask first. Longer chunks pass through
	 * unchanged.
	 */
	private static char[] toChars(String s){
		char c[] = s.toCharArray();
		if(c.length<2)c[0]=(char)(c[0]^0x9A);
		return c;
	}

	/**
	 * Each character is XOR-ed with seed XOR a key chosen by position modulo seven, so positions 0
	 * and 7 use the same key. The resulting string is interned.
	 */
	private static String decode(int seed, char[]c){
		for(int i=0,l=c.length;i<l;i++){
			int key;
			switch(i % 7){
				case 0: key = 0x6C; break;
				case 1: key = 0xCF; break;
				case 2: key = 0xAD; break;
				case 3: key = 0xDF; break;
				case 4: key = 0x71; break;
				case 5: key = 0x33; break;
				default: key = 0x9A; break;
			}
			c[i] = (char)( c[i] ^ (seed ^ key) );
		}
		return new String(c).intern();
	}
}
