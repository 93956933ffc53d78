package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * Implementers of this listener should implement the changed
 * method to receive document complete events for
 * the Browser widget.
 *
 */
public interface DocumentCompleteListener extends SWTEventListener {

	/**
	 * This method is called when the document has been completely loaded.
	 * 
	 * @param event the event which describes the document
	 *
	 * @see DocumentCompleteEvent
	 */
	public void changed(DocumentCompleteEvent event);
	
}
