/*
 * Action script that records in FIREFOX_INSTALLATION_FOUND whether InstallUtil returned an install
 * path for that browser. It returns true whether or not one was found.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_49 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
						
		// A null path means not found; any non-null value counts as found.
		boolean ff_found = InstallUtil.getFirefoxInstallPath() != null;
		
		// The result is stored as a Boolean object so later conditions can read it with
		// getBooleanVariable.
		context.setVariable( "FIREFOX_INSTALLATION_FOUND", new Boolean( ff_found ));
		
		return true;
		
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
