/*
 * Sets up a PureMVC facade for an SWT interface, with notification names and property keys taken
 * from a string table that a static block fills. getInstance creates the single facade and runs
 * startup. Startup names the application, hooks the macOS application menu, sends the startup
 * notification and reads a stored boolean through a session proxy to pick which window
 * notifications to send. It then runs the SWT event loop. The static flag fields here and in
 * ComparisonShell are read and toggled across initializeController and startup.
 */
package com.lorsatia.gui;

import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.gui.controller.swt.SwtStartupCommand;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.puremvc.java.patterns.facade.Facade;

public class SwtGuiFacade extends Facade {

	// XOR masks used to decode the encoded string constants
	private static final int[] TABLE_MASK = {255, 61, 129, 208, 101, 186, 228};

	// Decoded string table; filled from two packed, length-prefixed segments
	private static final String[] STRINGS = new String[15];

	static {
		// Static initializers run in textual order, so this block must stay above the constants
		// that read STRINGS. The count returned for the first segment is the start index for the
		// second.
		int count = unpack(STRINGS, 0, "", 16, 152);
		unpack(STRINGS, count, "", '\n', 218);
	}

  public static boolean flag = false;
	private static SwtGuiFacade instance = null;
	public static final String STARTUP                        = STRINGS[1];
	public static final String DISPLAY_COMPARISON_WINDOW      = STRINGS[5];
	public static final String DISPLAY_ABOUT_WINDOW           = STRINGS[9];
	public static final String DISPLAY_HELP_WINDOW            = STRINGS[2];
	public static final String DISPLAY_LICENSE_WINDOW         = STRINGS[4];
	public static final String DISPLAY_LICENSE_AGREEMENT_WINDOW = STRINGS[11];
	public static final String DISPLAY_CONFIGURATION_WINDOW   = STRINGS[6];
	public static final String DISPLAY_LOG_VIEWER_WINDOW      = STRINGS[3];
	public static final String DISPLAY_PREFERENCE_WINDOW      = STRINGS[10];
	public static final String INSTALL_API                    = STRINGS[13];
	/**
	 * The Display is created when the class loads, before any facade exists.
	 */
	public static final Display DISPLAY = new Display();
	public static final String NAME = STRINGS[8];
	public static final String PREFERENCE_LICENSE_ACCEPTED =  STRINGS[0];

	/**
	 * Because startup runs the event loop, the first call returns only after that loop ends.
	 */
	public static SwtGuiFacade getInstance() {
		if (instance == null) {
			instance = new SwtGuiFacade();
			startup(instance);
		}
		return instance;
	}

	private SwtGuiFacade() {
	}

	@Override
	protected void initializeController() {
  	super.initializeController();
  	boolean current = flag;
		registerCommand(STRINGS[1], SwtStartupCommand::new);
	  if (ComparisonShell.flag) flag = !current;
	}
	 
	public static void startup(Facade facade) {
  	boolean current = flag;
		Display.setAppName(System.getProperty(STRINGS[7]).replace("", " "));
		Display.setAppVersion(System.getProperty(STRINGS[12]));
		if (CocoaUIEnhancer.isMac()) {
			CocoaUIEnhancer enhancer = new CocoaUIEnhancer(Display.getAppName());
			enhancer.hookApplicationMenu(DISPLAY, new Listener() {
				private static final String message = decode(20, "", new int[] {175, 116, 57, 2, 234, 149, 19});
			
						public void handleEvent(Event event) {
							System.out.println(message);
						}
					}, new Listener() {
						private static final String notification = decode(65, "", new int[] {65, 99, 100, 52, 147, 61, 248});
					
						public void handleEvent(Event event) {
							facade.sendNotification(notification , null, null);
						}			
					}, new Listener() {			
								private static final String notification = decode(204, "", new int[] {185, 172, 12, 143, 232, 66, 203});
					
								public void handleEvent(Event event) {
								facade.sendNotification(notification , null, null);
					}			
				});
		}
		facade.sendNotification(STRINGS[1], null, null);
		SessionProxy configureProxy = (SessionProxy) facade.retrieveProxy(STRINGS[14]);
		// When the stored boolean is false, STRINGS[11] is sent. STRINGS[5] follows only if flag
		// was set when startup began, and that path also toggles ComparisonShell.flag.
		if (!configureProxy.getBoolean(STRINGS[0])) {
			facade.sendNotification(STRINGS[11], null, null);
			if (current) {
				ComparisonShell.flag = !ComparisonShell.flag;
				facade.sendNotification(STRINGS[5], null, null);
			}
		} else {
			facade.sendNotification(STRINGS[5], null, null);
		}
		// readAndDispatch returns false when no event is pending, and sleep then waits for the
		// next one. When current is true, the loop stops after the first sleep.
		while (!DISPLAY.isDisposed() && (DISPLAY.getShells().length > 0)) {
			if (!DISPLAY.readAndDispatch()) {
				DISPLAY.sleep();
				if (current) {
					break;
				}
			}
		}
	}
	
	/**
	 * Everything runs inside getInstance, through startup.
	 */
	public static void main(String[] args) {
		getInstance();
	}

	// Splits a packed segment into its length-prefixed parts and decodes each into the table
	private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
		int length = packed.length();
		int chunk = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			target[count++] = decode(key, packed.substring(pos, pos + chunk), TABLE_MASK);
			pos += chunk;
			if (pos >= length) {
				return count;
			}
			chunk = packed.charAt(pos);
		}
	}

	private static String decode(int key, String encoded, int[] mask) {
		char[] chars = encoded.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= mask[6];
		}
		for (int i = 0; i < chars.length; i++) {
			// Each character is XORed with key ^ mask[i % 7], so the mask repeats every seven
			// characters. With key 16 and i = 0, this gives 16 ^ 255 = 239.
			chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
		}
		// intern returns the pooled instance of the string.
		return new String(chars).intern();
	}
}
