/*
 * Defines three fixed item kinds, Structured, Unstructured and PrefAnswer, as named instances with
 * ordinals 0 to 2 built on an enum base class. A nested editor lets the kinds be edited as bean
 * properties, and valueOf resolves a name back to its instance.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class ItemType extends atg.core.util.Enum
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemType.java#3 $$Change: 1174377 $";
  
  public static final ItemType STRUCTURED;
  public static final ItemType UNSTRUCTURED;
  public static final ItemType PREF_ANSWER;

  static {
    // The editor is registered with PropertyEditorManager before the constants are created, so
    // bean tooling maps ItemType properties to ItemTypeEditor.
    PropertyEditorManager.registerEditor(ItemType.class, ItemTypeEditor.class);
    STRUCTURED = new ItemType("Structured", 0);
    UNSTRUCTURED = new ItemType("Unstructured", 1);
    PREF_ANSWER = new ItemType("PrefAnswer", 2);
  }

  protected ItemType(String enumName, int ordinalVal)
  {
    super(enumName, ordinalVal);
  }

  public static class ItemTypeEditor extends atg.core.util.Enum.EnumEditor
  {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemType.java#3 $$Change: 1174377 $";

    public Class getEnumClass() {
      return ItemType.class;
    }
  }


  public static ItemType valueOf(String pName) {
    // Looks the name up among the ItemType instances through the inherited lookup and casts the
    // result.
    return (ItemType)lookup(ItemType.class, pName);
  }
}
