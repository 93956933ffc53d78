/*
 * Builds and opens an SWT dialog with an icon, a bold heading and a wrapped message, plus three
 * buttons: change location, cancel and replace. The constructor stores the mediator and calls
 * initShell. initShell creates the widgets, wires the listeners, lays everything out with
 * FormLayout, then packs and opens the shell. Every button closes the shell first; change location
 * then calls the mediator's displayChooser, and replace calls install(true). The icon's resource
 * path and the button labels come from the static messages array, which the class's static
 * initializer fills before any instance exists.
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

public class ApiAlreadyInstalledAtLocationErrorShell{

	/**
	 * Kept so the button listeners created in initShell can call back into the install flow after
	 * the dialog closes.
	 */
	InstallApiMediator mediator;
	private Shell shell;
	
	private Button changeLocationButton, cancelButton, replaceButton;
	
	/**
	 * The shell is built and opened inside the constructor, so creating an instance shows the
	 * dialog at once. The style value is OR-ed into the shell's style bits; title becomes the
	 * heading and description the body.
	 */
	public ApiAlreadyInstalledAtLocationErrorShell(InstallApiMediator mediator, String title, String description, int style){
		this.mediator = mediator;
		this.initShell(title, description, style);
	}

	private void initShell(String title, String message, int icon){
		// BORDER and TITLE are always set; the caller's bits are added to them.
		shell = new Shell(SwtGuiFacade.DISPLAY, SWT.BORDER | SWT.TITLE | icon);
		if(CocoaUIEnhancer.isMac()){
			Menu bar = MenuFactory.buildMenuBar(shell);
			shell.setMenuBar(bar);
		}
		MenuFactory.setShellIcon(shell);
		shell.setLayout(new FormLayout());

		// If loading fails, image stays null and the label shows no picture. The exception is
		// printed and the dialog is still built. A missing resource gives a null stream, which
		// SWT's Image constructor rejects with an exception.
		Image image = null;
		try {
			InputStream is1 = this.getClass().getClassLoader().getResourceAsStream(messages[2]);
			image = new Image(SwtGuiFacade.DISPLAY, is1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The image and both labels share one composite so the buttons can attach below the whole
		// message block as one unit.
		Composite messageComposite = new Composite(shell, SWT.NONE);
		messageComposite.setLayout(new FormLayout());

		Label imageLabel = new Label(messageComposite, SWT.NONE);
		imageLabel.setImage(image);

		Label errorHeading = new Label(messageComposite, SWT.WRAP);
		errorHeading.setText(title);
		// getFontData returns descriptions that are changed and then used to make a new Font, so
		// the label's current font object is left as it is.
		FontData[] headingFontData = errorHeading.getFont().getFontData();

		for (FontData fd : headingFontData){
			if(CocoaUIEnhancer.isMac()){
				// The heading is 13 points only on macOS; on other platforms it keeps its size and
				// only becomes bold.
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
				fd.setHeight(11);
			}
		}
		errorBody.setFont(new Font(shell.getDisplay(), fontData));

		changeLocationButton = new Button(shell, SWT.PUSH);		
		changeLocationButton.setText(messages[3]);
		
		changeLocationButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The dialog is closed before the chooser is shown, so the two windows are never
				// open at the same time.
				shell.close();
				mediator.displayChooser();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		cancelButton = new Button(shell, SWT.PUSH);		
		cancelButton.setText(messages[0]);
		
		cancelButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		replaceButton = new Button(shell, SWT.PUSH);		
		replaceButton.setText(messages[1]);

		// Making replace the default button means Return selects it, which leads to install(true).
		shell.setDefaultButton(replaceButton);

		replaceButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
				mediator.install(true);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Escape closes the dialog. Setting detail to TRAVERSE_NONE and doit to false keeps SWT
		// from doing any traversal of its own for that key.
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

		// Despite its name, this layout data goes to the image label and puts it at the
		// composite's top-left, inset by the large margins.
		FormData messageCompositeFormData = new FormData();
		messageCompositeFormData.top = new FormAttachment(0, MarginConstants.large.y);
		messageCompositeFormData.left = new FormAttachment(0, MarginConstants.large.x);
		imageLabel.setLayoutData(messageCompositeFormData);

		// Width hint shared by heading and body, so both wrap at the same width: 350 on macOS, 300
		// elsewhere.
		int width = CocoaUIEnhancer.isMac()? 350: 300;

		FormData formData = new FormData();
		formData.top = new FormAttachment(0, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginConstants.large.y));
		formData.left = new FormAttachment(imageLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset( MarginConstants.large.x));
		formData.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
		formData.width = width;
		errorHeading.setLayoutData(formData);

		formData = new FormData();
		// The body sits a small gap below the heading. Its bottom is tied to the composite's
		// bottom, so the composite grows tall enough to hold the body.
		formData.top = new FormAttachment(errorHeading, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.y));
		formData.left = new FormAttachment(imageLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset( MarginConstants.large.x));
		formData.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
		formData.bottom = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateBottomOffset(0));
		formData.width = width;
		errorBody.setLayoutData(formData);

		// The composite spans the shell's full width from the top; its height comes from its
		// children.
		messageCompositeFormData = new FormData();
		messageCompositeFormData.left = new FormAttachment(0, 0);
		messageCompositeFormData.right = new FormAttachment(100, 0);
		messageCompositeFormData.top = new FormAttachment(0, 0);
		messageComposite.setLayoutData(messageCompositeFormData);

		formData = new FormData();
		// The buttons belong to the shell, not the composite, so they cannot attach to imageLabel.
		// The left offset is image width plus the large margin plus a correction, which lines the
		// button up with the text column.
		formData.left = new FormAttachment(0, imageLabel.computeSize(-1, -1).x + MarginConstants.large.x + MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.large.x));
		// All three buttons hang from the composite's bottom and are tied to the shell's bottom,
		// so they share one row.
		formData.top = new FormAttachment(messageComposite, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
		formData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
		if(CocoaUIEnhancer.isMac()){
			formData.width = 158;
		}
		changeLocationButton.setLayoutData(formData);

		formData = new FormData();
		formData.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
		formData.top = new FormAttachment(messageComposite, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
		formData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
		if(CocoaUIEnhancer.isMac()){
			formData.width = 89;
		}
		replaceButton.setLayoutData(formData);

		formData = new FormData();
		// A right edge attached to replaceButton lines up with replace's left edge, so cancel sits
		// just left of replace with a small gap.
		formData.right = new FormAttachment(replaceButton, MarginCorrectionConstants.BUTTON.calculateRightOffset(MarginCorrectionConstants.BUTTON, -MarginConstants.small.x));
		formData.top = new FormAttachment(messageComposite, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
		formData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
		if(CocoaUIEnhancer.isMac()){
			formData.width = 82;
		}
		cancelButton.setLayoutData(formData);

		// pack sizes the shell from the layout's preferred sizes before it is shown.
		shell.pack();
		shell.open();

	}
	
	/**
	 * Index 2 is the icon's classpath resource. Indices 0, 1 and 3 are the labels for cancel,
	 * replace and change location.
	 */
	private static final java.lang.String[] messages;
	// Decodes the resource path and button labels from two length-prefixed packed blocks.
	static {
		// Two blocks are read in turn, and count carries on between them. The first block is
		// decoded with seed 170 and the second with 169, filling four slots in all. Each block
		// starts with a fixed first chunk length, and the character just after each chunk gives
		// the next length. For example, with chunk 6, i moves to 0, characters 0 to 5 are read,
		// and i becomes 6. If 6 is below len, the character at 6 sets the next length, and the
		// next read starts at 7.
		String[] decoded = new String[4];
		int count = 0;
		String words = "";
		int len = words.length();
		int chunk = 6;
		int i = -1;
		for(;;){
			i++;
			decoded[count++] = decode(170, toChars(words.substring(i, i + chunk)));
			if((i += chunk) >= len) break;
			chunk = words.charAt(i);
		}
		words = "";
		len = words.length();
		chunk = 41;
		i = -1;
		for(;;){
			i++;
			decoded[count++] = decode(169, toChars(words.substring(i, i + chunk)));
			if((i += chunk) >= len) break;
			chunk = words.charAt(i);
		}
		messages = decoded;
	} 

	/**
	 * A chunk of length one is XOR-ed with a fixed mask before decode. Longer chunks go through
	 * unchanged.
	 */
	private static char[] toChars(String s){
		char c[] = s.toCharArray();
		if(c.length<2)c[0]=(char)(c[0]^0xAA);
		return c;
	}

	/**
	 * Each character is XOR-ed with seed XOR a key that repeats every seven positions. For
	 * example, position 9 gives 9 % 7 = 2, so it uses the third key. The result is interned so
	 * equal strings share one instance.
	 */
	private static String decode(int seed, char[]c){
		for(int i=0,l=c.length;i<l;i++){
			int key;
			switch(i % 7){
				case 0: key = 0x9B; break;
				case 1: key = 0x35; break;
				case 2: key = 0xAA; break;
				case 3: key = 0xE7; break;
				case 4: key = 0x56; break;
				case 5: key = 0xAE; break;
				default: key = 0xAA; break;
			}
			c[i] = (char)( c[i] ^ (seed ^ key) );
		}
		return new String(c).intern();
	}

}
