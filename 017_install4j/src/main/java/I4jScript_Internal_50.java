/*
 * Condition script that logs TOOLBAR_SKIPPED and returns true only on macOS when
 * ToolbarOfferScreen disallows the offer. It returns false when the compiler variable
 * DISABLE_AUTO_LAUNCH is true, on any other platform, and when the offer is allowed.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.ToolbarOfferScreen;

public class I4jScript_Internal_50 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		// This check comes first, so with the compiler variable set nothing is logged, even on
		// macOS.
		if ( InstallUtil.getBooleanCompilerVariable( context, "DISABLE_AUTO_LAUNCH" )){

			return false;
	
		}
		
		boolean skip_toolbar = false;
		
		if ( Util.isMacOS()){
			
			if ( !ToolbarOfferScreen.isToolbarOfferAllowed( context )){
				
				skip_toolbar = true;
			}			
		}
		
		// The event is logged inside the condition itself, so each evaluation that returns true
		// logs it again.
		if ( skip_toolbar ){
		
			InstallUtil.logInstallEvent( context, "TOOLBAR_SKIPPED" );
			
			return true;
			
		}else{
			
			return false;
		}		
		
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
