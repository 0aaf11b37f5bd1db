/*
 * Gives constraints an XML round trip: setXml hands the string to getParser and feeds the parser's
 * root node to createFromParser, while getXml returns toString.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageParser;

/**
 * The base class for other constraints.
 * 
 * @see DocumentSetConstraint
 */
public abstract class BaseConstraint extends
  DocumentSetConstraint {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BaseConstraint.java#3 $$Change: 1174377 $";

  /**
   * Default constructor
   */
  protected BaseConstraint() {
  }

  /**
         * {@inheritDoc}
         */
  @Override
  public void setXml(String pXml) {
    SearchMessageParser parser = 
      getParser(pXml);
    // When getParser returns null, setXml returns without changing the object.
    if (parser != null) {
      createFromParser(parser.getRoot());
    }
  }

  @Override
  public String getXml() {
    return toString();
  }

}
