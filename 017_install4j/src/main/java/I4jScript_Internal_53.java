/*
 * Styles the current wizard screen's forward button, reached by reflection, and records when it is
 * used to finish. It clears the button's fixed sizes, bolds its font, sets FINISH_BUTTON_CLICKED
 * when the button fires with the command Finish, and requests focus for it each time the envelope
 * is shown. Shared wizard colours are applied last, and any failure is caught and shown through
 * InstallUtil.showException.
 */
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

import javax.swing.JButton;

public class I4jScript_Internal_53 extends Script
{

	private void eval(final InstallerContext context, InstallerScreen screen, FormEnvironment formEnvironment) throws Exception{
		
		try {
			
			final ScreenEnvelope screenEnvelope = InstallUtil.getScreenEnvelope(context);
			
			// the forward button is a private field of the wizard screen
			Field innerBtn = StandardScreen.class.getDeclaredField("btnForward");
			innerBtn.setAccessible(true);
			
			final JButton jButton = (JButton)innerBtn.get(screenEnvelope);
			
			// Clearing the fixed sizes lets the button resize for the bold font set next.
			jButton.setPreferredSize(null);
			jButton.setMinimumSize(null);
			jButton.setMaximumSize(null);
			
			jButton.setFont(
					new Font(
							jButton.getFont().getName(), 
							Font.BOLD, 
							jButton.getFont().getSize()));
			
			// No client-property guard is used here, so each run of this script on the same
			// envelope adds one more action listener and one more component listener.
			jButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e ){
							// Any other action command leaves the variable unchanged, so it
							// becomes true only when the button fires with the command Finish.
							if ( e.getActionCommand().equals( "Finish" )){
								context.setVariable( "FINISH_BUTTON_CLICKED", new Boolean( true ));
							}
						}
					});
			
			// Focus is requested each time the envelope is shown, so pressing Enter or Space can
			// activate the button right away.
			screenEnvelope.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent ce) {
					jButton.requestFocusInWindow();
					jButton.requestFocus();
				}
			});
			
			InstallUtil.setWizardColors(screenEnvelope);
			
		} catch (Throwable e) {
			InstallUtil.showException(e);
		}	
		
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1], (FormEnvironment)arguments[2]);
		return null;
	}

}
