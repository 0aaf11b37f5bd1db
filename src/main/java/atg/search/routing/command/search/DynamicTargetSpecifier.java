package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.multisite.Site;
import atg.multisite.SiteContext;
import atg.multisite.SiteContextManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds per-request search targeting: content type, content labels and the site IDs a query should
 * cover.
 */
public class DynamicTargetSpecifier implements Serializable {

  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DynamicTargetSpecifier.java#3 $$Change: 1174377 $";

	private List<String> contentLabels;
  private String targetType;
  private List<String> additionalSites;
  private List<String> siteIds = new ArrayList<String>();	
  boolean useContextAdditionalSites;
	boolean enabled;
  
	/**
	 * Returns null or list of content labels for current Search request.
	 */
  public List<String> getContentLabels() {
    return contentLabels;
  }

  /**
   * Returns a String targetType (content type) for current request
   */
  public String getTargetType() {
    return targetType;
  }

  /**
   * Sets one combined targetType and list of content labels for current request
   */
  public void setRequestTargetTypeAndContentLabels(String targetType,
	      List<String> contentLabels){ 
	    this.targetType = targetType;
	    this.contentLabels = contentLabels;
	  }
  
  /**
   * If true, will include all additional sites taken from request target site contexts 
   * for the current search request.
   */
  public boolean isUseContextAdditionalSites() {
    return useContextAdditionalSites;
  }

  /**
   * Set useContextAdditionalSites
   */
  public void setUseContextAdditionalSites(boolean contextAdditionalSites) {
    useContextAdditionalSites = contextAdditionalSites;
  }

  /**
   * Return null or a list of additional sites the current request should reference when
   * executing a query.
   */
  public List<String> getAdditionalSites() {
    return additionalSites;
  }
	  
  /**
   * Sets additional sites list for current request.
   */
  public void setAdditionalSites(List<String> additionalSites) {
    this.additionalSites = additionalSites;
  }
  
  
  /**
   * Set the additional sites for the current request.
   */  
  public void setAdditionalSitesArray(String[] additionalSites) {
    // Reuses the existing list, so a list passed earlier to setAdditionalSites is emptied and
    // refilled in place.
    if(this.additionalSites != null){
      this.additionalSites.clear();
    } else {
      this.additionalSites = new ArrayList<String>();
    }		
    if (additionalSites != null) {
      for(int i=0; i<additionalSites.length; i++)
        this.additionalSites.add(additionalSites[i]);
    }		
    
  }
  
  /**
   * Get the additional sites for the current request.
   */  
  public String[] getAdditionalSitesArray() {
    // Returns null if no additional sites list has ever been set.
    if (getAdditionalSites() == null)
      return null;
    return getAdditionalSites().toArray(new String[0]);
  }

  /**
   * Return the site Ids for the current request
   */
  public List<String> getSiteIds() {
    // Returns a new list each call, so changes to the result never reach this object. When siteIds
    // is null the current site context supplies the base sites; additional sites are then
    // appended, and duplicates are kept.
    List<String> sites = new ArrayList<String>();
    if (siteIds != null) {
      sites.addAll(siteIds);
    }
    else {
      // Reached only after setSiteIds(null), since siteIds starts as an empty list and
      // setSiteIdsArray never stores null.
      sites.addAll(getContextSiteNames());
    }
    if (additionalSites != null) {
      sites.addAll(additionalSites);
    }
    return sites;
  }
  /**
   * Sets the current request's site IDs.
   */
  public void setSiteIds(List<String> siteIds) {
    this.siteIds = siteIds;
  }
  
  /**
   * Set the site IDs for the current request
   * @param siteIds A String array containing the site IDs to set
   */
  public void setSiteIdsArray(String[] siteIds) {
    // A null or empty array leaves the current site IDs unchanged rather than clearing them.
    if (siteIds != null && siteIds.length > 0) {
      setSiteIds(new ArrayList<String>(Arrays.asList(siteIds)));
    }
  } 

  /**
   * Set the site IDs for the current request
   * @param siteIds A comma delimited String containing site
   * IDs to set
   */
  public void setSiteIdsString(String siteIds) {
    // A null string clears the list in place, while a non-null string replaces it; "a,b" gives the
    // two IDs a and b.
    if (siteIds != null) {
      String [] cSites = StringUtils.splitStringAtCharacter(siteIds, ',');
      setSiteIdsArray(cSites);
    }
		else{
			if(this.siteIds != null){
				this.siteIds.clear();
			}
		}
  } 
  
  /**
   * Return the site IDs for the current request as String array
   */
  public String[] getSiteIdsArray() {
    // getSiteIds never returns null, so this always builds an array; each call builds a fresh
    // list.
    if (getSiteIds() == null)
      return null;
    else
      return getSiteIds().toArray(new String[getSiteIds().size()]);
  }
  
  /**
   * Returns true if dynamic search is enabled.
   */
	public boolean isEnabled() {
		return enabled;
	}
	
  /**
   * Enables/disables dynamic targeting.
   */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * A set, so the current site and its additional sites appear once each. With no site context
	 * the result is empty.
	 */
	private Collection<String> getContextSiteNames() {
		Set<String> sites = new HashSet<String>();
		SiteContext sc = SiteContextManager.getCurrentSiteContext();
		if (sc != null) {
      // Additional sites from the context are added only when useContextAdditionalSites is true.
      sites.add(sc.getSite().getId());
      if (isUseContextAdditionalSites()) {
        for (Site addSite : sc.getAdditionalSites()) {
          sites.add(addSite.getId());  
        }
      }
		}
		return sites;
	}
		
}
