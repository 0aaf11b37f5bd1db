package atg.search.record.alias;

import atg.servlet.DynamoHttpServletRequest;

/**
 * Determine if an attribute name should be replaced by
 * another value based on the request and the current attribute name.
 * 
 * Example: {@link LocalizedAttributeAliasResolver} resolves an attribute
 * name to a locale specific attribute name, so that one aliased name can
 * be used across all languages.
 */
public interface AttributeAliasResolver {

  /** Class version string */
  String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/record/alias/AttributeAliasResolver.java#3 $$Change: 1174377 $";


  /**
   * Return the source name associated with the given attribute name.
   * 
   * Return null if there is to be no virtual source for a mapping.
   * 
   * @param pRequest request object, can be <code>null</code>.
   * @param pAttributeName attribute name to resolve
   * @return The name of the attribute that the input attribute 
   *         name is aliased to, or <code>null</code> if there 
   *         is none. The attribute name can be the same as the 
   *         <code>pAttributeName</code>.
   */
  String getSourceNameForAttributeAlias(DynamoHttpServletRequest pRequest,
      String pAttributeName);
}
