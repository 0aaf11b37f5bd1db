package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Defines the various types of possible term counts used in the diagnostic processing of a query.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermCountType.java#3 $$Change: 1174377 $
 * @see Term
 */
public class TermCountType extends atg.core.util.Enum {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermCountType.java#3 $$Change: 1174377 $";

  /**
   * The private constructor limits the instances to the three constants below.
   */
  private TermCountType ( String enumName, int ordinalVal ) { super ( enumName, ordinalVal ); }

  /** Get the diagnostic term count for a term used by any criteria.*/
  public static final TermCountType ANY      = new TermCountType ( "any", 0 );
  /** Get the diagnostic term count for a term used by content criteria */
  public static final TermCountType CONTENT  = new TermCountType ( "content", 1 );
  /** Get the diagnostic term count for a term used by weighted criteria */
  public static final TermCountType WEIGHTED = new TermCountType ( "weighted", 2 );

  public static class TermCountTypeEditor extends EnumEditor {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermCountType.java#3 $$Change: 1174377 $";
    public Class getEnumClass () { return TermCountType.class; }
  }

  /** @return a TermCountType for a given name */
  public static TermCountType valueOf(String pName){
    return (TermCountType)lookup(TermCountType.class, pName);
  }

  static {
    PropertyEditorManager.registerEditor ( TermCountType.class, TermCountTypeEditor.class );
  }
}
