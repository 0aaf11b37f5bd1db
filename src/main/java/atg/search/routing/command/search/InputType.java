package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * This class is used to specify input types.
 */
public class InputType extends atg.core.util.Enum {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/InputType.java#3 $$Change: 1174377 $"; 

  /**
   * Private, so the six constants below are the only instances; their ordinals run 0 to 5 without
   * gaps.
   */
  private InputType(String name, int ordinal) {
    super(name, ordinal);
  }
  
  static {
    // Static initializers run in textual order, so the editor is registered before the constants
    // are built; this lets bean property text convert to InputType.
    PropertyEditorManager.registerEditor( InputType.class,
                                          InputTypeEditor.class );
  }

  /**
   * Names differ from field names: POS keeps capitals and the rest are lower case, so STEM is
   * "stem".
   */
  public static final InputType POS = new InputType("POS", 0);
  public static final InputType LITERAL = new InputType("literal", 1);
  public static final InputType STEM = new InputType("stem", 2);
  public static final InputType EXPANSION = new InputType("expansion", 3);
  public static final InputType CASE = new InputType("case", 4);
  public static final InputType FEATURE = new InputType("feature", 5);

  /**
   * Retrieve the InputType entity for a given string.
   * @param s The string representation.
   * @return The InputType entity.
   */
  public static InputType valueOf(String s) {
    return (InputType)lookup(InputType.class, s);
  }

  /**
   * PropertyEditor class for InputType enumeration.
   */
  public static class InputTypeEditor extends EnumEditor {

    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/InputType.java#3 $$Change: 1174377 $"; 

    public Class getEnumClass() {
      return InputType.class;
    }
  }
}
