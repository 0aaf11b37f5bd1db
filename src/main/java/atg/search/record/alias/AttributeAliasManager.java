package atg.search.record.alias;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceMap;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the use of attribute aliases. Allows the setting of attributes
 * of type AttributeAliasResolver which can provide the name of the attribute
 * to be (virtually) aliased for a given context.
 * 
 */
public class AttributeAliasManager extends GenericService {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/record/alias/AttributeAliasManager.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Property: AttributeNameToAliasResolverMap
  //-------------------------------------
  // A dict mapping from attribute name to resolver.
  // Put your personalized atg.search.record.alias.AttributeAliasResolver implementations here
  /** Alias resolver map. Maps attribute names to their resolvers. **/
  private ServiceMap mAttributeNameToAliasResolverMap;

  //-------------------------------------
  /** Property: {@link #mAttributeNameToAliasResolverMap AttributeNameToAliasResolverMap} */
  //-------------------------------------
  /**
   * Set the AttributeNameToAliasResolverMap property
   *
   * @param pAttributeNameToAliasResolverMap - a ServiceMap mapping of String to
   * AttributeAliasResolver, where the keys are attribute names, and the values are the associated resolver object
   * @beaninfo description: A dict mapping from attribute name to resolver.  Put your personalized atg.search.record.alias.AttributeAliasResolver implementations here.
   * @see #mAttributeNameToAliasResolverMap
   **/
  public void setAttributeNameToAliasResolverMap(ServiceMap pAttributeNameToAliasResolverMap) {
    mAttributeNameToAliasResolverMap = pAttributeNameToAliasResolverMap;
  }

  /**
   * Get the AttributeNameToAliasResolverMap property.
   * 
   * @return A ServiceMap mapping of String to AttributeAliasResolver, where
   * the keys are attribute names, and the values are the associated resolver object.
   * @see #mAttributeNameToAliasResolverMap
   */
  public ServiceMap getAttributeNameToAliasResolverMap() {
    return mAttributeNameToAliasResolverMap;
  }

  /**
   * Get the AttributeNameToAliasResolverMap as a non-ServiceMap
   * 
   * (that way subclasses can do overrides.)
   */
  protected Map<String, AttributeAliasResolver> getAttributeNameToAliasResolver() {
    return getAttributeNameToAliasResolverMap();
  }

  /**
   * Given an attribute name (ex. language) and optionally data from the 
   * DynamoHttpServletRequest object, returns the source name for the
   * aliased attribute, if it exists. Returns <code>null</code> if there is no known
   * resolver.
   * 
   * @param pRequest http request data to assist in determining
   * if a resolver is appropriate or not. This can be <code>null</code>.
   * @param pAttributeName attribute to resolve for.
   * @return The source name for the attribute, or <code>null</code>
   *         if there is none. Note that the aliased name might not 
   *         match an actual attribute name.
   */
  public String getSourceNameForAttributeAlias(DynamoHttpServletRequest pRequest,
      String pAttributeName) {

    String strResult = null;

    if (mAttributeNameToAliasResolverMap != null) {

      // This reads the field directly, bypassing getAttributeNameToAliasResolver, so a subclass
      // override of that method does not affect this lookup.
      AttributeAliasResolver resolver = (AttributeAliasResolver)mAttributeNameToAliasResolverMap
          .get(pAttributeName);

      if (resolver != null) {
        if (isLoggingDebug()) {
          logDebug("Found resolver " + resolver + " for " + pAttributeName);
        }

        // The request is passed through and may be null; the resolver must accept that.
        String strResolved = resolver.getSourceNameForAttributeAlias(pRequest, 
                                                                     pAttributeName);
        if (strResolved != null) {
          strResult = strResolved;

          if (isLoggingDebug()) {
            logDebug("Resolved attribute name \"" + pAttributeName + "\" to alias \""
                + strResolved + "\"");
          }
        }
      }
    }
    return strResult;
  }

  /**
   * Add aliases to a record map based on the request objects and the 
   * set of alias resolvers. This will only overwrite existing values in 
   * the map if <code>pReplaceExistingValues</code> is true. Does 
   * not overwrite cases where the alias is the same as the attribute name.
   * 
   * @param pRequest the request. Used by the alias resolver to determine 
   * which alias to associate with an attribute name
   * @param pMap the map to add aliases to. Will only overwrite values
   * if pReplaceExistingValues is true. Set attribute names with the present alias name.
   * @param pReplaceExistingValues if <code>true</code> then the maps values
   * will be replaced if the alias name is already a key.
   */
  public void addAliasesToMap(DynamoHttpServletRequest pRequest, 
                              Map<String, Object> pMap, 
                              boolean pReplaceExistingValues) {

    Map<String, AttributeAliasResolver> mapAttrToAliasResolver = 
      getAttributeNameToAliasResolver();

    // With no resolver map set, the record map is left unchanged.
    if (mapAttrToAliasResolver != null) {
      // loop over
      for (Map.Entry<String, AttributeAliasResolver> entryCur : mapAttrToAliasResolver
          .entrySet()) {

        // cur attribute and resolver
        String strAliasedAttrName = entryCur.getKey();
        // A null resolver value in the map would throw on the call below.
        AttributeAliasResolver resolver = entryCur.getValue();

        // What is the alias?
        String strAliasSource = resolver.getSourceNameForAttributeAlias(pRequest,
                                                                        strAliasedAttrName);

        // If there is an alias, and we are either forcing the replace
        // or there is no current value for that attribute, go ahead and add it
        if (strAliasSource != null
            && (pReplaceExistingValues || null == pMap.get(strAliasedAttrName))) {

          // get the source, if it exists, and add it under the aliased name.
          Object value = pMap.get(strAliasSource);
          // A missing or null source value adds nothing, so an existing value under the aliased
          // name is never overwritten with null. For example, with resolver "title" to "title_en"
          // and the map holding title_en "Hat", "title" becomes "Hat".
          if (value != null) {
            pMap.put(strAliasedAttrName, value);
          }
        }
      }
    }
  }

  /**
   * Get the current map from alias name to source name for the 
   * current state. This is a virtual mapping.
   * 
   * @return <code>Map</code> with keys matching current names for the aliased
   * attribute, and values are the actual attribute names that will be indexed
   * if set.
   */
  public Map<String, String> getCurrentAliasToSourceMap() {
    // The raw Map type is needed for the return type to accept it without a generic cast.
    Map mapResult = new HashMap<String, String>();

    Map<String, AttributeAliasResolver> mapAttrToAliasResolver = 
      getAttributeNameToAliasResolver();

    if (mapAttrToAliasResolver != null) {
      // current request so we can create request based
      // values.
      DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();

      // loop over
      for (Map.Entry<String, AttributeAliasResolver> entryCur : mapAttrToAliasResolver
          .entrySet()) {

        // cur attribute and resolver
        String strAliasedAttrName = entryCur.getKey();
        AttributeAliasResolver resolver = entryCur.getValue();

        // What is the alias?
        String strAliasSource = resolver.getSourceNameForAttributeAlias(request,
                                                                        strAliasedAttrName);

        // If there is an alias add it to the map
        if (strAliasSource != null) {
          // Keys are configured attribute names and values are the resolved source names, so one
          // source can appear under several keys.
          mapResult.put(strAliasedAttrName, strAliasSource);
        }
      }
    }

    return mapResult;
  }
}
