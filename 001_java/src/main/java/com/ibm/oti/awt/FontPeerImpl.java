/*
 * Provides an empty FontPeer; the font given to the constructor is discarded.
 */
package com.ibm.oti.awt;

import java.awt.Font;
import java.awt.peer.FontPeer;

public class FontPeerImpl implements FontPeer {
public FontPeerImpl(Font font) {
	super();
}}
