package atg.repository.search.indexing.specifier;

import atg.beans.LocalePropertyEditorManager;

import java.beans.PropertyEditorManager;

/**
 * A PropertyType can convert strings or integers to these values.
 */
public class PropertyTypeEnum extends atg.core.util.Enum
{
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/repository/search/indexing/specifier/PropertyTypeEnum.java#3 $$Change: 1174377 $";
  
  /** Keep the constructor private - no one else will instantiate this */
  private PropertyTypeEnum (String pName, int pOrdinal)
  {
	  super(pName, pOrdinal);
  }

  /**
   * UNKNOWN uses ordinal -1 so it cannot collide with a real type, and it serves as the fallback
   * for failed lookups.
   */
  public static final PropertyTypeEnum UNKNOWN = new PropertyTypeEnum ("unknown",-1);
  public static final PropertyTypeEnum BOOLEAN = new PropertyTypeEnum ("boolean", 0);
  public static final PropertyTypeEnum DATE = new PropertyTypeEnum ("date", 1);
  public static final PropertyTypeEnum ENUM = new PropertyTypeEnum ("enum", 2);
  public static final PropertyTypeEnum FLOAT = new PropertyTypeEnum ("float", 3);
  public static final PropertyTypeEnum INTEGER = new PropertyTypeEnum ("integer", 4);
  public static final PropertyTypeEnum STRING = new PropertyTypeEnum ("string", 5);
  public static final PropertyTypeEnum TEXT = new PropertyTypeEnum ("text", 6);
  public static final PropertyTypeEnum INFO = new PropertyTypeEnum ("info", 7);
  public static final PropertyTypeEnum UNSPECIFIED = new PropertyTypeEnum ("unspecified", 8);
  public static final PropertyTypeEnum IGNORE = new PropertyTypeEnum ("ignore", 9);
  /**
   * Ordinals 0 to 10 are the integer codes accepted by getEnumFromInt; changing them changes the
   * meaning of stored codes.
   */
  public static final PropertyTypeEnum GEOCODE = new PropertyTypeEnum ("geocode", 10);

  /**
   * Registers the property editors for this enum.
   */
  static
  {
    // register the PropertyTypeEnum class for property editting
    PropertyEditorManager.registerEditor(PropertyTypeEnum.class, PropertyTypeEditor.class);
    // Both editors are registered when the class loads, so the constants exist before any editor
    // is used.
    LocalePropertyEditorManager.registerEditor(PropertyTypeEnum.class, LocalePropertyTypeEditor.class);
  }
  
  public static class PropertyTypeEditor extends EnumEditor
  {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/repository/search/indexing/specifier/PropertyTypeEnum.java#3 $$Change: 1174377 $";
    public Class getEnumClass() {
      return PropertyTypeEnum.class;
    }
  }
  
  /**
   * Return the ordinal as the integer value for the enum
   */
  public int getIntValue()
  {
    return getOrdinal();
  }
  
  public static class LocalePropertyTypeEditor extends LocaleEnumEditor
  {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/repository/search/indexing/specifier/PropertyTypeEnum.java#3 $$Change: 1174377 $";
    public Class getEnumClass() 
    {
      return PropertyTypeEnum.class;
    }
  }

  /**
   * <p>Return a PropertyTypeEnum for a string.
   * Defaults to UNKNOWN for invalid name strings.
   * @param pString string of the property type.
   * @return enum for the name (null if pString is null)
   */
  public static PropertyTypeEnum getEnumFromString(String pString)
  {
    if (pString == null) return null;
    // special case the transformation, and some variants
    if (pString.equals("number")) {
      // "number" maps to INTEGER and "bool" to BOOLEAN before lookup; all other names must match
      // exactly.
      pString = "integer";  
    } else if (pString.equals("bool")) {
      pString = "boolean";
    }

    // Lookup goes through the UNKNOWN instance, which can reach every constant of this enum class.
    return (PropertyTypeEnum)UNKNOWN.lookup(pString);
  }

  /**
   * Return a PropertyTypeEnum for an integer code.
   * Defaults to UNKNOWN for invalid integer codes.
   * @param pOrdinal integer index of the property type.
   * @return enum for the ordinal
   */
  public static PropertyTypeEnum getEnumFromInt(int pOrdinal)
  {
    return (PropertyTypeEnum)UNKNOWN.lookup(pOrdinal);
  }
  
  /**
   * Get the Class for the PropertyTypeEnum.
   * 
   * @param pEnum  The enum.
   * 
   * @return       Get the Class for the PropertyTypeEnum.
   */
  public static Class getClassFromEnum(PropertyTypeEnum pEnum)
  {
    Class type = null;
    if(pEnum == INTEGER)
    {
      type = Integer.class;
    }
    else 
    if(pEnum == FLOAT)
    {
      type = Float.class;
    }
    else 
    if(pEnum == BOOLEAN)
    {
      type = Boolean.class;
    }
    else
    {
      // Every type other than INTEGER, FLOAT and BOOLEAN maps to String, including DATE, GEOCODE,
      // UNKNOWN and null.
      type = String.class;
    }
    
    return type;
  }

} // end of class PropertyTypeEnum
