/*
 * Turns a raw COM element pointer into the matching typed Java HTML element wrapper.
 * createHTMLElement first confirms that the object is an HTML element and reads its tag name. It
 * then probes interface identifiers one at a time with QueryInterface in a fixed order, and wraps
 * the first one the object answers in the matching Java class, inside a new IUnknownWrapper
 * chained to the caller's wrapper. The block and object interfaces are shared by several tags, so
 * for those the tag name picks the class, and an unlisted tag releases its probe and lets the
 * search continue. When nothing matches, or the object is not an HTML element, the result is null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAnchorElement;
import org.eclipse.swt.internal.ole.win32.IHTMLAreaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBRElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseFontElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBlockElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBodyElement;
import org.eclipse.swt.internal.ole.win32.IHTMLButtonElement;
import org.eclipse.swt.internal.ole.win32.IHTMLDListElement;
import org.eclipse.swt.internal.ole.win32.IHTMLDivElement;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFieldSetElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFontElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameSetElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHRElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHeadElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHeaderElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHtmlElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLImgElement;
import org.eclipse.swt.internal.ole.win32.IHTMLInputElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIsIndexElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLIElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLabelElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLegendElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement;
import org.eclipse.swt.internal.ole.win32.IHTMLListElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLMapElement;
import org.eclipse.swt.internal.ole.win32.IHTMLMetaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLOListElement;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLOptionElement;
import org.eclipse.swt.internal.ole.win32.IHTMLParaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLParamElement;
import org.eclipse.swt.internal.ole.win32.IHTMLPhraseElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLScriptElement;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleElement;
import org.eclipse.swt.internal.ole.win32.IHTMLTable;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCaption;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCell;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCol;
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection;
import org.eclipse.swt.internal.ole.win32.IHTMLTextAreaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLTitleElement;
import org.eclipse.swt.internal.ole.win32.IHTMLUListElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * THIS CLASS IS INTENDED ONLY FOR SWT. DO NOT USE IT, EVER!
 * This class is subject to change without notice! User applications should not use it.
 */
public class JHTMLElementFactory {

