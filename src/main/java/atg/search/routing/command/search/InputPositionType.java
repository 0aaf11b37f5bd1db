/*
 * Defines five position constants, first to fourth and last, with ordinals 0 to 4, and maps a name
 * to its constant through valueOf. A nested editor is registered so java.beans property editing
 * can convert these values.
 */
package atg.search.routing.command.search;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

public class InputPositionType extends Enum {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/InputPositionType.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /**
   * Private, so the five constants below are the only instances and can be compared by identity.
   */
  private InputPositionType(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }

  public final static InputPositionType FIRST = new InputPositionType("first", 0);
  public final static InputPositionType SECOND = new InputPositionType("second", 1);
  public final static InputPositionType THIRD = new InputPositionType("third", 2);
  public final static InputPositionType FOURTH = new InputPositionType("fourth", 3);
  /**
   * LAST has ordinal 4, one past FOURTH, so the ordinals follow position order.
   */
  public final static InputPositionType LAST = new InputPositionType("last", 4);

  static {
    // Registers InputPositionTypeEditor as the property editor for this class when the class
    // initializes.
    PropertyEditorManager.registerEditor(InputPositionType.class, InputPositionTypeEditor.class);
  }

  public static class InputPositionTypeEditor extends EnumEditor {
    /**
     * Class version string
     */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/InputPositionType.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    public Class getEnumClass() {
      return InputPositionType.class;
    }
  }

  /**
   * Returns the InputPositionType for the given name
   */
  public static InputPositionType valueOf(String pName) {
    // Resolves a name such as "last" to its constant through the inherited lookup and casts the
    // result.
    return (InputPositionType) lookup(InputPositionType.class, pName);
  }
}
