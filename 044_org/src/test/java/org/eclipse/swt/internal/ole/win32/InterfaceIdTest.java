package org.eclipse.swt.internal.ole.win32;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.junit.jupiter.api.Test;

/** The interface and event GUIDs the browser asks MSHTML for, against their definitions in mshtml.h / tlogstg.h. */
class InterfaceIdTest {

	private static void assertGuid(int data1, int data2, int data3, int[] data4, GUID guid) {
		assertEquals(data1, guid.Data1);
		assertEquals((short) data2, guid.Data2);
		assertEquals((short) data3, guid.Data3);
		byte[] bytes = new byte[8];
		for (int i = 0; i < 8; i++) {
			bytes[i] = (byte) data4[i];
		}
		assertArrayEquals(bytes, guid.Data4);
	}

	private static final int[] MSHTML = {0xbb, 0x82, 0x00, 0xaa, 0x00, 0xbd, 0xce, 0x0b};

	@Test
	void guidsMatchTheInterfaceDefinitions() {
		// DEFINE_GUID(IID_IHTMLElement, 0x3050f1ff, 0x98b5, 0x11cf, 0xbb,0x82, 0x00,0xaa,0x00,0xbd,0xce,0x0b)
		assertGuid(0x3050f1ff, 0x98b5, 0x11cf, MSHTML, IHTMLElement.IIDIHTMLElement);
		// DEFINE_GUID(IID_IHTMLDocument2, 0x332c4425, 0x26cb, 0x11d0, 0xb4,0x83, 0x00,0xc0,0x4f,0xd9,0x01,0x19)
		assertGuid(0x332c4425, 0x26cb, 0x11d0, new int[] {0xb4, 0x83, 0x00, 0xc0, 0x4f, 0xd9, 0x01, 0x19},
				IHTMLDocument2.IIDIHTMLDocument2);
		// DEFINE_GUID(IID_IEnumTravelLogEntry, 0x7ebfdd85, 0xad18, 0x11d3, 0xa4,0xc5, 0x00,0xc0,0x4f,0x72,0xd6,0xb8)
		assertGuid(0x7ebfdd85, 0xad18, 0x11d3, new int[] {0xa4, 0xc5, 0x00, 0xc0, 0x4f, 0x72, 0xd6, 0xb8},
				IEnumTravelLogEntry.IIDIEnumTravelLogEntry);
		// DEFINE_GUID(DIID_HTMLElementEvents2, 0x3050f60f, 0x98b5, 0x11cf, ...) and DIID_HTMLDocumentEvents, 0x3050f260
		assertGuid(0x3050f60f, 0x98b5, 0x11cf, MSHTML, EventGuids.DIID_HTMLElementEvents2);
		assertGuid(0x3050f260, 0x98b5, 0x11cf, MSHTML, EventGuids.DIID_HTMLDocumentEvents);
		// DEFINE_GUID(DIID_HTMLWindowEvents2, 0x3050f625, ...)
		assertGuid(0x3050f625, 0x98b5, 0x11cf, MSHTML, EventGuids.DIID_HTMLWindowEvents2);
		// DEFINE_GUID(DIID_HTMLMarqueeElementEvents, 0x3050f2b8, ...): the marquee's start and finish events
		assertGuid(0x3050f2b8, 0x98b5, 0x11cf, MSHTML, EventGuids.DIID_HTMLMarqueeElementEvents);
		// IID strings are read in any case, with or without braces
		assertGuid(0x3050f4a3, 0x98b5, 0x11cf, MSHTML, COMex.IIDFromString("3050f4a3-98b5-11cf-bb82-00aa00bdce0b"));
		assertGuid(0xde4ba900, 0x59ca, 0x11cf, new int[] {0x95, 0x92, 0x44, 0x45, 0x53, 0x54, 0x00, 0x00}, COMex.CGID_MSHTML);
		assertNull(COMex.IIDFromString("{3050F4A3-98B5-11CF-BB82}"));
		assertNull(COMex.IIDFromString("{3050F4A3-98B5-11CF-BB82-00AA00BDCEXY}"));
	}
}
