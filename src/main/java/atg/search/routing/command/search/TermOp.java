package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Defines the various values as possible constraining operators applied on terms.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermOp.java#3 $$Change: 1174377 $
 */
public class TermOp extends atg.core.util.Enum {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermOp.java#3 $$Change: 1174377 $";

  /**
   * This type declares the same six names as TermLookupOp with the same ordinals, plus stopword
   * and excluded, but the two types are separate classes.
   */
  protected TermOp(String enumName, int ordinalVal ) { super ( enumName, ordinalVal ); }

  /** A required term. */
  public static final TermOp REQUIRED      = new TermOp ( "required", 0 );
  /** A term which must be excluded.  */
  public static final TermOp NEGATIVE      = new TermOp ( "negative", 1 );
  /** The "docreqdisj" operator. */
  public static final TermOp DOC_REQ_DISJ  = new TermOp ( "docreqdisj", 2 );
  /** The "docrequired" operator. */
  public static final TermOp DOC_REQUIRED  = new TermOp ( "docrequired", 3 );
  /** The "docnegative" operator. */
  public static final TermOp DOC_NEGATIVE  = new TermOp ( "docnegative", 4 );
  /** No constraining operation.   */
  public static final TermOp NONE          = new TermOp ( "none", 5 );
  /** The operator for stopword term.   */
  public static final TermOp STOPWORD     = new TermOp ( "stopword", 6 );
  /** The operator for excluded term.   */
  public static final TermOp EXCLUDED     = new TermOp ( "excluded", 7 );

  public static class TermOpEditor extends EnumEditor {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermOp.java#3 $$Change: 1174377 $";
    public Class getEnumClass () { return TermOp.class; }
  }

  static {
    PropertyEditorManager.registerEditor ( TermOp.class, TermOpEditor.class );
  }

  /** @return a TermOp for a given name */
  public static TermOp valueOf(String pName){
    return (TermOp)lookup(TermOp.class, pName);
  }
}
