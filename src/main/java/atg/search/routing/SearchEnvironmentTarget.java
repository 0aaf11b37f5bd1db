/*
 * Holds a serializable description of one search environment target: its environment name, owner,
 * target type, an indexing flag and a list of logical partitions. Each partition carries a name, a
 * content label and a map of string pairs kept as its sites. The setters store the passed
 * references as they are, so the lists and maps stay shared with whoever supplied them.
 * getLogicalPartitionNameList and both toString methods walk the partition list or the site map to
 * build derived views.
 */
package atg.search.routing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Data object describing a search environment target
 */
public class SearchEnvironmentTarget
        implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchEnvironmentTarget.java#3 $$Change: 1174377 $";


    private String mEnvironmentName;
    private String mEnvironmentOwner;
    private String mTargetType;
    private boolean mIndexing;

    /**
     * Null until setLogicalPartitionInfos is called, because the no-arg constructor leaves it
     * unset, so every reader below checks for null before iterating.
     */
    private List<LogicalPartitionInfo> mLogicalPartitionInfos;

    public SearchEnvironmentTarget() {
    }

    //
// Attributes
//
    public String getEnvironmentName() {
        return mEnvironmentName;
    }

    public void setEnvironmentName(String environmentName) {
        mEnvironmentName = environmentName;
    }

    public String getEnvironmentOwner() {
        return mEnvironmentOwner;
    }

    public void setEnvironmentOwner(String pEnvironmentOwner) {
        mEnvironmentOwner = pEnvironmentOwner;
    }

    public String getTargetType() {
        return mTargetType;
    }

    public void setTargetType(String pTargetType) {
        mTargetType = pTargetType;
    }

    public boolean isIndexing() {
        return mIndexing;
    }

    public void setIndexing(boolean pIndexing) {
        mIndexing = pIndexing;
    }



    //
// Logical partitions
//
    public List<LogicalPartitionInfo> getLogicalPartitionInfos() {
        return mLogicalPartitionInfos;
    }

    public void setLogicalPartitionInfos(List<LogicalPartitionInfo> pLogicalPartitionInfos) {
        mLogicalPartitionInfos = pLogicalPartitionInfos;
    }

    /**
     * Returns a new list of partition names in list order, so partitions named "a" and "b" give
     * ["a", "b"]. A null partition list gives an empty list, never null. Each element must be
     * non-null, because getLogicalPartitionName is called on it directly. The return type is the
     * raw List, though every element added is a String.
     */
    public List getLogicalPartitionNameList() {
        List<String> names = new ArrayList<String>();
        if (mLogicalPartitionInfos != null) {
            for (LogicalPartitionInfo info : mLogicalPartitionInfos) {
                names.add(info.getLogicalPartitionName());
            }
        }
        return names;
    }

    @Override
    public String toString() {
        // Builds the partition text first. A comma is added only when the builder already holds
        // text, so two partitions P and Q give "P,Q". A null element is printed as "<null>"
        // instead of throwing, unlike getLogicalPartitionNameList.
        StringBuilder lpInfos = new StringBuilder();
        if (mLogicalPartitionInfos != null) {
            for (Iterator stringIterator = mLogicalPartitionInfos.iterator();
                 stringIterator.hasNext(); ) {

                if (lpInfos.length() > 0) {
                    lpInfos.append(",");
                }
                Object value = stringIterator.next();
                lpInfos.append(value == null ? "<null>" : value.toString());
            }
        }
        // The first four labels are joined with no separator between them, giving text such as
        // "mEnvironmentName='e'mEnvironmentOwner='o'...".
        return "SearchEnvironmentTarget{" +
                "mEnvironmentName='" + mEnvironmentName + '\'' +
                "mEnvironmentOwner='" + mEnvironmentOwner + '\'' +
                "mTargetType='" + mTargetType + '\'' +
                "mIndexing='" + mIndexing + '\'' +
                ", mLogicalPartitionInfos= {" + lpInfos.toString() + "} }";
    }
    /**
     * Describes one logical partition of the target. As a static nested class it holds no
     * reference to an enclosing SearchEnvironmentTarget, so it serializes on its own.
     */
    public static class LogicalPartitionInfo
            implements Serializable {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchEnvironmentTarget.java#3 $$Change: 1174377 $";

        private String mLogicalPartitionName;
        private String mContentLabel;
        /**
         * Starts as an empty HashMap so that toString can iterate without a null check. If
         * setSites is passed null, toString then throws NullPointerException.
         */
        private Map<String, String> mSites = new HashMap<String, String>();

        public String getLogicalPartitionName() {
            return mLogicalPartitionName;
        }

        public void setLogicalPartitionName(String pLogicalPartitionName) {
            mLogicalPartitionName = pLogicalPartitionName;
        }

        public String getContentLabel() {
            return mContentLabel;
        }

        public void setContentLabel(String pContentLabel) {
            mContentLabel = pContentLabel;
        }

        public Map<String, String> getSites() {
            return mSites;
        }

        public void setSites(Map<String, String> pSites) {
            mSites = pSites;
        }

        @Override
        public String toString() {

            StringBuilder sites = new StringBuilder();

            // Each entry prints through Map.Entry.toString as "key=value", joined by commas. The
            // order follows the map's own iteration order, which for the default HashMap is
            // unspecified.
            for (Iterator i = mSites.entrySet().iterator(); i.hasNext(); ) {
                String s = i.next().toString();

                if (sites.length() > 0) {
                    sites.append(",");
                }
                sites.append(s);
            }

            return "LogicalPartitionInfo{" +
                    "mLogicalPartitionName='" + mLogicalPartitionName + '\'' +
                    "mContentLabel='" + mContentLabel + '\'' +
                    ", mSites= {" + sites.toString() + '}' +
                    " }";
        }


    }


}
