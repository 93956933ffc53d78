/*
 * Condition script that is true when ToolbarOfferScreen reports the toolbar offer as not allowed
 * for this context. It is the inverse of the screen condition that shows the offer.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.ToolbarOfferScreen;

public class I4jScript_Internal_51 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		return !ToolbarOfferScreen.isToolbarOfferAllowed( context );
		
	}
	
	/**
	 * The negated result is wrapped as an Object; the action argument is cast but ignored.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
