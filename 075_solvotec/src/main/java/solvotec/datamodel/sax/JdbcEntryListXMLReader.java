/*
 * Acts as an XMLReader that produces XML from a JdbcEntryList held in memory instead of parsing
 * text. Given a JdbcEntryListInputSource, it sends SAX events straight to the content handler: a
 * table element named after the source, a columns section of field names, then one row per entry
 * with one field per value. Any other input source goes to the inherited XMLFilterImpl parse,
 * which passes it to the parent reader. The content handler has to be set before parse is called.
 */
package solvotec.datamodel.sax;

import java.io.IOException;
import java.util.Iterator;

import solvotec.datamodel.JdbcEntry;
import solvotec.datamodel.JdbcEntryList;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAX XMLReader used for parsing JdbcEntryLists.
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
public class JdbcEntryListXMLReader extends XMLFilterImpl {

    @Override()
    public void parse(InputSource input) throws SAXException, IOException {
        // Ordinary input sources are passed on, so this reader can also stand in as a plain
        // filter.
        if (!(input instanceof JdbcEntryListInputSource)) {
            super.parse(input);
            return;
        }

        JdbcEntryList list = ((JdbcEntryListInputSource) input).getList();
        String name = ((JdbcEntryListInputSource) input).getName();
        // A single empty attribute set is reused for every element except table.
        AttributesImpl emptyAttrs = new AttributesImpl();
        AttributesImpl attrs = new AttributesImpl();
        // The list's name becomes the table element's name attribute.
        attrs.addAttribute("", "name", "name", "", name);

        ContentHandler handler = this.getContentHandler();

        handler.startDocument();
        handler.startElement("", "table", "table", attrs);

        // When the list has no field names, neither columns nor rows is emitted, leaving an empty
        // table element.
        if (list.getFieldNames() != null) {

            handler.startElement("", "columns", "columns", emptyAttrs);
            for (Object fieldName : list.getFieldNames()) {
                // Each field name is turned into text with toString, since the collection holds
                // plain objects.
                String data = fieldName.toString();
                handler.startElement("", "column", "column", emptyAttrs);
                // Each column's text goes to the handler as one characters call.
                handler.characters(data.toCharArray(), 0, data.length());
                handler.endElement("", "column", "column");
            }
            handler.endElement("", "columns", "columns");

            handler.startElement("", "rows", "rows", emptyAttrs);
            // One row element per entry, in the list's iteration order.
            for (Iterator iter = list.getEntries().iterator(); iter.hasNext();) {
                handler.startElement("", "row", "row", emptyAttrs);
                JdbcEntry entry = (JdbcEntry) iter.next();
                // Fields are emitted by index from 0 to size minus 1, so an entry with the values
                // "a" and "b" becomes a row holding two field elements, "a" then "b", and an entry
                // of size 0 gives an empty row.
                for (int i = 0; i < entry.size(); i++) {
                    handler.startElement("", "field", "field", emptyAttrs);
                    String data = entry.getField(i);
                    handler.characters(data.toCharArray(), 0, data.length());
                    handler.endElement("", "field", "field");
                }
                handler.endElement("", "row", "row");
            }
            handler.endElement("", "rows", "rows");
        }
        // Closing table and then ending the document mirrors the opening order, keeping the events
        // well nested.
        handler.endElement("", "table", "table");
        handler.endDocument();
    }

}
