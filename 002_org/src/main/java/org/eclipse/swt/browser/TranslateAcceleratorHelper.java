/*
 * Decides whether a key message from the embedded IE control is handled on the SWT side, returning
 * S_OK, or left to the control with S_FALSE. It first tries the shell's menu accelerators, then
 * sorts key-down messages by key, then checks key down and key up for dead keys; some branches
 * also set an "org.eclipse.swt.OleFrame.ConsumeKey" flag on the frame. The fields are set only by
 * the constructor.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.widgets.Menu;

public class TranslateAcceleratorHelper {
	WebControlSite site;
	OleFrame frame;
	boolean enabledJava2Applet;

	/**
	 * lpmsg is the address of a native MSG, copied into a Java MSG before it is read.
	 */
	int TranslateAccelerator2( int lpmsg, int dwhf, int grfModifiers ) {
		Menu menuBar = site.getShell().getMenuBar();
		if( menuBar != null && !menuBar.isDisposed() && menuBar.isEnabled() ) {
			int hwndMenu = menuBar.getShell().handle;
			// ask the shell for its accelerator table
			int hAccel = OS.SendMessage( hwndMenu, OS.WM_APP + 1, 0, 0 );
			if( hAccel != 0 ) {
				MSG msg = new MSG();
				OS.MoveMemory( msg, lpmsg, MSG.sizeof );
				// A match consumes the key and returns at once, skipping every check below.
				if( OS.TranslateAccelerator( hwndMenu, hAccel, msg ) != 0 ) {
					return OLE.S_OK;
				}
			}
		}

		int rc = OLE.S_FALSE;
		MSG msg = new MSG();
		OS.MoveMemory( msg, lpmsg, MSG.sizeof );
		if( msg.message == OS.WM_KEYDOWN ) {
			switch( msg.wParam ) {
				case OS.VK_TAB :
				case OS.VK_RETURN :
				case OS.VK_PRIOR :
				case OS.VK_NEXT :
				case OS.VK_END :
				case OS.VK_HOME :
				case OS.VK_LEFT :
				case OS.VK_UP :
				case OS.VK_RIGHT :
				case OS.VK_DOWN :
				case OS.VK_DELETE :
					// allow the IE control to process the key
					break;
				// GetKeyState is negative while a key is held, so only Ctrl+N with neither Alt nor
				// Shift is claimed; Ctrl+Shift+N leaves rc at S_FALSE.
				case 'N' : {
					if( ( OS.GetKeyState( OS.VK_CONTROL ) < 0 ) ) {
						if( !( ( OS.GetKeyState( OS.VK_MENU ) < 0 ) ) //Alt
								&& !( ( OS.GetKeyState( OS.VK_SHIFT ) < 0 ) ) ) {
							//we cannot allow user to new a webcontrol.
							this.frame.setData( "org.eclipse.swt.OleFrame.ConsumeKey",
									Boolean.toString( false ) );
							rc = OLE.S_OK;
						}
					}
					break;
				}
				case OS.VK_F5 : {
					// 'F5' key is an accelerator for refresh (except for 'about:blank')
					OleAutomation automation = new OleAutomation( this.site );
					int[] rgdispid = automation.getIDsOfNames( new String[]{"LocationURL"} ); //$NON-NLS-1$
					// rc becomes S_OK only when the page is exactly about:blank, so the control
					// never sees F5 there; any other URL, or a non-string value, leaves rc at
					// S_FALSE.
					Variant locationURL = automation.getProperty( rgdispid[0] );
					automation.dispose();
					if( locationURL != null ) {
						if( ( locationURL.getType() == OLE.VT_BSTR )
								&& ( locationURL.getString().equals( "about:blank" ) ) ) //$NON-NLS-1$
							rc = OLE.S_OK;
						locationURL.dispose();
					}
					break;
				}
				default : {
					// rc stays S_FALSE here even when the key is translated, so the control still
					// receives it.
					if( !enabledJava2Applet ) {
						// handle this key in SWT
						OS.TranslateMessage( msg );
						this.frame.setData( "org.eclipse.swt.OleFrame.ConsumeKey",
								Boolean.toString( true ) );
					}
					break;
				}
			}
		}

		// Runs for every message after the first switch and can only raise rc to S_OK, never lower
		// it.
		switch( msg.message ) {
			case OS.WM_KEYDOWN :
			case OS.WM_KEYUP :
				if( !OS.IsWinCE ) {
					boolean fDeadCharHacK = false;
					switch( msg.wParam ) {
						case OS.VK_SHIFT :
						case OS.VK_CONTROL :
						case OS.VK_MENU :
						case OS.VK_CAPITAL :
						case OS.VK_NUMLOCK :
						case OS.VK_SCROLL :
							// ignore these keys
							break;
						default : {
							// check for dead keys
							int vkey = OS.MapVirtualKey( msg.wParam, 2 ); // MAPVK_VK_TO_CHAR
							if( vkey != 0 ) {
								// MapVirtualKey marks a dead key in its top bit, 0x80000000 on NT
								// and 0x8000 otherwise.
								fDeadCharHacK = ( vkey & ( OS.IsWinNT ? 0x80000000
										: 0x8000 ) ) != 0;
								// otherwise compare the key against the cached accents array
								if( !fDeadCharHacK ) {
									// VkKeyScan gives the key code in the low byte and the needed
									// modifiers in the high byte (1 Shift, 2 Ctrl, 4 Alt); -1
									// means the layout has no key for that accent. E.g. sstate 1
									// matches only with Shift held and marks a dead key, while a
									// match needing no modifiers (sstate 0) stops the loop without
									// marking one.
									for( int i = 0; i < WebControlSite.ACCENTS.length; i++ ) {
										short vkAccent = OS.VkKeyScan( WebControlSite.ACCENTS[i] );
										if( ( vkAccent != -1 )
												&& ( ( vkAccent & 0xFF ) == msg.wParam ) ) {
											// check if shift, ctrl, and alt states are the same
											int sstate = vkAccent >> 8;
											boolean isShift = OS.GetKeyState( OS.VK_SHIFT ) < 0;
											boolean isAccentShift = ( sstate & 1 ) != 0;
											if( isShift != isAccentShift ) {
												continue;
											}
											boolean isCtrl = OS.GetKeyState( OS.VK_CONTROL ) < 0;
											boolean isAccentCtrl = ( sstate & 2 ) != 0;
											if( isCtrl != isAccentCtrl ) {
												continue;
											}
											boolean isAlt = OS.GetKeyState( OS.VK_MENU ) < 0;
											boolean isAccentAlt = ( sstate & 4 ) != 0;
											if( isAlt != isAccentAlt ) {
												continue;
											}
											if( ( sstate & 7 ) != 0 ) {
												fDeadCharHacK = true;
											}
											break;
										}
									}
								}
							}
							break;
						}
					}
					// since these keys cannot be mapped to the menu, we want
					// to map them to SWT instead.
					if( fDeadCharHacK ) {
						rc = OLE.S_OK;
					}
				}
				break;
		}
		return rc;
	}

	public TranslateAcceleratorHelper( WebControlSite site, OleFrame frame,
			boolean enabledJava2Applet ) {
		this.site = site;
		this.frame = frame;
		this.enabledJava2Applet = enabledJava2Applet;
	}
}
