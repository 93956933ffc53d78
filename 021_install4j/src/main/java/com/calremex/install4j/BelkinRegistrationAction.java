/*
 * On Windows, when the compiler variable vuze.distrib_source equals one specific distribution
 * value, this writes a location value into a fixed key under HKEY_LOCAL_MACHINE. The value points
 * at a plugin file inside the installation directory. On other platforms or distributions it does
 * nothing and still reports success.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinRegistry;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;

public class 
BelkinRegistrationAction
	extends SystemInstallOrUninstallAction
	implements InstallAction 
{
	public boolean execute( Context context) throws UserCanceledException {
		
		if ( !Util.isWindows()) {
			
			return( true );
		}
		
		String distrib = context.getCompilerVariable( "vuze.distrib_source" );
		
		// Only this one distribution value triggers the registry write, and any other value skips
		// it.
		if ( distrib.equals( "media.belkin" )) {
						
			executeInternal( context, false );
		}
		
		return( true );
	}
	
	private boolean
	executeInternal(
		Context		context,
		boolean		debug )
	{
		String appLocation = null;

		// A null context is the debug path taken by main, which has no sys.installationDir to read
		// and stores a fixed placeholder instead.
		if ( context != null ){
			String installationDir = (String) context.getVariable("sys.installationDir");
			appLocation = installationDir + "\\belkin\\plugin.dd";
		}else{
			appLocation = "debug-test";
		}
		
		// The key is created before its value is set. Both results are printed only in debug mode,
		// and the method returns true either way.
		boolean res = WinRegistry.createKey(RegistryRoot.HKEY_LOCAL_MACHINE, "Software\\Belkin\\Belkin TrayApp\\plug-ins\\VuzePlugin\\");
		
		if (debug)System.out.println(res);
			
		res = WinRegistry.setValue( RegistryRoot.HKEY_LOCAL_MACHINE, "Software\\Belkin\\Belkin TrayApp\\plug-ins\\VuzePlugin\\", "location", appLocation );
		
		if (debug)System.out.println(res);
		
		return( true );
	}
	
	public static void
	main(
		String[]		args )

		throws Exception
	{
		new BelkinRegistrationAction().executeInternal( null, true );
	}
}
