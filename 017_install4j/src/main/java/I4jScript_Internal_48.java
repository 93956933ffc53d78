/*
 * Action script that logs an INSTALL_COMPLETED event through InstallUtil.logInstallEvent and
 * reports success. It pairs with the INSTALL_STARTED event logged by the earlier screen script.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_48 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		InstallUtil.logInstallEvent( context, "INSTALL_COMPLETED" );
		
		return true;
		
	}
	
	/**
	 * The result is true unless the logging call throws, since eval has no other return path.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
