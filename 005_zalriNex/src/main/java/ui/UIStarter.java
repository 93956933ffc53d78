/*
 * Starts the zalriNex worker from command-line values, or else from an SWT form filled in by the
 * user. The constructor picks the config file, loads it or creates a default one, and lets
 * arguments replace it. With at least four arguments and non-null values it starts the worker
 * thread at once; otherwise it opens the form. In the form, key listeners copy fields into
 * Static.config through getTexts, and OK saves the password if asked. When the fields are
 * complete, OK closes the window and starts the worker. Static.config and Static's password and
 * error text are the state shared by every step.
 */
package ui;

import data.Config;
import data.Static;

import java.io.File;

import zalriNex.LinkedIn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Reads or builds the config, then either starts the ZalriNex worker thread directly or asks for
 * account details in an SWT window.
 */
public class UIStarter {
	/**
	 * Used only to record the worker start and the failed pause in showBanner.
	 */
	private static final Log log = LogFactory.getLog(UIStarter.class);
	/**
	 * The window and display exist only when the form is shown; showBanner and the Stop button
	 * dispose the display to end the event loop.
	 */
	Shell shell;
	Display display;

	Text twitAccountText, linkedInNameText, linkedInPasswordText, sleepText;
	Label messageLabel;
	Button stopButton, okButton,savePwCheck;
	LinkedIn linkedIn;
	SelectionListener okListener,saveListener;
	/**
	 * Kept as fields so the OK handlers can detach them once the form is submitted.
	 */
	KeyListener twitAccountListener,sleepListener, linkedInNameListener,linkedInPasswordListener;
	Thread zalriNexThread;

	
	/**
	 * Check where the config file should live
	 * Read the config file into memory
	 * @param args optional config file, Twitter account, LinkedIn name, LinkedIn password and sleep seconds
	 */
	public UIStarter(String[] args) {

		// Creates the ZalriNex folder and its logs folder under the user's home directory only when
		// ZalriNex does not exist yet.
		File userDir = new File( System.getProperty("user.home") + "/ZalriNex");
		if(!userDir.exists()){
			 new File( System.getProperty("user.home") + "/ZalriNex").mkdir();
			 new File( System.getProperty("user.home") + "/ZalriNex/logs").mkdir();
		}
		// A first argument is taken as the config file path; otherwise config.xml in the ZalriNex
		// folder is used.
		if ( args.length == 0 )
			Static.setConfigFileName( System.getProperty("user.home") + "/ZalriNex/config.xml" );
		else if (args.length > 0 )
			Static.setConfigFileName( args[0]);
		
		Static.config = Config.read(Static.getConfigFileName());
		// A missing or unreadable config is replaced by an empty one whose sleep time is 900
		// seconds, which the form shows as 15 minutes.
		if ( Static.config == null){
			Static.config = new Config();
			Static.config.setSleepTime(900);
		}

		// Four or more arguments discard any loaded config: args 1 to 3 are the Twitter account,
		// the LinkedIn name and the password. A fifth argument gives the sleep seconds, and a
		// parse failure there throws. The password goes only to Static, not into the written
		// config.
		if ( args.length > 3){
			Static.config = new Config();
			Static.config.setTwitAccount( args[1]);
			Static.config.setLinkedInName( args[2]);
			Static.setLinkedInPassword( args[3]);
			if ( args.length == 5)
				Static.config.setSleepTime( Integer.parseInt(args[4] ));
			else
				Static.config.setSleepTime(900);
			
			Static.config.write();	
		}
		
		// The password is checked in Static because arguments store it there; any other run falls
		// through to the form.
		if ((args.length >= 4) && (Static.config.getTwitAccount() != null) && (Static.config.getLinkedInName() != null ) 
				&& (Static.getLinkedInPassword() != null)){

			startZalriNex();
		}else{
			// A stored password is copied into Static so that the worker and getTexts see it.
			if ( Static.config.getLinkedInPassword() != null)
				Static.setLinkedInPassword( Static.config.getLinkedInPassword());
			getParamsUI();
		}
	
	}

