package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Defines the various values as possible constraining operators applied on terms.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermLookupOp.java#3 $$Change: 1174377 $
 */
public class TermLookupOp extends atg.core.util.Enum {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermLookupOp.java#3 $$Change: 1174377 $";

  /**
   * The constructor is protected rather than private, so a subclass could add further constants.
   */
  protected TermLookupOp(String enumName, int ordinalVal ) { super ( enumName, ordinalVal ); }

  /** A required term. */
  public static final TermLookupOp REQUIRED      = new TermLookupOp ( "required", 0 );
  /** A term which must be excluded.  */
  public static final TermLookupOp NEGATIVE      = new TermLookupOp ( "negative", 1 );
  /** The "docreqdisj" operator. */
  public static final TermLookupOp DOC_REQ_DISJ  = new TermLookupOp ( "docreqdisj", 2 );
  /** The "docrequired" operator. */
  public static final TermLookupOp DOC_REQUIRED  = new TermLookupOp ( "docrequired", 3 );
  /** The "docnegative" operator. */
  public static final TermLookupOp DOC_NEGATIVE  = new TermLookupOp ( "docnegative", 4 );
  /** No constraining operation.   */
  public static final TermLookupOp NONE          = new TermLookupOp ( "none", 5 );

  public static class TermOpEditor extends EnumEditor {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermLookupOp.java#3 $$Change: 1174377 $";
    public Class getEnumClass () { return TermLookupOp.class; }
  }

  static {
    PropertyEditorManager.registerEditor ( TermLookupOp.class, TermOpEditor.class );
  }

  /** @return a TermLookupOp for a given name */
  public static TermLookupOp valueOf(String pName){
    return (TermLookupOp)lookup(TermLookupOp.class, pName);
  }
}
