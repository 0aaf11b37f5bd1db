package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the select configuration totals for one property together with its mapping entries, and
 * converts them to and from XML nodes.
 */
public class SelectConfig extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SelectConfig.java#3 $$Change: 1174377 $";

    private static final String SELECT_CONFIG = "selectConfig";
    private static final String REQUEST_TAG = "selectConfig";

    private int mTotal;
    private String mProperty;
    private List<SelectConfigMapping> mMappings;

    // XML Tags:
    private static final String TOTAL = "total";
    private static final String PROPERTY = "property";
    private static final String MAPPING = "mapping";
    private static final String COUNT = "count";
    private static final String CONFIG = "config";
    private static final String SPECIFICITY = "specificity";
    private static final String SELECTED = "selected";

    /**
     * Compare two objects and returns true if object specified belongs to same class as and has the same value of the
     * member variable as for this object. Otherwise it returns false.
     *
     * @param pObject that needs to be compared with this object.
     */
    public boolean equals(final Object pObject) {
        boolean isEqual = false;
        if ((pObject != null) && (pObject instanceof SelectConfig)) {
            SelectConfig sc = (SelectConfig) pObject;
            isEqual =
                Diff.compare(getTotal(), sc.getTotal()) && Diff.compare(getProperty(), sc.getProperty()) &&
                    Diff.compare(getMappings(), sc.getMappings());
        }
        return (isEqual);
    }

    /**
     * Returns the hashcode value for this object.
     *
     * @return hashCode value of this object
     */
    public int hashCode() {
        // Built from the same three fields as equals, so equal configs hash equally.
        return (
            HashUtil.hashCode(getTotal()) + HashUtil.hashCode(getProperty()) + HashUtil.hashCode(getMappings()));
    }

    private void addMapping(SelectConfigMapping pMapping) {
        // Mappings stay null until the first one is parsed or set, and the equals and XML code
        // accept a null list.
        if (mMappings == null) {
            mMappings = new ArrayList<SelectConfigMapping>();
        }
        mMappings.add(pMapping);
    }

    public List<SelectConfigMapping> getMappings() {
        return mMappings;
    }

    /**
     * @param pMappings the mMappings to set
     */
    public void setMappings(List<SelectConfigMapping> pMappings) {
        mMappings = pMappings;
    }

    public int getTotal() {
        return mTotal;
    }

    public String getProperty() {
        return mProperty;
    }

    /**
     * @param pTotal the total to set
     */
    public void setTotal(int pTotal) {
        this.mTotal = pTotal;
    }

    /**
     * @param pProperty the property to set
     */
    public void setProperty(String pProperty) {
        this.mProperty = pProperty;
    }

    protected static SelectConfig fromXmlParser(SearchMessageNode pXml) {
        SearchMessageNode root = pXml;

        // Accepts either the selectConfig node itself or a parent node that holds it as a child.
        if (!SELECT_CONFIG.equals(root.getName())) {
            root = root.getChild(SELECT_CONFIG);
        }

        // Returns null when no selectConfig node is found, so callers must check the result.
        if (root != null) {
            SelectConfig sc = new SelectConfig();
            sc.setTotal(root.getIntAttrVal(TOTAL));
            sc.setProperty(root.getStringAttrVal(PROPERTY));
            // Mappings are added in document order, which equals compares through list comparison.
            for (SearchMessageNode child : root.getChildren(MAPPING)) {
                SelectConfigMapping mapping = new SelectConfigMapping();
                mapping.setCount(child.getIntAttrVal(COUNT));
                mapping.setConfig(child.getStringAttrVal(CONFIG));
                mapping.setSpecificity(child.getIntAttrVal(SPECIFICITY));
                mapping.setSelected(child.getBoolAttrVal(SELECTED));
                mapping.setMappingValue(child.getValue());
                sc.addMapping(mapping);
            }
            return sc;
        }
        return null;
    }

    /**
     * Return the XML tag for this object.
     *
     * @return XML tag "selectConfig"
     */
    public String getRequestTag() {
        return REQUEST_TAG;
    }

    /**
     * Appends the XML attributes for this object.
     *
     * @param sb the builder to append the attributes to.
     */
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Total is a primitive int, so a missing attribute parses into whatever getIntAttrVal
        // returns and is written out again on serialization.
        appendOptionalAttr(sb, TOTAL, getTotal());
        appendOptionalAttr(sb, PROPERTY, getProperty());
    }

    /**
     * Appends the body XML for this object.
     *
     * @param sb the builder to append the body to.
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Content
        if (getMappings() != null) {
            // A null mapping list produces an empty body rather than an error.
            for (SelectConfigMapping s : getMappings()) {
                appendOptionalElem(sb, MAPPING, s);
            }
        }
    }
}
