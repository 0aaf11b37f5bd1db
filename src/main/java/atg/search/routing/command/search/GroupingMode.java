/*
 * Defines the four ways results can be grouped (text, document, field and property) as named
 * constants with ordinals 0 to 3. valueOf resolves a name to its constant.
 */
package atg.search.routing.command.search;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

public class GroupingMode extends Enum {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/GroupingMode.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  static {
    // Registers the nested editor so java.beans property editing can convert text to GroupingMode
    // values.
    PropertyEditorManager.registerEditor(GroupingMode.class, GroupingModeEditor.class);
  }

  /**
   * Protected rather than private, so subclasses can declare further modes.
   */
  protected GroupingMode(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }

  public static final GroupingMode TEXT= new GroupingMode("text", 0);
  public static final GroupingMode DOCUMENT= new GroupingMode("document", 1);
  public static final GroupingMode FIELD= new GroupingMode("field", 2);
  public static final GroupingMode PROPERTY= new GroupingMode("property", 3);
  
  public static class GroupingModeEditor extends EnumEditor {
    /**
     * Class version string
     */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/GroupingMode.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    public Class getEnumClass() {
      return GroupingMode.class;
    }
  }

  /**
   * Returns the GroupingMode for the given name
   */
  public static GroupingMode valueOf(String pName) {
    // Looks up the constant by its name, for example "field" for FIELD, and casts the result.
    return (GroupingMode) lookup(GroupingMode.class, pName);
  }
}  // -------------------------------------
