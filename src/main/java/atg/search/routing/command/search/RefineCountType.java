/*
 * Defines a fixed set of two shared constants, "group" with ordinal 0 and "item" with ordinal 1,
 * on top of atg.core.util.Enum. At class load it registers a nested property editor for the type,
 * and valueOf maps a name back to a constant.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class RefineCountType extends atg.core.util.Enum {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefineCountType.java#3 $$Change: 1174377 $";

  protected RefineCountType(String pEnum, int pOrdinal) {
    super(pEnum, pOrdinal);
  }

  public static final RefineCountType GROUP = new RefineCountType("group", 0);
  public static final RefineCountType ITEM = new RefineCountType("item", 1);

  static {
    // Runs after the constants above are built, so PropertyEditorManager can find
    // RefineCountTypeEditor for any bean property of this type.
    PropertyEditorManager.registerEditor(RefineCountType.class, RefineCountTypeEditor.class);
  }

  static public class RefineCountTypeEditor extends atg.core.util.Enum.EnumEditor {
  /**
   * Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefineCountType.java#3 $$Change: 1174377 $";

    public Class getEnumClass() {
      return RefineCountType.class;
    }
  }

  public static RefineCountType valueOf(String pName) {
    return (RefineCountType) lookup(RefineCountType.class, pName);
  }
}
