/*
 * Action script that sets CUSTOMIZE_INSTALL to true when InstallerUtil.checkWritable reports the
 * installation directory as not writable. A writable directory leaves the variable untouched, and
 * the script returns true in both cases.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_35 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		if ( !InstallerUtil.checkWritable( context.getInstallationDirectory() )){
			
			// The flag is only ever set to true here, never cleared, so a value already chosen
			// with the checkbox is kept.
			context.setVariable( "CUSTOMIZE_INSTALL", new Boolean( true ));
		}
		
		return true;
		
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
