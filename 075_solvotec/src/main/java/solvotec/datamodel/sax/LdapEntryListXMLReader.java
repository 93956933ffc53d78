/*
 * Acts as an XMLReader that produces the same table XML as the JDBC reader, but from an
 * LdapEntryList. Given an LdapEntryListInputSource, it builds an LdapEntryReflector from the
 * list's entry class and sends SAX events straight to the content handler. Column text comes from
 * invoking each of the reflector's describe methods with no entry, and each row's field text from
 * invoking its getter methods on that entry. The i-th field of a row appears under the i-th column
 * only as far as the two method lists share the same order. Other input sources go to the
 * inherited parse.
 */
package solvotec.datamodel.sax;

import java.io.IOException;
import java.util.Iterator;

import solvotec.datamodel.LdapEntry;
import solvotec.datamodel.LdapEntryList;
import solvotec.datamodel.LdapEntryReflector;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAX XMLReader used for parsing LdapEntryLists.
 *
 * The content handler can be set via {@link XMLFilterImpl#setContentHandler} method.
 * The table will be parsed into XML, according the following DTD:
 *
 *     <!ELEMENT table (columns, rows)>
 *     <!ATTLIST table
 *     name CDATA>
 *     <!ELEMENT columns (column*)>
 *     <!ELEMENT column CDATA>
 *     <!ELEMENT rows (row*)>
 *     <!ELEMENT row (field*)>
 *     <!ELEMENT field (CDATA)>
 */
public class LdapEntryListXMLReader extends XMLFilterImpl {

    @Override()
    public void parse(InputSource input) throws SAXException, IOException {

        // Ordinary input sources are passed on through the inherited parse.
        if (!(input instanceof LdapEntryListInputSource)) {
            super.parse(input);
            return;
        }

        LdapEntryList list = ((LdapEntryListInputSource) input).getList();
        String name = ((LdapEntryListInputSource) input).getName();
        // One reflector is built per parse and reused for the column headers and every row.
        LdapEntryReflector reflector = new LdapEntryReflector(list.getEntryClass());
        AttributesImpl emptyAttrs = new AttributesImpl();
        AttributesImpl attrs = new AttributesImpl();
        // The list's name becomes the table element's name attribute.
        attrs.addAttribute("", "name", "name", "", name);

        ContentHandler handler = this.getContentHandler();

        handler.startDocument();
        handler.startElement("", "table", "table", attrs);

        handler.startElement("", "columns", "columns", emptyAttrs);
        for (Iterator iter = reflector.getDescribeMethods().iterator();
            iter.hasNext();) {
            // The method is invoked with a null entry, so describe methods yield column text
            // without needing any list entry.
            String data = reflector.invokeMethod(null, iter.next().toString());
            handler.startElement("", "column", "column", emptyAttrs);
            handler.characters(data.toCharArray(), 0, data.length());
            handler.endElement("", "column", "column");
        }
        handler.endElement("", "columns", "columns");

        // Unlike the JDBC reader, columns and rows are always emitted; an empty list still yields
        // an empty rows element.
        handler.startElement("", "rows", "rows", emptyAttrs);
        for (Iterator iter1 = list.getEntries().iterator(); iter1.hasNext();) {
            handler.startElement("", "row", "row", emptyAttrs);
            LdapEntry entry = (LdapEntry) iter1.next();
            for (Iterator iter2 = reflector.getGetterMethods().iterator();
                iter2.hasNext();) {
                // Each getter named by the reflector is invoked on the current entry, and its
                // string result becomes one field.
                String data = reflector.invokeMethod(entry, iter2.next().toString());
                handler.startElement("", "field", "field", emptyAttrs);
                handler.characters(data.toCharArray(), 0, data.length());
                handler.endElement("", "field", "field");
            }
            handler.endElement("", "row", "row");
        }
        handler.endElement("", "rows", "rows");
        // Closing table and then ending the document mirrors the opening order, keeping the events
        // well nested.
        handler.endElement("", "table", "table");
        handler.endDocument();
    }
}
