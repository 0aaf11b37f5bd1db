package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * One suggested category from a suggestion response, read from and written to a "category"
 * element.
 */
public class SuggestedCategory
    extends SearchXMLObject
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SuggestedCategory.java#3 $$Change: 1174377 $";


    // ---------- Property: Path
    private String mPath;

    // ---------- Property: Id
    private int mId;

    // ---------- Property: Score
    private int mScore;

    // ---------- Property: Label
    private String mLabel;


    // ------------------------------
    // ------------------------------
    // ------- XML Constants
    // ------------------------------
    // ------------------------------
    // Tags
    private static final String PATH = "_path";
    /**
     * The serialized attribute names differ from the property names, so "bLabel" holds the label
     * and "cScore" holds the score; the path attribute is "_path".
     */
    private static final String B_LABEL = "bLabel";
    private static final String C_SCORE = "cScore";
    private static final String ID = "id";

    private static final String CATEGORY = "category";

    
    // ---------- Equals()

    // ---------------------------------------------------------------
    /**
     * Returns true if this SuggestedCategory is equivalent to the
     * suggested category passed in.
     */
    public boolean equals (Object pObject)
    {
        if (pObject != null && pObject instanceof SuggestedCategory) {
            SuggestedCategory r = (SuggestedCategory) pObject;
            // All four fields take part, and hashCode sums the same four.
            return Diff.compare(getPath(), r.getPath()) &&
                   Diff.compare(getId(), r.getId()) &&
                   Diff.compare(getScore(), r.getScore()) &&
                   Diff.compare(getLabel(), r.getLabel());
        } else {
            return false;
        }
    }


    // ---------- HashCode()

    // ---------------------------------------------------------------
    /**
     * Returns a hash code for this SuggestedCategory
     */
    public int hashCode ()
    {
        return HashUtil.hashCode(getPath()) +
               HashUtil.hashCode(getId()) +
               HashUtil.hashCode(getScore()) +
               HashUtil.hashCode(getLabel());
    }

    // ---------- Property: Path

    // ---------------------------------------------------------------
    /**
     * Get the category path.
     */
    public String getPath ()
    {
        return mPath;
    }


    // ---------------------------------------------------------------
    /**
     * Set the category path.
     */
    public void setPath (String pPath)
    {
        mPath = pPath;
    }



    // ---------- Property: Id

    // ---------------------------------------------------------------
    /**
     * Get the category id.
     */
    public int getId ()
    {
        return mId;
    }


    // ---------------------------------------------------------------
    /**
     * Set the category id.
     */
    public void setId (int pId)
    {
        mId = pId;
    }



    // ---------- Property: Score

    // ---------------------------------------------------------------
    /**
     * Get the category score.
     */
    public int getScore ()
    {
        return mScore;
    }


    // ---------------------------------------------------------------
    /**
     * Set the category score.
     */
    public void setScore (int pScore)
    {
        mScore = pScore;
    }


    // ---------- Property: Label

    // ---------------------------------------------------------------
    /**
     * Get the category label.
     */
    public String getLabel ()
    {
        return mLabel;
    }


    // ---------------------------------------------------------------
    /**
     * Set the category label.
     */
    public void setLabel (String pLabel)
    {
        mLabel = pLabel;
    }


    // ------------------------------
    /**
     * Return the xml string for this object's attributes.
     */
    protected void getAttributeXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        appendOptionalAttr(sb, PATH, getPath());
        // Id and score are primitive ints, so they hold 0 when unset.
        appendOptionalAttr(sb, ID, getId());
        appendOptionalAttr(sb, B_LABEL, getLabel());
        appendOptionalAttr(sb, C_SCORE, getScore());
    }

    // ------------------------------
    /**
     * Returns the xml tag for this object.
     */
    public String getRequestTag () {
        return CATEGORY;
    }

    // ---------- fromXmlParser

    // ---------------------------------------------------------------
    /**
     * Return an instance of the SuggestedCategory built from the xml
     * passed in.
     */
    static SuggestedCategory fromXmlParser(SearchMessageNode pRoot)
    {
        SuggestedCategory sc = new SuggestedCategory();
        sc.setPath(pRoot.getStringAttrVal(PATH));
        sc.setLabel(pRoot.getStringAttrVal(B_LABEL));
        // Score and id are read as primitive ints, so the result is always an int.
        sc.setScore(pRoot.getIntAttrVal(C_SCORE));
        sc.setId(pRoot.getIntAttrVal(ID));
        return sc;
    }
}
