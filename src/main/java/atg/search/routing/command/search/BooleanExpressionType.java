package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Specifies an operator (or, and, not) that is used to combine expressions.
 * <p>
 * This class extends <code>atg.core.util.Enum</code>. 
 * </p>
 * <p>
 * This class has three members: 
 * <ul>
 *   <li>Or Enum</li>
 *   <li>And Enum</li>
 *   <li>Not Enum</li>
 * </ul>
 * </p>
 */
public class BooleanExpressionType extends atg.core.util.Enum {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanExpressionType.java#3 $$Change: 1174377 $";

  /**
   * Creates a new instance of a BooleanExpressionType object.
   * 
   * @param pName     name for the enum.
   * @param pOrdinal  ordinal value for the enum.
   */
  private BooleanExpressionType(String pName, int pOrdinal) {
    // Instances exist only as the constants below, so identity comparison matches equality by
    // name.
    super(pName, pOrdinal);
  }

  /**
   * Or BooleanExpressionType.
   */
  public static final BooleanExpressionType OR = 
    new BooleanExpressionType("or", 0);

  /**
   * And BooleanExpressionType.
   */
  public static final BooleanExpressionType AND = 
    new BooleanExpressionType("and", 1);

  /**
   * Not BooleanExpressionType.
   */
  public static final BooleanExpressionType NOT = 
    new BooleanExpressionType("not", 2);	

  /*
   * Set the PropertyEditor for this class to convert Strings 
   * to BooleanExpressionType objects.
   */
  static {
    // Registered in a static block so that string-to-type conversion works once this class is
    // loaded.
    PropertyEditorManager.registerEditor(
      BooleanExpressionType.class, 
      BooleanExpressionTypeEditor.class);
  }

  /**
   * Convenience class to register an Enum's PropertyEditor.
   */
  public static class BooleanExpressionTypeEditor 
    extends atg.core.util.Enum.EnumEditor {

    /**
     * Class version string
     */
    public static final String CLASS_VERSION = 
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanExpressionType.java#3 $$Change: 1174377 $";

    /**
         * {@inheritDoc}
         */
    @Override
    public Class getEnumClass() {
      return BooleanExpressionType.class;
    }

  }

  /**
   * Gets a <code>BooleanExpressionType</code> object by name.
   * 
   * @param pName  a <code>string</code> specifying the name of the
   *               <code>BooleanExpressionType</code> object.
   * @return the <code>BooleanExpressionType</code> object.
   */
  public static BooleanExpressionType valueOf(String pName) {
    // The lookup matches the names "or", "and" and "not" given to the constants.
    return (BooleanExpressionType) lookup(
      BooleanExpressionType.class, pName);
  }

}
