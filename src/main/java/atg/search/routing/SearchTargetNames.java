/*
 * Carries the routing selection for a search request. It names an environment by name and id,
 * logical partitions to include or exclude by name and by id, and an optional physical partition
 * id. It also holds request identifiers, a site id and a flag for sending the request to one
 * random physical partition. Accessors for the ids and the flag are package-private, so only this
 * package sets them, while outside callers set names. getCacheKeyValue joins the environment and
 * partition fields into one colon-separated string.
 */
package atg.search.routing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTargetNames
        implements Serializable {


    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchTargetNames.java#3 $$Change: 1174377 $";
    /**
     * Fields declared without a modifier are package-private, so other classes in this package can
     * read or change them directly without the accessors.
     */
    String mSearchEnvironmentName = null;

    String mSearchEnvironmentId = null;
    /**
     * The lists start empty. The setters replace them with the given reference, which may be null,
     * without making a copy.
     */
    List mLogicalPartitionNames = new ArrayList();

    List mLogicalPartitionIds = new ArrayList();
    List mExcludeLogicalPartitionNames = new ArrayList();
    List mExcludeLogicalPartitionIds = new ArrayList();
    String mPhysicalPartitionId = null;

    private String mRequestIdentifier;
    // This flag indicates whether this request should be sent to only one random
    // physical partition in the search target.
    boolean mUseOneRandomPhysicalPartition = false;

    public String getSearchEnvironmentName() {
        return mSearchEnvironmentName;
    }

    public void setSearchEnvironmentName(String searchEnvironmentName) {
        mSearchEnvironmentName = searchEnvironmentName;
    }

    public String getSearchEnvironmentId() {
        return mSearchEnvironmentId;
    }

    void setSearchEnvironmentId(String searchEnvironmentId) {
        mSearchEnvironmentId = searchEnvironmentId;
    }

    public List getLogicalPartitionNames() {
        return mLogicalPartitionNames;
    }

    public void setLogicalPartitionNames(List logicalPartitionNames) {
        mLogicalPartitionNames = logicalPartitionNames;
    }

    public List getExcludeLogicalPartitionNames() {
        return mExcludeLogicalPartitionNames;
    }
    public void setExcludeLogicalPartitionNames(List excludeLogicalPartitionNames) {
        mExcludeLogicalPartitionNames = excludeLogicalPartitionNames;
    }

    List getLogicalPartitionIds() {
        return mLogicalPartitionIds;
    }

    void setLogicalPartitionIds(List logicalPartitionIds) {
        mLogicalPartitionIds = logicalPartitionIds;
    }

    List getExcludeLogicalPartitionIds() {
        return mExcludeLogicalPartitionIds;
    }

    void setExcludeLogicalPartitionIds(List excludeLogicalPartitionIds) {
        mExcludeLogicalPartitionIds = excludeLogicalPartitionIds;
    }

    public String getPhysicalPartitionId() {
        return mPhysicalPartitionId;
    }

    public void setPhysicalPartitionId(String physicalPartitionId) {
        mPhysicalPartitionId = physicalPartitionId;
    }

    /**
     * This field is left out of getCacheKeyValue. So are the physical partition id, the site id,
     * the request identifier and the random-partition flag, so instances that differ only in these
     * produce equal keys.
     */
    String mAssociatedRequestIdentifier = null;
    String mSiteId = null;


    public String getAssociatedRequestIdentifier() {
        return mAssociatedRequestIdentifier;
    }

    public void setAssociatedRequestIdentifier(String associatedRequestIdentifier) {
        mAssociatedRequestIdentifier = associatedRequestIdentifier;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public void setSiteId(String siteId) {
        mSiteId = siteId;
    }

    public void setRequestIdentifier(String pRequestIdentifier) {
        mRequestIdentifier = pRequestIdentifier;
    }

    public String getRequestIdentifier() {
        return mRequestIdentifier;
    }

    boolean isUseOneRandomPhysicalPartition() {
        return mUseOneRandomPhysicalPartition;
    }

    void setUseOneRandomPhysicalPartition(boolean pUseOneRandomPhysicalPartition) {
        mUseOneRandomPhysicalPartition = pUseOneRandomPhysicalPartition;
    }

    /**
     * Generates a string reflecting the environment and logical partition values of this class.  Subclasses can use
     * this value as part of their own getCacheKeyValue() implementation.
     *
     * @return The key value.
     */
    public String getCacheKeyValue() {
        // Always writes five colons. A null environment name or id adds nothing, but a null list
        // is appended as "null". For example, name "env" with no id, names [a, b] and empty lists
        // give "env::[a, b]:[]:[]:[]".
        StringBuilder tKeyValue;

        tKeyValue = new StringBuilder();
        if (getSearchEnvironmentName() != null)
            tKeyValue.append(getSearchEnvironmentName());
        tKeyValue.append(":");
        if (getSearchEnvironmentId() != null)
            tKeyValue.append(getSearchEnvironmentId());
        tKeyValue.append(":");
        // Lists print through their own toString in element order, so the same names in a
        // different order produce a different key.
        tKeyValue.append(getLogicalPartitionNames());
        tKeyValue.append(":");
        tKeyValue.append(getLogicalPartitionIds());
        tKeyValue.append(":");
        tKeyValue.append(getExcludeLogicalPartitionNames());
        tKeyValue.append(":");
        tKeyValue.append(getExcludeLogicalPartitionIds());

        return tKeyValue.toString();
    }

}
