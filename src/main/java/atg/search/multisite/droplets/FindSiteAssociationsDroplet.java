package atg.search.multisite.droplets;

import atg.core.util.StringUtils;
import atg.nucleus.naming.ParameterName;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.search.multisite.SiteIndexInfoService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import javax.servlet.ServletException;

/**
 * This droplet figures out the set of sites with which a given set of
 * content IDs and labels are associated.
 * 
 * This droplet acts as a wrapper over the SiteIndexInfoService to query
 * for sites based on content IDs and content labels. If both content IDs
 * and content labels are supplied, the sites associated with both are
 * queried; if only one of them is supplied, the sites associated with that
 * one are queried. If neither is supplied, no sites are output.
 * 
 * Parameters:
 * <dl>
 * <dt>
 * contentIds
 * </dt>
 * <dd>
 *  The content identifiers. The input can either be a String, a Collection
 *  or an array. If a splitRegex is supplied, each value is split with it.
 * </dd>
 * <dt>
 * contentLabels
 * </dt>
 * <dd>
 * The content labels, in the same forms as contentIds.
 * </dd>
 * <dt>
 * splitRegex
 * </dt>
 * <dd>
 * If no split regex is supplied, each input value is treated as a full 
 * identifier or label. If a split regex exists, each input value is split 
 * using the supplied regular expression and the non-blank parts are trimmed.
 * </dd>
 * </dl>
 * 
 * Output:
 * <dl>
 * <dt>
 * sites
 * </dt>
 * <dd>
 * The collection of site items which are associated with the given 
 * content IDs and labels.
 * </dd>
 * <dt>
 * output
 * </dt>
 * <dd>
 * The oparam that is rendered.
 * </dd>
 * </dl>
 * 
 */
public class FindSiteAssociationsDroplet extends DynamoServlet {

  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION="$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/multisite/droplets/FindSiteAssociationsDroplet.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Output parameters.  
  */
  public static final String SITES="sites";
  
  //-------------------------------------
  // Input Parameter names
  //-------------------------------------

  /** the regular expression to split an input string on**/
  public static final ParameterName SPLIT_REGEX = ParameterName.getParameterName("splitRegex");

  /** Input parameter for content identifiers. **/
  public static final ParameterName CONTENT_IDS = ParameterName.getParameterName("contentIds");

  /** Input parameter for labels for which content labels are being queried */
  public static final ParameterName CONTENT_LABELS = ParameterName.getParameterName("contentLabels");


  //-------------------------------------
  // Oparam Parameter names
  //-------------------------------------

  /** 
   * The oparam that the droplet renders; will get back a collection of sites (available as SITES) in this param.
   *
   */
  public static final ParameterName OUTPUT = ParameterName.getParameterName("output");
  
  //-------------------------------------
  // The SiteIndexInfoService service
  //-------------------------------------
  private SiteIndexInfoService mSiteIndexInfoService;
  
  /**
   * @param pService - the site index info service
   */
  public void setSiteIndexInfoService(SiteIndexInfoService pService) {
      mSiteIndexInfoService = pService;
  }
  
