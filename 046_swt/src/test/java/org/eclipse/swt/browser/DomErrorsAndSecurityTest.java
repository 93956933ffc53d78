/*
 * Tests the DOM wrappers and the security settings against Java subclasses of native interface
 * classes built at address 0, whose overridden methods answer from Java fields. The fakes are a
 * docshell with plugin and script flags, an element that answers a fixed set of interface IDs, and
 * a mouse event that records its related target. The tests check how nodes are typed and how a
 * related target reaches the native event. They also check how XPCOM result codes map to DOM
 * exception codes, and how MozSecuritySettings reads, writes and disposes.
 */
package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.mozilla.dom.events.JMouseEvent;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMEventTarget;
import org.eclipse.swt.internal.mozilla.nsIDOMMouseEventEx;
import org.eclipse.swt.internal.mozilla.nsIDocShell_1_8;
import org.junit.jupiter.api.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLElement;

class DomErrorsAndSecurityTest {

	/** A docshell that keeps its flags in Java; images can't be read. */
	static class PlainDocShell extends nsIDocShell_1_8 {
		/**
		 * script starts true and plugins false. The test's setters must change both, so the
		 * assertions show that the writes went through.
		 */
		boolean plugins, script = true;

		PlainDocShell() {
			super(0);
		}

		public int GetAllowPlugins(boolean[] value) {
			value[0] = plugins;
			return XPCOM.NS_OK;
		}

		public int SetAllowPlugins(boolean value) {
			plugins = value;
			return XPCOM.NS_OK;
		}

		public int GetAllowJavascript(boolean[] value) {
			value[0] = script;
			return XPCOM.NS_OK;
		}

		public int SetAllowJavascript(boolean value) {
			script = value;
			return XPCOM.NS_OK;
		}

		/**
		 * Writes true but returns a failure code, so the test can show that a failed read makes
		 * getAllowImages report false.
		 */
		public int GetAllowImages(boolean[] value) {
			value[0] = true;
			return XPCOM.NS_ERROR_FAILURE;
		}
	}

	/** A native element that answers the given interfaces only, each at a made-up address. */
	static class PlainElement extends nsIDOMElement {
		/**
		 * The interface IDs this element answers, in order.
		 */
		final nsID[] answers;

		PlainElement(nsID... answers) {
			super(0);
			this.answers = answers;
		}

		/**
		 * Matches by reference, not by value, so only the IID constants themselves are recognised.
		 * The answer is 0x1000 plus the position, so the second IID yields 0x1001. Any other IID
		 * sets the result to 0 and returns NS_NOINTERFACE.
		 */
		public int QueryInterface(nsID iid, int[] result) {
			for (int i = 0; i < answers.length; i++) {
				if (answers[i] == iid) {
					result[0] = 0x1000 + i;
					return XPCOM.NS_OK;
				}
			}
			result[0] = 0;
			return XPCOM.NS_NOINTERFACE;
		}
	}

	/** A mouse event that keeps the related target it is initialised with. */
	static class PlainMouseEvent extends nsIDOMMouseEventEx {
		/**
		 * Starts at -1 so that an untouched field can be told apart from an address passed in.
		 */
		int relatedTarget = -1;

		PlainMouseEvent() {
			super(0);
		}

		public int InitMouseEvent(int type, boolean canBubble, boolean cancelable, int view, int detail, int screenX,
				int screenY, int clientX, int clientY, boolean ctrl, boolean alt, boolean shift, boolean meta,
				short button, int relatedTarget) {
			this.relatedTarget = relatedTarget;
			return XPCOM.NS_OK;
		}
	}

	@Test
	void nonHtmlElementsAreWrappedAsElements() {
		// The document element answers no interfaces; only the node given to CreateNode matters.
		nsISupportsWrapper document = new nsISupportsWrapper(new WeakReferenceManager(), new PlainElement());
		// an SVG or XML element answers the element interface but not the HTML one
		Node node = JNode.CreateNode(document, new PlainElement(nsIDOMElement.NS_IDOMELEMENT_IID));
		assertTrue(node instanceof Element);
		assertFalse(node instanceof HTMLElement);
	}

	@Test
	void mouseEventTakesARelatedTargetFromTheDomWrappers() throws Exception {
		WeakReferenceManager manager = new WeakReferenceManager();
		PlainMouseEvent nativeEvent = new PlainMouseEvent();
		// The constructor is reached reflectively with setAccessible(true), so its visibility does
		// not limit the test.
		Constructor<JMouseEvent> create = JMouseEvent.class.getDeclaredConstructor(nsISupportsWrapper.class);
		create.setAccessible(true);
		JMouseEvent event = create.newInstance(new nsISupportsWrapper(manager, nativeEvent));
		// The target answers the element IID at position 0 and the event target IID at position 1.
		// Its event target address is therefore 0x1000 + 1 = 0x1001, the value the assertion
		// expects.
		JHTMLElement target = new JHTMLElement(new nsISupportsWrapper(manager,
				new PlainElement(nsIDOMElement.NS_IDOMELEMENT_IID, nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID)));
		event.initMouseEvent("mouseover", true, true, null, 0, 10, 20, 1, 2, false, false, false, false, (short) 0, target);
		// the native call gets the target's event target interface
		assertEquals(0x1001, nativeEvent.relatedTarget);
	}

	@Test
	void xpcomResultsBecomeDomCodes() {
		// Each expected DOM code is pinned to a raw XPCOM result. The last two show that a generic
		// failure and another code both fall to INVALID_STATE_ERR.
		assertEquals(DOMException.NO_MODIFICATION_ALLOWED_ERR, new JDOMException(0x80530007).code);
		assertEquals(DOMException.HIERARCHY_REQUEST_ERR, new JDOMException(0x80530003).code);
		assertEquals(DOMException.NOT_SUPPORTED_ERR, new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED).code);
		assertEquals(DOMException.INVALID_ACCESS_ERR, new JDOMException(0x80004003).code);
		assertEquals(DOMException.INVALID_STATE_ERR, new JDOMException(XPCOM.NS_ERROR_FAILURE).code);
		assertEquals(DOMException.INVALID_STATE_ERR, new JDOMException(0x80530000).code);
	}

	@Test
	void securitySettingsReadAndWriteTheDocShell() {
		PlainDocShell docShell = new PlainDocShell();
		MozSecuritySettings settings = new MozSecuritySettings(docShell);
		settings.setAllowPlugins(true);
		settings.setAllowScript(false);
		// Popups have no method on the fake docshell, so their value cannot come from it, as the
		// check after dispose confirms.
		settings.setEnablePopups(false);

		assertTrue(docShell.plugins && settings.getAllowPlugins());
		assertFalse(docShell.script || settings.getAllowScript());
		assertFalse(settings.getAllowImages());
		assertFalse(settings.getEnablePopups());

		// After dispose, reading a docshell-backed setting throws IllegalStateException, while
		// getEnablePopups still answers the value set earlier.
		settings.dispose();
		assertThrows(IllegalStateException.class, settings::getAllowPlugins);
		assertFalse(settings.getEnablePopups());
	}
}
