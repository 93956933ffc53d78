/*
 * Screen script that hides the wizard Cancel button and applies the shared wizard colours to the
 * current screen envelope. Unlike the other screen scripts that restyle the wizard, it catches
 * nothing, so a failure in getScreenEnvelope or setWizardColors propagates to the caller.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.install4j.runtime.installer.helper.Script;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_38 extends Script
{

	private void eval(final InstallerContext context, InstallerScreen screen, FormEnvironment formEnvironment) throws Exception{
				
		// Cancel is hidden before the envelope lookup, so it stays hidden even if the colouring
		// steps fail.
		context.getWizardContext().setCancelButtonVisible(false);
		
		ScreenEnvelope screenEnvelope = InstallUtil.getScreenEnvelope(context);
				
		InstallUtil.setWizardColors(screenEnvelope);
		
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1], (FormEnvironment)arguments[2]);
		return null;
	}

}
