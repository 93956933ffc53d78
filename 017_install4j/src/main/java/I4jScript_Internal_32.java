/*
 * Customizes the current wizard screen each time it is shown. It hides Cancel, then reaches the
 * private forward button by reflection, relabels and bolds it, and makes it take focus whenever
 * the screen envelope is shown. Once per run it adds a customize checkbox next to the button, and
 * the checkbox writes its state to the installer variable CUSTOMIZE_INSTALL, which the condition
 * scripts below read. CUST_INST_COMP_REND records that the checkbox already exists, and any
 * failure is reported through InstallUtil.showException instead of reaching the caller.
 */
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.wizard.StandardScreen;
import com.calremex.install4j.InstallUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Field;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;

public class I4jScript_Internal_32 extends Script
{

	private void eval(final InstallerContext context, InstallerScreen screen, FormEnvironment formEnvironment) throws Exception{
		
		context.getWizardContext().setCancelButtonVisible(false);
		
		try {
			
			final ScreenEnvelope screenEnvelope = InstallUtil.getScreenEnvelope(context);
			
			// the forward button is a private field of the wizard screen
			Field innerBtn = StandardScreen.class.getDeclaredField("btnForward");
			innerBtn.setAccessible(true);
			
			final JButton jButton = (JButton)innerBtn.get(screenEnvelope);
			
			// Clearing the fixed sizes lets the button grow to fit the longer bold label set
			// below; without it the text could be clipped.
			jButton.setPreferredSize(null);
			jButton.setMinimumSize(null);
			jButton.setMaximumSize(null);
			
			jButton.setText("I Agree");
			jButton.setFont(new Font(jButton.getFont().getName(), Font.BOLD, jButton.getFont().getSize()));
		
			// The client property marks the button so the focus listener is attached only once,
			// even if this script runs again for the same envelope.
			if (jButton.getClientProperty("focusOnShowAdded") == null) {
				jButton.putClientProperty("focusOnShowAdded", Boolean.TRUE);
				screenEnvelope.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent ce) {
						jButton.requestFocusInWindow();
						jButton.requestFocus();
					}
				});
			}
			
			
				// only add the option once
		
			if ( !context.getBooleanVariable("CUST_INST_COMP_REND") ){
			
				// Assumes the button sits two containers deep inside a Box; any other layout makes
				// this cast throw, which the catch below reports.
				Box parent = (Box)jButton.getParent().getParent(); 
			
				final JCheckBox checkbox = new JCheckBox( "Customize installation" );
			
			// The checkbox font shrinks by 1 point on Windows and 4 elsewhere, so a 13-point
			// default becomes 12 or 9.
			checkbox.setFont(
					new Font(
							checkbox.getFont().getName(), 
							Font.PLAIN, 
							checkbox.getFont().getSize() - (Util.isWindows() ? 1 : 4)));
			
			checkbox.addActionListener(
	     		new ActionListener() {
	     			public void actionPerformed(
	     					ActionEvent e ){
	     				context.setVariable(
	     						"CUSTOMIZE_INSTALL", 
	     						checkbox.isSelected()?Boolean.TRUE:Boolean.FALSE );
	     			}
	     		});
			
			// Index 0 puts the checkbox before the existing children of the Box.
			parent.add( checkbox, 0 );
			
			// The flag is set only after the checkbox is added, so a failure above leaves it false
			// and the next run tries again.
			context.setVariable( "CUST_INST_COMP_REND", new Boolean(true));
			}
			
			InstallUtil.setWizardColors(screenEnvelope);
			
		} catch (Throwable e) {
			InstallUtil.showException(e);
			}
			
	}
	
	/**
	 * The arguments are cast by position to context, screen and form environment, so their order
	 * must match what the caller passes.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1], (FormEnvironment)arguments[2]);
		return null;
	}

}
