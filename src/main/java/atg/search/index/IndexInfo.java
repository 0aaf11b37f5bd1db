package atg.search.index;

import atg.search.multisite.SiteIndexInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  A class used to keep track of update scheduling info
 *
 * @beaninfo
 *  description:  This class keeps certain info necessary to schedule index updates.
 *  displayName:  IndexInfo
 */
public class IndexInfo implements Serializable
{

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/index/IndexInfo.java#3 $$Change: 1174377 $";
  
  /* Incremental state adjustment modes */
  public enum IncrementalStateAdjustment {
    DEFAULT, 
    ADD, 
    REMOVE, 
    NOOP
  };

  /**
   * Content id used when no specific index update is named. isDefaultContentId compares against
   * this value.
   */
  public static final String DEFAULT_CONTENT_ID = "DEFAULT";

  /** 
   * Id for the index update(s) to be affected by this change. 
   **/
  private String                mContentId = DEFAULT_CONTENT_ID;
  
  /* A flag used to assist in state management */
  private IncrementalStateAdjustment mIncrementalStateAdjustment = IncrementalStateAdjustment.DEFAULT;

  /**
   * Starts empty and non-null. The setter can replace it with any map, including null, which would
   * make createLegacyInstance and toString see that value.
   */
  private Map<String, Serializable> mContentSetMap = new HashMap<String, Serializable>();
  
  /** Site Indexing information used for Multi-Site indexing **/
  private SiteIndexInfo mSiteIndexInfo;

  /**
   * Retrieve SiteIndexInfo
   * @return SiteIndexInfo 
   */
  public SiteIndexInfo getSiteIndexInfo() {
    return mSiteIndexInfo;
  }

  /**
   * Set SiteIndexInfo
   * @param pSiteIndexInfo
   */
  public void setSiteIndexInfo(SiteIndexInfo pSiteIndexInfo) {
    mSiteIndexInfo = pSiteIndexInfo;
  }
  
  public void setIncrementalStateAdjustment(IncrementalStateAdjustment pAdj)
  {
    mIncrementalStateAdjustment = pAdj;
  }

  public IncrementalStateAdjustment getIncrementalStateAdjustment()
  {
    return mIncrementalStateAdjustment;
  }

  public void setContentId(String pContentId)
  {
    mContentId = pContentId;
  }
  
  public String getContentId()
  {
    return mContentId;
  }
  
  public boolean isDefaultContentId()
  {
    // Compared with the constant first, so a null content id returns false instead of throwing.
    return DEFAULT_CONTENT_ID.equals(getContentId());
  }
  
  public Map<String, Serializable> getContentSetMap() {
    return mContentSetMap;
  }

  public void setContentSetMap(Map<String, Serializable> pContentSetMap) {
    mContentSetMap = pContentSetMap;
  }

  /**
   * Create the legacy form of this object
   * 
   * @return an instance with default settings
   */
  public IndexInfo createLegacyInstance()
  {
    // Builds a fresh instance and ignores this object's state. It adds a single default
    // content-set entry and an empty SiteIndexInfo, whose multisite flag is false and site-id set
    // is empty.
    IndexInfo ii = new IndexInfo();
    ii.getContentSetMap().put(DEFAULT_CONTENT_ID, "Default");
    ii.setSiteIndexInfo(new SiteIndexInfo());
    return ii;
  }

  /**
   * String representation of this object
   * 
   * @return string representation in a concise format
   * @see Object#toString()
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    
    sb.append("{contentId=").append(getContentId());
    sb.append(", incrementalStateAdjustment=").append(getIncrementalStateAdjustment());
    sb.append(", contentSetMap=").append(getContentSetMap());
    sb.append(", siteIndexInfo=").append(getSiteIndexInfo());
    sb.append("}");
    return sb.toString();
  }

}
