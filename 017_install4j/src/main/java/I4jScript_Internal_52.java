/*
 * Screen condition that shows its screen only when ToolbarOfferScreen.isToolbarOfferAllowed
 * returns true for this context. The screen argument is ignored.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.ToolbarOfferScreen;

public class I4jScript_Internal_52 extends Script
{

	private boolean eval(final InstallerContext context, InstallerScreen screen) throws Exception{
		
		return ToolbarOfferScreen.isToolbarOfferAllowed( context );
		
	}
	
	/**
	 * PrimitiveWrapper boxes the decision so install4j can read it as the condition result.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallerScreen)arguments[1]));
	}

}
