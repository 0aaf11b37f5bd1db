/*
 * Defines the fixed set of property data types as named instances of atg.core.util.Enum, each with
 * a name and an ordinal from 0 to 6. It also registers a JavaBeans property editor so values can
 * be converted from text, and valueOf finds a constant by a name such as 'integer'.
 */
package atg.search.routing.command.search;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

public class PropType extends Enum {
  
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PropType.java#3 $$Change: 1174377 $";
  private PropType(String enumName, int ordinalVal)
  {
    super(enumName, ordinalVal);
  }

  /** Property editor for PropType values. */
  public static class PropTypeEditor extends Enum.EnumEditor 
  {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PropType.java#3 $$Change: 1174377 $";
    public Class getEnumClass()
    {
      return PropType.class;
    }
  }
  
  static {
    // Registering the editor class with PropertyEditorManager lets bean tooling map PropType
    // properties to PropTypeEditor.
    PropertyEditorManager.registerEditor(PropType.class,
        PropTypeEditor.class);
  }

  
  public static final PropType ENUM = new PropType("enum", 0);
  public static final PropType STRING = new PropType("string", 1);
  public static final PropType INTEGER = new PropType("integer", 2);
  public static final PropType FLOAT = new PropType("float", 3);
  public static final PropType DATE = new PropType("date", 4);
  public static final PropType BOOLEAN = new PropType("boolean", 5);
  public static final PropType INFO = new PropType("info", 6);
  

  /** Looks up the PropType with the given name */
  public static PropType valueOf (String pName)
  {
      // Delegates to Enum.lookup, keyed by this class.
      return (PropType) Enum.lookup (PropType.class, pName);
  }
  
}
