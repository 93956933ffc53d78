/*
 * Screen script that logs an INSTALL_STARTED event through InstallUtil.logInstallEvent and changes
 * nothing else.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_33 extends Script
{

	private void eval(final InstallerContext context, InstallerScreen screen, FormEnvironment formEnvironment) throws Exception{
		
		InstallUtil.logInstallEvent(context, "INSTALL_STARTED");
		
	}
	
	/**
	 * Arguments arrive by position; eval uses only the context, and the screen and form
	 * environment are ignored.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1], (FormEnvironment)arguments[2]);
		return null;
	}

}
