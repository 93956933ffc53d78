package org.eclipse.swt.internal.ole.win32;

/**
 * Test stand-in for SWT's win32 GUID struct, whose class initializer loads the win32 natives (it asks them
 * for the struct size): the same public fields, so that the GUIDs the browser parses can be read on Linux.
 */
public final class GUID {
	public int Data1;
	public short Data2;
	public short Data3;
	public byte[] Data4 = new byte[8];
	public static final int sizeof = 16;
}
