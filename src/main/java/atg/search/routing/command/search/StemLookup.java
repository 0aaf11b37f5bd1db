package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * One stem entry of a stem lookup, written as a "stem" element whose body is the diagnostic status
 * and whose attributes carry the string, frequency, fields and synonym flag.
 */
public class StemLookup extends SearchXMLObject implements Serializable {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StemLookup.java#3 $$Change: 1174377 $";

    // ---------- Property: Status
    private DiagnosticStatus mStatus;

    // ---------- Property: String
    private String mString;

    // ---------- Property: Freq
    private int mFreq;

    // ---------- Property: Fields
    private String mFields;

    // ---------- Property: Synonym
    private boolean mSynonym;
    // ---------- XML Constants
    private static final String STEM = "stem";
    private static final String STRING = "string";
    private static final String FREQ = "freq";
    private static final String FIELDS = "fields";
    private static final String SYNONYM = "synonym";


    
    // ---------- Equals()

    // ---------------------------------------------------------------
    /**
     * Returns true if this StemLookup is equivalent to the StemLookup passed in.
     */
    public boolean equals (Object pObject)
    {
        if (pObject != null && pObject instanceof StemLookup) {
            StemLookup r = (StemLookup) pObject;
            // All five properties take part, so two lookups differing only in frequency or synonym
            // flag are unequal; keep this list in step with hashCode.
            return Diff.compare(this.getStatus(),   r.getStatus()) &&
                   Diff.compare(this.getString(),   r.getString()) &&
                   Diff.compare(this.getFreq(),     r.getFreq()) &&
                   Diff.compare(this.getFields(),   r.getFields()) &&
                   Diff.compare(this.isSynonym(),   r.isSynonym());

        } else {
            return false;
        }
    }


    // ---------- HashCode()

    // ---------------------------------------------------------------
    /**
     * Returns a hash code for this StemLookup
     */
    public int hashCode ()
    {
        // Summed per-field hashes, with the synonym flag adding 1 when true; any field added to
        // equals must be added here too.
        return HashUtil.hashCode(this.getStatus()) +
               HashUtil.hashCode(this.getString()) +
               HashUtil.hashCode(this.getFreq()) +
               HashUtil.hashCode(this.getFields()) +
               (this.isSynonym() ? 1:0); 
    }

    // ---------- Synonym Property

    // ---------------------------------------------------------------
    /**
     * Returns true if this stem is a synonym of another stem
     */
    public boolean isSynonym ()
    {
        return mSynonym;
    }


    // ---------------------------------------------------------------
    /**
     * Sets whether this stem is a synonym of another stem
     */
    public void setSynonym (boolean pSynonym)
    {
        mSynonym = pSynonym;
    }



    // ---------- Status Property

    // ---------------------------------------------------------------
    /**
     * Returns the status of this stem
     */
    public DiagnosticStatus getStatus ()
    {
        return mStatus;
    }



    // ---------------------------------------------------------------
    /**
     * Sets the status of this stem
     */
    public void setStatus (DiagnosticStatus pStatus)
    {
        mStatus = pStatus;
    }


    // ---------- _STRING Property

    // ---------------------------------------------------------------
    /**
     * Returns the stemmed string
     */
    public String getString()
    {
        return mString;
    }
    


    // ---------------------------------------------------------------
    /**
     * Sets the stemmed string
     */
    public void setString(String pString)
    {
        mString = pString;
    }
    



    // ---------- Freq Property

    // ---------------------------------------------------------------
    /**
     * Returns the frequency
     */
    public int getFreq()
    {
        return mFreq;
    }
    


    // ---------------------------------------------------------------
    /**
     * Sets the frequency
     */
    public void setFreq(int pFreq)
    {
        mFreq = pFreq;
    }
    




    // ---------- Fields Property

    // ---------------------------------------------------------------
    /**
     * Returns the query fields
     */
    public String getFields()
    {
        return mFields;
    }
    


    // ---------------------------------------------------------------
    /**
     * Sets the query fields
     */
    public void setFields(String pFields)
    {
        mFields = pFields;
    }
    





    // ---------- fromXmlParser

    // ---------------------------------------------------------------
    /**
     * Return an instance of the StemLookup built from the xml passed in.
     */
    protected static StemLookup fromXmlParser(SearchMessageNode pXml)
    {
        StemLookup sl = new StemLookup();
        // The status comes from the element body rather than an attribute, mirroring getBodyXML.
        sl.setStatus(DiagnosticStatus.valueOf(pXml.getValue()));
        sl.setString(pXml.getStringAttrVal(STRING));
        sl.setFreq(pXml.getIntAttrVal(FREQ));
        sl.setFields(pXml.getStringAttrVal(FIELDS));
        sl.setSynonym(pXml.getBoolAttrVal(SYNONYM));
        return sl;
    }

    // ---------- Overridden
    // SearchXMLObject

    // ----------------------------------------------------------------
    /**
     * Returns the top level search request tag / xml element
     */
    public String getRequestTag ()
    {
        return STEM;
    }



    // ---------------------------------------------------------------
    /**
     * Returns the xml string for this StemLookup's attributes.
     */
    protected void getAttributeXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // Every attribute is optional, so a lookup with only a status still serializes; the status
        // body is the one required part.
        appendOptionalAttr(sb, STRING, getString()); 
        appendOptionalAttr(sb, FREQ, getFreq());
        appendOptionalAttr(sb, SYNONYM, isSynonym()); 
        appendOptionalAttr(sb, FIELDS, getFields());
    }



    // ---------------------------------------------------------------
    /**
     * Returns the xml string for this StemLookup's element value.
     */
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // Status is the only required value; serializing with no status goes through
        // appendRequiredValue, which declares IncompleteCommandException.
        appendRequiredValue(sb, getStatus());
    }

}
