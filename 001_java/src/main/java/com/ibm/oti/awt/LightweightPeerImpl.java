/*
 * Marks a component as lightweight while inheriting all of ComponentPeerImpl's empty behaviour
 * unchanged.
 */
package com.ibm.oti.awt;

import java.awt.Component;
import java.awt.peer.LightweightPeer;

public class LightweightPeerImpl extends ComponentPeerImpl implements LightweightPeer {

public LightweightPeerImpl(Component component) {
	super(component);
}
}