  /**
   * @return the site index info service.
   */
  public SiteIndexInfoService getSiteIndexInfoService() {
      return mSiteIndexInfoService;
  }
  
  
  //---------------------------------------------------------------------------
  /**
   * The main entry point of the Droplet.
   * 
   * See above for a description of input parameters for this droplet. 
   * @param pRequest - The DynamoHttpServletRequest
   * @param pResponse - The DynamoHttpServletResponse
   * @exception ServletException
   * @exception IOException
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException  {
    
    // The service is read without a null check; an unset siteIndexInfoService makes the lookups
    // below throw rather than return no sites.
    vlogDebug("siteIndexInfoService: {0.absoluteName}", getSiteIndexInfoService());
    //
    // Get the split regular expressions if any
    Object splitObj = pRequest.getObjectParameter( SPLIT_REGEX );
    String splitRegex = null;
    
    if (splitObj != null) {
        // A non-String splitRegex value throws ClassCastException here, before any content
        // parameter is read.
        splitRegex = (String) splitObj;
    }
    
    // Figure out IDs or labels that may be supplied.  If the split
    // regex is non null, it will be used to split the input parameter
    // 
    Collection<String> contentIdsParam = getContentParams(pRequest, CONTENT_IDS, splitRegex);
    // Each result is null only when its parameter is absent; a supplied but empty or unconvertible
    // value gives an empty collection, which still counts as supplied in the branches below.
    Collection<String> contentLabelsParam = getContentParams(pRequest, CONTENT_LABELS, splitRegex);
    
    // hold to collection of site items
    Collection<RepositoryItem> siteItems = new HashSet<RepositoryItem>();

    // Determine whether or not we have
    // to look for content IDs or 
    // content labels or for both
    // 
    try {
        // which to deal with
        if (contentIdsParam != null && contentLabelsParam != null) {
            // The sets are handed to the service together only when both parameters were given, so
            // the service decides how IDs and labels combine.
            siteItems.addAll(getSiteIndexInfoService().getSitesAssociatedWithContentIdsAndLabels(contentIdsParam, contentLabelsParam));          
        } else if (contentIdsParam != null) {
            siteItems.addAll(getSiteIndexInfoService().getSitesAssociatedWithContentIds(contentIdsParam));
        } else if (contentLabelsParam != null) {
            siteItems.addAll(getSiteIndexInfoService().getSitesAssociatedWithContentLabels(contentLabelsParam));
        }
    } catch (RepositoryException re) {
        // A repository failure is logged and the oparam still renders, with sites holding whatever
        // was added before the failure, usually nothing.
        vlogError(re, "Error retrieving site assocations for contentIds {0} and " +
                "contentLabels: {1}", contentIdsParam, contentLabelsParam);
    }
    // The HashSet drops a site item returned more than once.
    vlogDebug("sites: {0}", siteItems);
    // Set parameter to new value
    pRequest.setParameter(SITES, siteItems);
    // Render output oparam
    pRequest.serviceLocalParameter(OUTPUT, pRequest, pResponse);

  }  // end of service method

  //---------------------------------------------------------------------------
  /**
   * Get the content params associated with the input. If a SPLIT_REGEX is supplied,
   * each input value is split with it and the parts are returned in a collection. 
   * If a SPLIT_REGEX is not supplied, the input can be be either a singular string, 
   * or can an array or a collection of values. 
   * 
   * @param pRequest the dynamoHttpServletRequest passed to the service method
   * @param pParamName the parameter name (either CONTENT_IDS or CONTENT_LABELS)
   * @param pSplitRegex the split regular expression as supplied to SPLIT_REGEX.
   * @return the content IDS or labels. Returns null if the parameter is not supplied.
   */
  protected Collection<String> getContentParams(DynamoHttpServletRequest pRequest, 
                                                ParameterName pParamName, 
                                                String pSplitRegex) {
      Collection<String> parameterValues = null;
      // Null here means the parameter was never set; that null is passed through unchanged so the
      // caller can tell absent from empty.
      Object paramObjs = pRequest.getObjectParameter(pParamName);
    
      if (isLoggingDebug()) {
          logDebug(pParamName + " parameters are: " + paramObjs);
      }

      if ( paramObjs != null ) {
          // Conversion only happens for a present value, so the result below is either null or a
          // non-null collection.
          parameterValues = getParameterAsCollection(paramObjs, pSplitRegex);
      }
      if (isLoggingDebug()) {
          logDebug("  parameters as collection are: " + parameterValues);
      }
      return parameterValues;
    
   }
  //---------------------------------------------------------------------------
  /**
   * Given a valid string, split the string into an array of values based on the 
   * regular expression supplied to the droplet and sets the trimmed non-blank 
   * values in a collection.
   * 
   * @param pResult the collection to add the values to
   * @param pValue the string to split 
   * @param pRegex the regular expression to split on
   */
  protected void splitAndAddValues(Collection<String> pResult, String pValue, String pRegex) {
      
      // String.split drops trailing empty strings, and a leading separator yields one empty first
      // part; the blank check below discards it. For example "a, ,b" split on "," gives "a", " ",
      // "b", and only "a" and "b" are kept.
      String[] vals = pValue.split(pRegex);  
      // String.split never returns null, so this check never fails.
      if (vals != null) {
          for (String sv : vals) {
              if (!StringUtils.isBlank(sv)) {  
                  // Parts are trimmed only after the blank test, so a part of spaces is dropped
                  // rather than added as an empty string.
                  pResult.add(sv.trim());
              }
          }
      }
  }
  
  //---------------------------------------------------------------------------
  /**
   * This method will convert a parameter to a Collection.  
   * 
   * @param pObj - Object, a string, a collection or an array; the string values 
   * of the elements are used.
   * @param pSplitRegex - the regex to split on supplied to the droplet. 
   * 
   * @return Collection - A collection which may be empty, but will not be null.
   */
  protected Collection<String> getParameterAsCollection(Object pObj, String pSplitRegex) {    
    // A HashSet is used so duplicate values collapse and the order of the input is not kept.
    Collection<String> result = new HashSet<String>();
    if (pObj != null) {
      
      if (pObj instanceof String) {
          // A blank regex counts as no regex, so a whitespace-only splitRegex leaves the whole
          // string as one value.
          if (!StringUtils.isBlank(pSplitRegex)) {
              splitAndAddValues(result, (String) pObj, pSplitRegex);
          } else {
              // Without a regex the string is kept as is, untrimmed and even if blank.
              result.add((String) pObj);
          }
      } else if (pObj instanceof Object[]) {
          // Object[] matches arrays of any reference type, such as String[]; primitive arrays fall
          // through to the error branch.
          for (Object ss : (Object[])pObj) {
              // Null elements are skipped instead of being added as the text "null".
              if (ss != null) {
                  String str = ss.toString();

                  if (!StringUtils.isBlank(pSplitRegex)) {
                      splitAndAddValues(result, str, pSplitRegex);
                  } else {
                      result.add(str);
                  }
              }
          }  
      } else if (pObj instanceof Collection<?>) {
          // The cast is unchecked, so the ClassCastException branch is not reached by plain
          // Collection inputs; elements are read only through toString.
          try {
              for (Object obj : (Collection<Object>) pObj) {
                  if (obj != null) {
                      if (!StringUtils.isBlank(pSplitRegex)) {
                          splitAndAddValues(result, obj.toString(), pSplitRegex);
                      } else {
                          result.add(obj.toString());
                      }
                  }
              }
          } catch (ClassCastException cce) {
              vlogError(cce, "Can't convert collection type");
          } 
      } else {
        // An unsupported type is logged and an empty set is returned, which callers treat as a
        // supplied value with no entries.
        vlogError("getParameterAsCollection() can't convert type:", pObj);
      }
    }
    return result;
  }
}
