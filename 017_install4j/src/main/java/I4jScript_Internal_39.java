/*
 * Screen script that logs an INSTALL_ADVANCED event through InstallUtil.logInstallEvent. It leaves
 * the screen unchanged and returns null.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_39 extends Script
{

	private void eval(final InstallerContext context, InstallerScreen screen, FormEnvironment formEnvironment) throws Exception{
		
		InstallUtil.logInstallEvent( context, "INSTALL_ADVANCED" );
		
	}
	
	/**
	 * Arguments arrive by position; eval uses only the context.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1], (FormEnvironment)arguments[2]);
		return null;
	}

}
