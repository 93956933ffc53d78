/*
 * Condition script that is true only when CUSTOMIZE_INSTALL is not true, the inverse of the screen
 * condition that reads the same variable.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_36 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		// Ticking the customize checkbox or hitting an unwritable directory sets the variable,
		// which turns this condition off.
		return !context.getBooleanVariable("CUSTOMIZE_INSTALL");
				
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
