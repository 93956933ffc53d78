/*
 * Rebuilds the content of the install4j system screen that shows progress. It reaches the screen's
 * private panel by reflection and keeps the ProgressDisplay found as its first child. Everything
 * else is replaced with a GridBag layout of a logo and three title and text pairs. The panel ends
 * up in a BorderLayout with the new content in the centre and the progress display at the bottom.
 * Any failure, such as a renamed field, an unexpected first child or a wrongly typed logo
 * variable, is caught and reported through InstallUtil.showException.
 */
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.SystemScreen;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;
import com.install4j.runtime.installer.helper.Script;
import com.calremex.install4j.InstallUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class I4jScript_Internal_43 extends Script
{

	private void eval(final InstallerContext context, InstallerScreen screen) throws Exception{
		
		try {
			ScreenEnvelope screenEnvelope = InstallUtil.getScreenEnvelope(context);
			
			// the content panel is a private field of the system screen
			Field panelField = SystemScreen.class.getDeclaredField("panel");
			panelField.setAccessible(true);
			
			JPanel panel = (JPanel)panelField.get(screen);
			
			// Assumes the panel's first child is the ProgressDisplay; the cast throws otherwise.
			ProgressDisplay progressDisplay = (ProgressDisplay)panel.getComponents()[0];
			
			// Drops the first child of the progress display itself and keeps the rest for reuse
			// below.
			progressDisplay.remove(0); 
			
			JPanel main_panel = new JPanel();
			
			main_panel.setLayout(new GridBagLayout());
			
			// The logo comes from an installer variable, and the cast requires that variable to
			// hold a File.
			final File logo = (File)context.getVariable("EXTF_vuze_logo_128x132.png");
		    
		    JLabel picLabel = new JLabel(new ImageIcon(logo.getPath()));
			    		    	
		    
		    // Both fonts derive from the label's default font: titles through getAdjustedFont with
		    // bold and an adjustment of 8, body text with an adjustment of -2 on macOS only.
		    Font titleFont = InstallUtil.getAdjustedFont(picLabel, Font.BOLD, 8);
		    
		    Font textFont = Util.isMacOS()?InstallUtil.getAdjustedFont(picLabel, Font.PLAIN, -2):picLabel.getFont();
		    
			JLabel titleLabel1 = new JLabel("Find");
			
			titleLabel1.setFont(titleFont);
			
			JLabel textLabel1 = new JLabel("Search for anything - videos, games, music.");
			
			textLabel1.setFont(textFont);
			
			JLabel titleLabel2 = new JLabel("Download");
			
			titleLabel2.setFont(titleFont);
			
			JLabel textLabel2 = new JLabel("Download with one click.");
			
			textLabel2.setFont(textFont);
		   
			JLabel titleLabel3 = new JLabel("Play");
			
			titleLabel3.setFont(titleFont);
			
			JLabel textLabel3 = new JLabel("Sit back and savor.");
			
			textLabel3.setFont(textFont);
			
			GridBagConstraints constraints = new GridBagConstraints();
			
			constraints.anchor = java.awt.GridBagConstraints.WEST;
			// The logo spans 7 rows and 2 columns from column 2, row 1, so the six text rows at
			// column 4 sit beside it, and its weights of 1.0 take all spare space.
			constraints.gridheight = 7;
			constraints.gridwidth = 2;
			constraints.gridx = 2;
		    constraints.gridy = 1;
		   
		    constraints.weighty = 1.0;
		    constraints.weightx = 1.0;
		    
		    constraints.insets = new Insets(0, 30, 10, 0);
			    
		    main_panel.add(picLabel, constraints);
		    
		    // Each text label gets one cell with zero weight, so only the logo's area absorbs
		    // extra width and height.
		    constraints.gridwidth = 1;
		    constraints.gridheight = 1;
		    
		    constraints.weightx = 0.0;
		    constraints.weighty = 0.0;
		    
		    // Moves from column 2 to column 4, just right of the two columns the logo spans.
		    constraints.gridx += 2;
		    
		    // Rows alternate between title and text. Titles get 5 pixels below and texts 30, which
		    // separates the pairs, and only this first title gets 20 pixels above.
		    constraints.insets = new Insets(20, 0, 5, 20);
		    
		    main_panel.add(titleLabel1, constraints);	
		    
		    constraints.gridy++;	    
		    
		    constraints.insets = new Insets(0, 0, 30, 20);
		    
		    main_panel.add(textLabel1, constraints);
		    
		    constraints.gridy++;			    
			
		    constraints.insets = new Insets(0, 0, 5, 20);
		    
		    main_panel.add(titleLabel2, constraints);
		    
		    constraints.gridy++;
		    
		    constraints.insets = new Insets(0, 0, 30, 20);
		    
		    main_panel.add(textLabel2, constraints);
		    		   
		    constraints.gridy++;
		    
		    constraints.insets = new Insets(0, 0, 5, 20);
		    
		    main_panel.add(titleLabel3, constraints);
		    
		    constraints.gridy++;
		    
		    // The last text row drops the 20-pixel right inset used by the rows above it.
		    constraints.insets = new Insets(0, 0, 30, 0);
		    
		    main_panel.add(textLabel3, constraints);
		    		    	    		    				    
		    // Clearing the panel also detaches the progress display, which is re-added in the
		    // south slot once the new layout is set.
		    panel.removeAll();	
		    
		    panel.setLayout(new BorderLayout());
		    
		    panel.add(main_panel, BorderLayout.CENTER);
		    panel.add(progressDisplay, BorderLayout.SOUTH);
		    						    	    		
			InstallUtil.setWizardColors(screenEnvelope);
			
		} catch (Throwable e) {
			InstallUtil.showException(e);
		}		
		
	}
	
	/**
	 * The context and screen are cast from the first two positional arguments.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1]);
		return null;
	}

}
