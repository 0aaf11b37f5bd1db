package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Specifies the Boolean mode of the query.  This class is used by the BooleanLogic class
 * to specify how the query terms are logically combined for processing.  Valid values are
 * "or", "and", "fullBooleanDoc", "fullBooleanStmt", "simpleBoolean" and "implicitItemAnd".
 * 
 * @see BooleanLogic
 */
public class BooleanMode extends atg.core.util.Enum {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanMode.java#3 $$Change: 1174377 $";

  /**
   * Creates an instance of a BooleanMode object.
   * 
   * @param pName     The value of the attribute.
   * @param pOrdinal  The ordinal representation of the value.
   */
  private BooleanMode(String pName, int pOrdinal) {
    // Ordinals are 0 to 5 in declaration order; new modes need a distinct name and ordinal.
    super(pName, pOrdinal);
  }

  /**
   * Query is in "or" mode.
   */
  public static final BooleanMode OR = 
    new BooleanMode("or", 0);

  /**
   * Query is in "and" mode.
   */
  public static final BooleanMode AND = 
    new BooleanMode("and", 1);

  /**
   * Fully boolean query document
   */
  public static final BooleanMode FULL_BOOLEAN_DOC = 
    new BooleanMode("fullBooleanDoc", 2);

  /**
   * Fully boolean query statement
   */
  public static final BooleanMode FULL_BOOLEAN_STMT = 
    new BooleanMode("fullBooleanStmt", 3);

  /**
   * Simple boolean query.
   */
  public static final BooleanMode SIMPLE_BOOLEAN = 
    new BooleanMode("simpleBoolean", 4);

  /**
   * Implicit "and" on item.
   */
  public static final BooleanMode IMPLICIT_ITEM_AND = 
    new BooleanMode("implicitItemAnd", 5);

  /**
   * Register an enum editor that converts Strings to BooleanMode objects.
   */
  static {
    // Registered in a static block so that a string such as "fullBooleanDoc" converts to a
    // BooleanMode once this class is loaded.
    PropertyEditorManager.registerEditor(
      BooleanMode.class, 
      BooleanModeEditor.class);
  }

  /**
   * BooleanModeEditor is used to register BooleanMode objects with their corresponding 
   * strings in the PropertyEditorManager.
   */
  public static class BooleanModeEditor 
    extends atg.core.util.Enum.EnumEditor {

    /**
     * Class version string
     */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanMode.java#3 $$Change: 1174377 $";

    /**
         * {@inheritDoc}
         */
    @Override
    public Class getEnumClass() {
      return BooleanMode.class;
    }

  }

  /**
   * Gets a BooleanMode object by name.
   * 
   * @param pName  The name of the BooleanMode object.
   * @return the BooleanMode object requested.
   */
  public static BooleanMode valueOf(String pName) {
    // Names are matched against the names given to the constants, for example "implicitItemAnd".
    return (BooleanMode) lookup(BooleanMode.class, pName);
  }

}
