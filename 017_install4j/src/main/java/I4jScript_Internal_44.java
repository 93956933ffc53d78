/*
 * Action script that moves progress to 5 percent and then asks InstallUtil to shut down a running
 * client instance. It returns true when no exception is thrown.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_44 extends Script
{

	private boolean eval(final InstallerContext context, InstallAction action) throws Exception{
		
		// The progress update comes before the shutdown call, so the 5 percent already shows while
		// that call runs.
		context.getProgressInterface().setPercentCompleted(5);
		
		InstallUtil.shutdownRunningClientInstance(context);
		
		return true;
		
	}
	
	protected Object evaluate(Object[] arguments) throws Exception{
		return PrimitiveWrapper.wrap(eval((InstallerContext)arguments[0], (InstallAction)arguments[1]));
	}

}
