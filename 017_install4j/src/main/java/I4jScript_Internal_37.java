/*
 * Screen condition that shows its screen only when CUSTOMIZE_INSTALL is true, set by the customize
 * checkbox or the unwritable-directory check.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_37 extends Script
{

	private boolean eval(final InstallerContext context, InstallerScreen screen) throws Exception{
		
		return context.getBooleanVariable("CUSTOMIZE_INSTALL");
				
	}
	
	/**
	 * The boolean is wrapped as an Object for install4j to read as the condition result.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1]));
	}

}
