package solvotec.datamodel.sax;

import solvotec.datamodel.LdapEntryList;

import org.xml.sax.InputSource;

/**
 * SAX InputSource used for parsing LdapEntryLists.
 */
public class LdapEntryListInputSource extends InputSource {

    /**
     * This is the LdapEntryList this InputSource represents.
     */
    private LdapEntryList list;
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
    public LdapEntryListInputSource(String name, LdapEntryList list) {

        this.list = list;
        this.name = name;
    }

    /**
     * Get the list.
     *
     * @return the list
     */
    public LdapEntryList getList() {
        return this.list;
    }

    /**
     * Get the name.
     *
     * @return the name
     */
    public String getName() {
        return this.name;
    }
}
