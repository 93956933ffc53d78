package com.ibm.oti.awt;

import java.awt.Component;
import java.awt.peer.ComponentPeer;

/**
 * Holds no state; the component passed to the constructor is not kept.
 */
public class ComponentPeerImpl implements ComponentPeer {

	public ComponentPeerImpl(Component component) {
		super();
	}
}