	private void getParamsUI() {
		if ( Static.config == null){
			Static.config = new Config();
			Static.config.setSleepTime(600);
		}
		
		display = new Display();
		shell = new Shell();
		shell.getBounds();
		int windowWidth = 450;
		int windowHeight = 300;

		// The title row sits at the top, the field grid 10 pixels below it, and the button row
		// below the grid. The button row starts at 40% of the width plus 10 pixels, pushing the
		// buttons to the right.
		shell.setLayout(new FormLayout());
		Composite titleComp  = new Composite(shell, SWT.NONE);
		GridLayout titleLayout = new GridLayout();
		titleLayout.numColumns = 1;
		titleComp.setLayout( titleLayout);

		messageLabel = new Label(titleComp,SWT.NONE);
		messageLabel.setText("Please provide Twitter and LinkedIn account information");

		Composite gridComp = new Composite(shell, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridComp.setLayout(gridLayout);
		

		Label labelTwitAccount = new Label( gridComp,SWT.NONE);
		labelTwitAccount.setText("Twitter account");
		twitAccountText = new Text(gridComp,SWT.BORDER);

		Label labelLinkedInName = new Label( gridComp,SWT.NONE);
		labelLinkedInName.setText("LinkedIn account");
		linkedInNameText = new Text( gridComp,SWT.BORDER);
		Label labelLinkedInPassword = new Label( gridComp,SWT.NONE);
		labelLinkedInPassword. setText("LinkedIn password");
		linkedInPasswordText = new Text( gridComp,SWT.BORDER);
		linkedInPasswordText.setEchoChar('*');
		GridData data = new GridData (GridData.FILL_HORIZONTAL);
		twitAccountText.setLayoutData(data);
		data = new GridData (GridData.FILL_HORIZONTAL);
		linkedInNameText.setLayoutData(data);
		data = new GridData (GridData.FILL_HORIZONTAL);
		linkedInPasswordText.setLayoutData(data);

		Label labelSleep = new Label( gridComp,SWT.NONE);
		labelSleep.setText("Minutes between LI posts");
		data = new GridData (GridData.FILL_HORIZONTAL);
		sleepText = new Text( gridComp, SWT.BORDER);
		sleepText.setLayoutData(data);

		FormData formRow = new FormData();
		formRow.top = new FormAttachment( titleComp, 10);
		formRow.right = new FormAttachment(100, -10);
		formRow.left = new FormAttachment( 0,10);
		gridComp.setLayoutData(formRow);

        
		Composite subComp = new Composite(shell, SWT.NONE);
		GridLayout subLayout = new GridLayout();
		subLayout.numColumns = 3;
		subComp.setLayout(subLayout);

		savePwCheck = new Button(subComp,SWT.CHECK);
		savePwCheck.setText("Save passwords");

		stopButton = new Button(subComp, SWT.PUSH);
		stopButton.setText("Stop");

		okButton = new Button(subComp, SWT.PUSH);
		okButton.setText("OK");

		FormData formRow2 = new FormData();
		formRow2.top = new FormAttachment( gridComp, 10);
		formRow2.right = new FormAttachment(100, -10);
		formRow2.left = new FormAttachment(40,10);
		subComp.setLayoutData(formRow2);

		// The fields are prefilled from the config, and null values leave them empty.
		if ( Static.config.getTwitAccount() != null)
			twitAccountText.setText(Static.config.getTwitAccount());
		if ( Static.config.getLinkedInName() != null)
			linkedInNameText.setText( Static.config.getLinkedInName());
		if ( Static.config.getLinkedInPassword() != null)
			linkedInPasswordText.setText(Static.config.getLinkedInPassword());
		savePwCheck.setSelection(Static.config.isStorePasswords());
			
		// A sleep time of zero seconds leaves the minutes field blank; otherwise
		// getSleepTimeMinutes fills it.
		if (Static.config.getSleepTimeSecs() != 0 ){
			sleepText.setText(Static.config.getSleepTimeMinutes() + "");
		}
			

		// Focus goes to the first empty field of account, name and password, or to OK when all
		// three are filled.
		if (twitAccountText.getText().equals("")){
			twitAccountText.setFocus();
		} else if (linkedInNameText.getText().equals("")){
	            linkedInNameText.setFocus();	
	    } else if (linkedInPasswordText.getText().equals("")){
	            linkedInPasswordText.setFocus();	
		}else{
	            okButton.setFocus();
		}
		

		shell.setSize( windowWidth, windowHeight);
		shell.setText("Twitli");

		// In the text fields, Escape clears the field, while Enter and Tab copy all fields into
		// the config and move focus. The fall-through into the empty default does nothing more.
		twitAccountListener =  new KeyAdapter() {
			public void keyPressed (KeyEvent e){
				switch (e.keyCode){
				case SWT.ESC:
					twitAccountText.setText("");
					break;
					
				case '\r' :
				case SWT.TAB :
					getTexts();
					if ( linkedInNameText.getText().equals(""))
						linkedInNameText.setFocus();
					else
					    linkedInPasswordText.setFocus();
				default:	

				}
			};



		};
		twitAccountText.addKeyListener(twitAccountListener);

		// Enter or Tab in the minutes field stores it as seconds through getTexts; there is no
		// Escape handling here.
		sleepListener = new KeyAdapter() {
			public void keyPressed (KeyEvent e){
				switch (e.keyCode){
				
				case '\r' :
				case SWT.TAB :
					getTexts();
					if ( linkedInNameText.getText().equals(""))
						linkedInNameText.setFocus();
					else 
						okButton.setFocus();
				default:	

				}
			};



		};
		sleepText.addKeyListener(sleepListener);
		
		linkedInNameListener = new KeyAdapter() {
			public void keyPressed (KeyEvent e){
				switch (e.keyCode){
				case SWT.ESC:
					linkedInNameText.setText("");
					break;
				case '\r' :
				case SWT.TAB :
					getTexts();
					linkedInPasswordText.setFocus();
				default:	

				}
			};



		};
		linkedInNameText.addKeyListener(linkedInNameListener);


		
		linkedInPasswordListener = new KeyAdapter() {
			public void keyPressed (KeyEvent e){
				switch (e.keyCode){
				case SWT.ESC:
					linkedInPasswordText.setText("");
					break;
				case '\r' :
				case SWT.TAB :
					getTexts();
					// Error text set elsewhere in Static is shown in the title label, and focus
					// returns to the account field.
					if ( Static.getErrorText() != null){
						messageLabel.setText(Static.getErrorText());
						messageLabel.update();
						twitAccountText.setFocus();
					}else
					sleepText.setFocus();
				default:	

				}
				};



		};
		linkedInPasswordText.addKeyListener(linkedInPasswordListener);

		
		okListener = new SelectionListener() {
			public void widgetSelected (SelectionEvent e){
				// The password field is cleared and the listeners are detached, so later key
				// presses or clicks cannot store the values or start the worker again.
				boolean complete = getTexts();
				linkedInPasswordText.setText("");
				okButton.removeSelectionListener(this);
				savePwCheck.removeSelectionListener(saveListener);
				twitAccountText.removeKeyListener(twitAccountListener);
				linkedInNameText.removeKeyListener(linkedInNameListener);
				linkedInPasswordText.removeKeyListener(linkedInPasswordListener);
				// The checkbox state, held in the config by saveListener, decides whether the
				// password goes into the config file.
				if ( Static.config.isStorePasswords()){
				   Static.config.setLinkedInPassword(Static.getLinkedInPassword());
				   Static.config.write();
				}
				// An incomplete form leaves the window open but without listeners. A complete one
				// shows the banner, which disposes the display before the worker starts;
				// isDisposed guards the label against that.
				if ( complete){
				showBanner();
				startZalriNex();
					if ( Static.getErrorText() != null && !messageLabel.isDisposed()){
						messageLabel.setText(Static.getErrorText());
						messageLabel.update();
					
					}
				}
				};
			// Unlike widgetSelected, this path starts the worker without checking that the fields
			// are complete.
			public void widgetDefaultSelected (SelectionEvent e){
				getTexts();
				linkedInPasswordText.setText("");
				okButton.removeSelectionListener(this);
				savePwCheck.removeSelectionListener(saveListener);
				twitAccountText.removeKeyListener(twitAccountListener);
				linkedInNameText.removeKeyListener(linkedInNameListener);
				linkedInPasswordText.removeKeyListener(linkedInPasswordListener);
				if ( Static.config.isStorePasswords()){
					   Static.config.setLinkedInPassword(Static.getLinkedInPassword());
					   Static.config.write();
					}
				startZalriNex();
				if ( Static.getErrorText() != null)
				messageLabel.setText(Static.getErrorText());
			
			}
		};
		okButton.addSelectionListener(okListener);
		

		stopButton.addSelectionListener(new SelectionListener()
		{
			// Sets the shared stop flag and disposes the display, which also disposes the shell
			// and ends the event loop.
			public void widgetSelected (SelectionEvent e){
				Static.stop = true;
				display.dispose();
			}
			public void widgetDefaultSelected (SelectionEvent e){
				Static.stop = true;
				display.dispose();
			}
		});
		
		// Mirrors the checkbox into the config's store-passwords flag, which the OK handlers read.
		saveListener = new SelectionListener() {
			public void widgetSelected (SelectionEvent e){
				if ( savePwCheck.getSelection())
					Static.config.setStorePasswords(true);
				else
					Static.config.setStorePasswords(false);
			};
			
			public void widgetDefaultSelected (SelectionEvent e){
				if ( savePwCheck.getSelection())
					Static.config.setStorePasswords(true);
				else
					Static.config.setStorePasswords(false);
			};
		};
		savePwCheck.addSelectionListener(saveListener);


		// Open the shell
		shell.open();



		// Event loop
		while (!shell.isDisposed()) {
			// Runs until the shell is disposed by Stop, by the banner or by closing the window.
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
	
	/**
	 * update forces the label to repaint before the UI thread blocks for four seconds. The display
	 * is then disposed, which closes the window and lets the event loop end.
	 */
	private void showBanner(){
		messageLabel.setText("Program will start, window will close now.");
		shell.setActive();
		messageLabel.update();
		try{
			Thread.sleep(4000L);
		}catch (Exception e){
			log.error("393 sleep error ",e);
		}

		display.dispose();
	}
	/**
	 * Copies the account and LinkedIn name into the config and the password into Static. It
	 * returns true only when all three are non-empty strings, so blank fields keep OK from
	 * starting the worker.
	 */
	private boolean getTexts(){
		Static.config.setTwitAccount(twitAccountText.getText());
		Static.config.setLinkedInName(linkedInNameText.getText());
		Static.setLinkedInPassword(linkedInPasswordText.getText());
		if ( !sleepText.getText().equals("")){
			// Minutes are typed by the user and stored as seconds, so "15" becomes 900. Text that
			// is not a whole number leaves the sleep time as it was.
			try{
				int i = Integer.parseInt(sleepText.getText());
				i *= 60;
				Static.config.setSleepTime(i);
			}catch (NumberFormatException e){
			}
		}
		
		// The getters return what was just set from getText, which is never null, so equals cannot
		// fail here.
		if (!Static.config.getTwitAccount().equals("") && !Static.config.getLinkedInName().equals("") 
				&& !Static.getLinkedInPassword().equals(""))
			return true;
		else
			return false;
		
	}

	/**
	 * The worker is skipped when constructing LinkedIn leaves error text in Static. Otherwise it
	 * runs on its own thread, so the constructor and the UI thread return while it keeps going.
	 */
	private void startZalriNex() {
		log.info("Starting Zalrinex");
		linkedIn = new LinkedIn();
		if ( Static.getErrorText() != null)
			return;
		zalriNexThread = new Thread(linkedIn);
        zalriNexThread.start();
	    log.debug("litwitthread started");
	
		
	}

	/**
	 * All work happens in the constructor, and the instance itself is not kept.
	 */
	public static void main(String[] args) {
		new UIStarter(args);
	}

}
