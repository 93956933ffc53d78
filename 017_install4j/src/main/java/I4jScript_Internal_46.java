/*
 * Condition script that is true only on macOS, as reported by the install4j Util class. The
 * context and action are ignored.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_46 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		return Util.isMacOS();
		
	}
	
	/**
	 * PrimitiveWrapper boxes the platform check so install4j can read it as the condition result.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
