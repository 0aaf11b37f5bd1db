/*
 * Defines three fixed keyword-matching modes, named "all", "any" and "notany", as constants of a
 * named enum base class, and registers a JavaBeans property editor so the type can be set from
 * text.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class KeywordType extends atg.core.util.Enum {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/KeywordType.java#3 $$Change: 1174377 $";

  private KeywordType(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }
  
  public final static KeywordType ALL = new KeywordType("all", 0);
  public final static KeywordType ANY = new KeywordType("any", 1);
  public final static KeywordType NOTANY = new KeywordType("notany", 2);

  public static class KeywordTypeEditor extends atg.core.util.Enum.EnumEditor {

    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/KeywordType.java#3 $$Change: 1174377 $";

    public Class getEnumClass() {
      return KeywordType.class;
    }
  }

  static {
    // Registering in the static initializer makes the editor available as soon as the class loads;
    // getEnumClass tells the base editor which class's constants to use.
    PropertyEditorManager.registerEditor(KeywordType.class, KeywordTypeEditor.class);
  }

  /**
   * Looks a constant up by the name given to its constructor, so "any" yields ANY.
   */
  public static KeywordType valueOf(String pName) {
    return (KeywordType) lookup(KeywordType.class, pName);
  }
}
