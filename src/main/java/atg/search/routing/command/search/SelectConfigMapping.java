package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * One mapping entry inside a select configuration; its attributes carry the count, config,
 * specificity and selection flag, and the element text carries the mapping value.
 */
public class SelectConfigMapping extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SelectConfigMapping.java#3 $$Change: 1174377 $";

    private int mCount;
    private String mConfig;
    private int mSpecificity;
    private boolean mSelected;
    private String mMappingValue;

    // XML Tags:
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
        if ((pObject != null) && (pObject instanceof SelectConfigMapping)) {
            SelectConfigMapping scm = (SelectConfigMapping) pObject;
            isEqual =
                Diff.compare(getCount(), scm.getCount()) && Diff.compare(getConfig(), scm.getConfig()) &&
                    Diff.compare(getSpecificity(), scm.getSpecificity()) &&
                    Diff.compare(isSelected(), scm.isSelected()) &&
                    Diff.compare(getMappingValue(), scm.getMappingValue());
        }
        return (isEqual);
    }

    /**
     * Returns the hashcode value for this object. We will use the attribute values.
     *
     * @return hashCode value of this object
     */
    public int hashCode() {
        // Selected contributes only 0 or 1. The fields match equals, so equal mappings hash
        // equally.
        return (
            HashUtil.hashCode(getCount()) + HashUtil.hashCode(getConfig()) +
                HashUtil.hashCode(getSpecificity()) + (isSelected() ? 1 : 0) +
                HashUtil.hashCode(getMappingValue()));
    }

    public int getCount() {
        return mCount;
    }

    public String getConfig() {
        return mConfig;
    }

    public int getSpecificity() {
        return mSpecificity;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public String getMappingValue() {
        return mMappingValue;
    }

    /**
     * @param pCount the count to set
     */
    public void setCount(int pCount) {
        this.mCount = pCount;
    }

    /**
     * @param pConfig the config to set
     */
    public void setConfig(String pConfig) {
        this.mConfig = pConfig;
    }

    /**
     * @param pSpecificity the specificity to set
     */
    public void setSpecificity(int pSpecificity) {
        this.mSpecificity = pSpecificity;
    }

    /**
     * @param pSelected the selected to set
     */
    public void setSelected(boolean pSelected) {
        this.mSelected = pSelected;
    }

    /**
     * @param pMappingValue the mappingValue to set
     */
    public void setMappingValue(String pMappingValue) {
        this.mMappingValue = pMappingValue;
    }

    /**
     * Return the XML tag for this object.
     *
     * @return XML tag "mapping"
     */
    public String getRequestTag() {
        return MAPPING;
    }

    /**
     * Appends the XML attributes for this object.
     *
     * @param sb the builder to append the attributes to.
     */
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendOptionalAttr(sb, COUNT, getCount());
        appendOptionalAttr(sb, CONFIG, getConfig());
        appendOptionalAttr(sb, SPECIFICITY, getSpecificity());
        appendOptionalAttr(sb, SELECTED, isSelected());
    }

    /**
     * Appends the body XML for this object.
     *
     * @param sb the builder to append the body to.
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Content
        appendRequiredValue(sb, getMappingValue());
    }
}
