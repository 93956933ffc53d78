package it.jrc.osint.cmatcher.internal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 *  Handling XML structure
 *  <alertInfo>
 *       <alerts>
 *             <alert id="olympics1</id>
 *             <description>Olympics Tragedy Opportunity 1</description>
 *             <definition>(olympics OR Olympics) and (tragedy OR opportunity)</definition>
 *             <category>Category1</category>
 *             <contact>...</contact>
 *             <class>clima</class>
 *             <expires>20121001T000000</expires>
 *         </alert>
 *         and custom content:
 *          <maxArticles>number of article to store in case of match</maxArticles>
 *      </alerts>
 *  </alertInfo>
 */
@XStreamAlias("alertInfo")
public class Alerts
{
    @XStreamAlias("alert")
    public
    class AlertOSINT
    {
        @XStreamAsAttribute
        private String id;
        private String description;
        private String contact;
        private String category;
        @XStreamAlias("class")
        private String classfield;
        /**
         * Marked transient, so XStream skips it: an expires element is neither read into this
         * field nor written out.
         */
        private transient String expires;
        /**
         * Stays 0 when no maxArticles element is present.
         */
        private int maxArticles;
        /**
         * Also transient, so XStream leaves the definition null after parsing, despite the alias.
         */
        @XStreamAlias("definition")
        private transient String definition;

         public String getId()
         {
             return id;
         }
        
         public String getDescription()
         {
             return description;
         }

         public String getCategory() {
             return category;
         }

         public String getClassfield() {
             return classfield;
         }
     }

    /**
     * Transient, so it is never written out.
     */
    @XStreamAlias("alertInfo")
    private transient String alertInfo = "";

    /**
     * The list is held in an alerts element, and each entry is written as an alert element.
     */
    @XStreamAlias("alerts")
    public List<AlertOSINT> alerts = new ArrayList<AlertOSINT>();
    
    public List<AlertOSINT> getAlerts()
    {
       return alerts;
    }
}
