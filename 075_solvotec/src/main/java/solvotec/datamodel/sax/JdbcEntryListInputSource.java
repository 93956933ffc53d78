package solvotec.datamodel.sax;

import solvotec.datamodel.JdbcEntryList;

import org.xml.sax.InputSource;

/**
 * SAX InputSource used for parsing JdbcEntryLists.
 */
public class JdbcEntryListInputSource extends InputSource {

    /**
     * This is the JdbcEntryList this InputSource represents.
     */
    private JdbcEntryList list;
    /**
     * This is the name, under which the list is known in the
     * parsing application.
     */
    private String name;

    /**
     * Construct a new InputSource with the given data.
     *
     * @param name the name under which the list is known
     * @param list the list
     */
    public JdbcEntryListInputSource(String name, JdbcEntryList list) {

        // No byte or character stream is set; JdbcEntryListXMLReader recognises this type and
        // reads the list directly.
        this.list = list;
        this.name = name;
    }

    /**
     * Get the list.
     *
     * @return the list
     */
    public JdbcEntryList getList() {
        return this.list;
    }

    /**
     * Get the name.
     *
     * @return the name
     */
    public String getName() {
        // Emitted as the name attribute of the table element.
        return this.name;
    }

}
