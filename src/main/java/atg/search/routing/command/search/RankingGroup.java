package atg.search.routing.command.search;

/**
 * Common contract for nodes in a ranking tree, each rendering itself as an XML fragment.
 */
public interface RankingGroup {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingGroup.java#3 $$Change: 1174377 $";

  /**
   * Gets the XML string representation of the
   * ranking group.
   *
   * @return A <code>String</code> of the XML.
   */
  public String toXML();

}