    //TODO: implement more cheaply. This here will try ALL available HTMLElement-types!
    public JHTMLElement createHTMLElement(final IUnknownWrapper wrapper, final IUnknown iUnknown) {
        // A null pointer gives null at once, before any COM call is made.
        if(null == iUnknown) {
            return null;
        }
        // This single-slot array is reused as the out-parameter for every call below: first the
        // element pointer, then the tag name BSTR, then each probed interface pointer. Its content
        // is only meaningful right after the call that filled it.
        final int[] addr1 = new int[1];
        //first assure it is an htmlelement
        if (iUnknown.QueryInterface(IHTMLElement.IIDIHTMLElement, addr1) != COM.S_OK
                || addr1[0] == COMex.NULL) {
            // A non-OK result or a null pointer means the object is not treated as an HTML
            // element, and at this point nothing has been acquired that would need releasing.
            return null;
        }
        // This wrapper only serves to read the tag name; its reference is released before any
        // probing starts.
        final IHTMLElement htmlElement = new IHTMLElement(addr1[0]);
        // Holds the tag name that only the block and object branches use to choose between classes
        // sharing one interface.
        String bstrTagName = "";
        // The tag name comes back as a native BSTR; it is copied into a Java string and freed
        // straight away, so the tag checks below see only the Java copy. If getTagName fails, the
        // name is left as initialised.
        if (htmlElement.getTagName(addr1) == COM.S_OK && addr1[0] != COMex.NULL) {
            bstrTagName = COMex.StringFromBSTR(addr1[0]);
            COM.SysFreeString(addr1[0]);
        }
        // Releasing here balances the IHTMLElement query, so the returned wrapper holds only the
        // reference from the specific interface probed below.
        htmlElement.Release();
        
        // Stays null until one probe both succeeds and matches; the later branches test it so that
        // at most one wrapper is ever built.
        JHTMLElement jHTMLElement = null;
        // In this first chain the order decides the result for an object that answers more than
        // one interface: the first success wins and the rest of the chain is skipped. Each
        // successful QueryInterface adds a reference, and its pointer is handed unreleased to the
        // new IUnknownWrapper.
        if (iUnknown.QueryInterface(IHTMLAnchorElement.IIDIHTMLAnchorElement, addr1) == COM.S_OK) {
            // The wrapper takes the pointer of the newly added reference, while the caller's
            // iUnknown is left as it was; the factory never releases iUnknown itself.
            jHTMLElement = new JHTMLAnchorElement(new IUnknownWrapper(
                    wrapper, new IUnknown(addr1[0])));
        }
        else if (iUnknown.QueryInterface(IHTMLAreaElement.IIDIHTMLAreaElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLAreaElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (iUnknown.QueryInterface(IHTMLBaseElement.IIDIHTMLBaseElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLBaseElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (iUnknown.QueryInterface(IHTMLBaseFontElement.IIDIHTMLBaseFontElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLBaseFontElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (iUnknown.QueryInterface(IHTMLBlockElement.IIDIHTMLBlockElement, addr1) == COM.S_OK) {
            // IHTMLBlockElement covers several tags, so the tag name, compared without case,
            // decides. For example, a tag read as "pre" fails the DIR test, passes the second test
            // and yields a JHTMLPreElement.
            if(bstrTagName.equalsIgnoreCase("DIR")) {
                // The DIR tag maps to the directory element class.
                jHTMLElement = new JHTMLDirectoryElement(new IUnknownWrapper(wrapper,
                        new IUnknown(addr1[0])));
            }
            else if(bstrTagName.equalsIgnoreCase("PRE")) {
                jHTMLElement = new JHTMLPreElement(new IUnknownWrapper(wrapper,
                        new IUnknown(addr1[0])));
            }
            else if(bstrTagName.equalsIgnoreCase("Q")
                    || bstrTagName.equalsIgnoreCase("BLOCKQUOTE")) {
                // Both Q and BLOCKQUOTE map to the same quote element class.
                jHTMLElement = new JHTMLQuoteElement(new IUnknownWrapper(wrapper,
                        new IUnknown(addr1[0])));
            }
            else {
                // No class fits this block tag, so the reference added by the successful query is
                // released at once instead of being wrapped, and jHTMLElement stays null.
                new IUnknown(addr1[0]).Release();
            }
        }
        //an unmatched block tag name falls through to the remaining interfaces
        if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLBodyElement.IIDIHTMLBodyElement, addr1) == COM.S_OK) {
            // This second chain starts a new if rather than an else, so it is reached after every
            // earlier outcome. Its null test keeps it from replacing an element already built by
            // the anchor, area, base, base font or block branches.
            jHTMLElement = new JHTMLBodyElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLBRElement.IIDIHTMLBRElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLBRElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLButtonElement.IIDIHTMLButtonElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLButtonElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLDivElement.IIDIHTMLDivElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLDivElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLDListElement.IIDIHTMLDListElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLDListElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLFieldSetElement.IIDIHTMLFieldSetElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLFieldSetElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLFontElement.IIDIHTMLFontElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLFontElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLFormElement.IIDIHTMLFormElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLFormElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLFrameElement.IIDIHTMLFrameElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLFrameElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLFrameSetElement.IIDIHTMLFrameSetElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLFrameSetElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLHeadElement.IIDIHTMLHeadElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLHeadElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLHeaderElement.IIDIHTMLHeaderElement, addr1) == COM.S_OK) {
            // The IHTMLHeaderElement interface is wrapped as JHTMLHeadingElement.
            jHTMLElement = new JHTMLHeadingElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLHRElement.IIDIHTMLHRElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLHRElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLHtmlElement.IIDIHTMLHtmlElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLHtmlElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLIFrameElement.IIDIHTMLIFrameElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLIFrameElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLImgElement.IIDIHTMLImgElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLImageElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLInputElement.IIDIHTMLInputElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLInputElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLIsIndexElement.IIDIHTMLIsIndexElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLIsIndexElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLLabelElement.IIDIHTMLLabelElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLLabelElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLLegendElement.IIDIHTMLLegendElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLLegendElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLLIElement.IIDIHTMLLIElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLLIElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLLinkElement.IIDIHTMLLinkElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLLinkElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLMapElement.IIDIHTMLMapElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLMapElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLListElement2.IIDIHTMLListElement2, addr1) == COM.S_OK) {
            // The IHTMLListElement2 interface is wrapped as the menu element class, and
            // IHTMLPhraseElement2 a little further down as the mod element class.
            jHTMLElement = new JHTMLMenuElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLMetaElement.IIDIHTMLMetaElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLMetaElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLPhraseElement2.IIDIHTMLPhraseElement2, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLModElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLObjectElement.IIDIHTMLObjectElement, addr1) == COM.S_OK) {
            // As with block elements, one object interface serves more than one tag, so APPLET and
            // OBJECT, compared without case, pick the class.
            if(bstrTagName.equalsIgnoreCase("APPLET")) {
                jHTMLElement = new JHTMLAppletElement(new IUnknownWrapper(wrapper,
                        new IUnknown(addr1[0])));
            }
            else if(bstrTagName.equalsIgnoreCase("OBJECT")) {
                jHTMLElement = new JHTMLObjectElement(new IUnknownWrapper(wrapper,
                        new IUnknown(addr1[0])));
            }
            else {
                // Any other tag behind the object interface has its probe reference released,
                // which leaves jHTMLElement null so that the third chain below can still try.
                new IUnknown(addr1[0]).Release();
            }
        }
        //an unmatched object tag name falls through to the remaining interfaces
        if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLOListElement.IIDIHTMLOListElement, addr1) == COM.S_OK) {
            // Third chain, again a fresh if guarded by the null test, so it only takes effect when
            // no earlier probe produced a wrapper, including the unmatched block and object cases.
            jHTMLElement = new JHTMLOListElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLOptionElement.IIDIHTMLOptionElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLOptionElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLParaElement.IIDIHTMLParaElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLParagraphElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLParamElement.IIDIHTMLParamElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLParamElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLScriptElement.IIDIHTMLScriptElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLScriptElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLSelectElement.IIDIHTMLSelectElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLSelectElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLStyleElement.IIDIHTMLStyleElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLStyleElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTableCaption.IIDIHTMLTableCaption, addr1) == COM.S_OK) {
            // The table caption, cell and column interfaces are probed before IHTMLTable itself,
            // followed by row and section; within this chain the first successful query decides.
            jHTMLElement = new JHTMLTableCaptionElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTableCell.IIDIHTMLTableCell, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLTableCellElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTableCol.IIDIHTMLTableCol, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLTableColElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTable.IIDIHTMLTable, addr1) == COM.S_OK) {
            // Reaching this probe means the caption, cell and column queries above all failed.
            jHTMLElement = new JHTMLTableElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTableRow.IIDIHTMLTableRow, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLTableRowElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTableSection.IIDIHTMLTableSection, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLTableSectionElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTextAreaElement.IIDIHTMLTextAreaElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLTextAreaElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLTitleElement.IIDIHTMLTitleElement, addr1) == COM.S_OK) {
            jHTMLElement = new JHTMLTitleElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        else if (jHTMLElement == null && iUnknown.QueryInterface(IHTMLUListElement.IIDIHTMLUListElement, addr1) == COM.S_OK) {
            // This is the last probe; if the unordered list interface is also missing, no branch
            // of this chain assigns anything.
            jHTMLElement = new JHTMLUListElement(new IUnknownWrapper(wrapper,
                    new IUnknown(addr1[0])));
        }
        // Null here means either that the pointer was not an HTML element, or that none of the
        // probed interfaces, with their tag checks, matched. Otherwise the caller receives the
        // single wrapper built above.
        return jHTMLElement;
    }
}
