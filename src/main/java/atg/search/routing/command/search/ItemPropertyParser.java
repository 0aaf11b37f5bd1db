/*
 * Gives callers outside this package a public way to build an ItemProperty from a property node,
 * because ItemProperty.fromXmlParser is package-private.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

public class ItemPropertyParser
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemPropertyParser.java#3 $$Change: 1174377 $";
  
  public static ItemProperty getItemProperty(SearchMessageNode xml) {
    return ItemProperty.fromXmlParser(xml);
  }
}
