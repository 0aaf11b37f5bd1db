package atg.search.multisite;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Container for site related indexing information.
 */
public class SiteIndexInfo implements Serializable {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/multisite/SiteIndexInfo.java#3 $$Change: 1174377 $";

  /** Content Set Name **/
  private String mContentSetName;

  /** Content Id **/
  private String mContentId;

  /** Target Type */
  private String mTargetType;

  /** The content label for this content set */
  private String mContentLabel;
  
  /** Is Multisite indexing enabled? */
  private boolean mIsMultisite = false;

  /** Site Ids to be associated with this content */
  private Set<String> mSiteIDs = new HashSet<String>();

  /**
   * Constructor
   */
  public SiteIndexInfo() {
  }
  
  public String getContentSetName() {
    return mContentSetName;
  }

  public void setContentSetName(String pContentSetName) {
    mContentSetName = pContentSetName;
  }

  public String getContentId() {
    return mContentId;
  }

  public void setContentId(String pContentId) {
    mContentId = pContentId;
  }
  
  public String getTargetType() {
    return mTargetType;
  }
  
  public void setTargetType(String pTargetType) {
    mTargetType = pTargetType;
  }
  
  /**
   * Retrieve the content label value for this content set.
   * 
   * @return the content label, or null if none has been set
   */
  public String getContentLabel() {
    return mContentLabel;
  }

  /**
   * Set the content label value for this content set.
   * 
   * @param pContentLabel the label to set. May be null.
   */
  public void setContentLabel(String pContentLabel) {
    mContentLabel = pContentLabel;
  }

  /**
   * Returns whether we have defined site ids for the content.
   */
  public boolean isMultisite() {
    return mIsMultisite;
  }

  /**
   * Sets whether we have defined site ids for the content.
   * 
   * @param pIsMultisite
   */
  public void setMultisite(boolean pIsMultisite) {
    // The flag is not derived from getSiteIDs. It can be true while the set is empty, or false
    // while ids are present, so callers must keep the two consistent.
    mIsMultisite = pIsMultisite;
  }
  
  /**
   * Returns the Site Ids we have associated with the content.
   */
  public Set<String> getSiteIDs() {
    // Returns the live set with no setter. Callers add site ids by mutating it directly, and the
    // set starts empty, never null.
    return mSiteIDs;
  }
  
  /**
   * Overridden toString() method to return all property values
   * in a nicely formatted string.
   */
  @Override
  public String toString() {
    // Unset string fields print as "null".
    StringBuffer buf = new StringBuffer();
    buf.append("Content Label: ").append(getContentLabel());
    buf.append(", Target Type: ").append(getTargetType());
    buf.append(", ContentSet Name: ").append(getContentSetName());
    buf.append(", Content Id: ").append(getContentId());
    buf.append(", isMultisite?: ").append(isMultisite());
    buf.append(", siteIDs: ").append(getSiteIDs());
    
    return buf.toString();
  }

}
