/*
 * Defines the five kinds of dictionarysearch request as fixed atg.core.util.Enum constants with
 * ordinals 0 to 4. The static block registers a nested property editor for the class, and valueOf
 * maps a name back to its constant.
 */
package atg.search.routing.command.inspect;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

/**
 * The types of dictionarysearch requests.
 */

public class DictionarySearchType extends Enum {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionarySearchType.java#3 $$Change: 1174377 $";

  public static final DictionarySearchType ALL = new DictionarySearchType("All",0);
  public static final DictionarySearchType CORE = new DictionarySearchType("Core",1);
  public static final DictionarySearchType UNKNOWN = new DictionarySearchType("Unknown",2);
  public static final DictionarySearchType LEARNED = new DictionarySearchType("Learned",3);
  public static final DictionarySearchType CUSTOM = new DictionarySearchType("Custom",4);
  
  static {
    // This runs when the class is initialised, after the constants above have been created,
    // because static initialisers run in the order they appear.
    PropertyEditorManager.registerEditor(DictionarySearchType.class,
        DictionarySearchTypeEditor.class);
  }
  
  /**
   * Being protected, the constructor keeps new instances outside the five constants to this class
   * and its subclasses.
   */
  protected DictionarySearchType(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }
  
  public static class DictionarySearchTypeEditor extends Enum.EnumEditor {
    
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionarySearchType.java#3 $$Change: 1174377 $";

    /**
     * Tells the inherited EnumEditor which Enum class it converts.
     */
    public Class getEnumClass() {
      return DictionarySearchType.class;
    }
  }

  public static DictionarySearchType valueOf(String pName) {
    // The name must match a constant's given name, for example "Core" for CORE. The cast relies on
    // the lookup returning an instance of this class.
    return (DictionarySearchType)Enum.lookup(DictionarySearchType.class, pName);
  }

}
