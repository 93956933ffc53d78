/*
 * Gives the bundle an OSGi activator whose framework-called start and stop hooks both do nothing.
 */
package net.sourceforge.allavan.osgi;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class OSGiActivator implements BundleActivator
{
	@Override
	public void start ( BundleContext ctx )
			throws Exception
	{
	}
	
	/**
	 * Since start acquires nothing, stop has nothing to release.
	 */
	@Override
	public void stop ( BundleContext ctx )
			throws Exception
	{
	}
}
