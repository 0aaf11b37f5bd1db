package atg.search.routing.command.inspect;

import java.beans.PropertyEditorManager;

/**
 * The types of checks that can occur in the audit report.
 */
 
public class CheckGroupType
  extends atg.core.util.Enum
{
  
  //----------------------------------------------------------------------------
  // Static Constants
  //----------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
    + "routing/command/inspect/CheckGroupType.java#3 $$Change: 1174377 $";
    
  /**
   * Default constructor.
   * @param enumName the name of the type.
   * @param ordinalVal a sequence number that identifies each type uniquely.
   */
  private CheckGroupType(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }

  /**
   * Each string name is what valueOf looks up, and each ordinal must be unique among the types.
   */
  public static final CheckGroupType PER_ITEM =
    new CheckGroupType("per_item", 0);

  public static final CheckGroupType SINGLE_VALUE =
    new CheckGroupType("prop_single", 1);

  public static final CheckGroupType LONG_STRING =
    new CheckGroupType("prop_long_str", 2);

  public static final CheckGroupType NON_ALPHA =
    new CheckGroupType("text_only_num", 3);

  public static final CheckGroupType SMALL_TEXT =
    new CheckGroupType("text_small_content", 4);

  public static final CheckGroupType MULTIPLE_TEXT =
    new CheckGroupType("text_multi_instance", 5);

  // register the property editor
  static {
    // The editor is registered when the class loads, so string-to-type conversion through the
    // beans API works once any constant is touched.
    PropertyEditorManager.registerEditor(CheckGroupType.class,
                                         CheckGroupTypeEditor.class);
  }

  //-------------------------------------
  /**
   * Converts a string value into a <CODE>CheckGroupType</CODE> object.
   * 
   * @param name
   * @return the CheckGroupType object corresponding to name
   */
  public static CheckGroupType valueOf(String name){
    // The result comes from the lookup on the name registered for each constant, so
    // valueOf("per_item") gives PER_ITEM.
    return (CheckGroupType) lookup(CheckGroupType.class,name);
  }

  //-------------------------------------
  /**
   * CheckGroupType Property Editor class to convert the string to an enumerated type.
   *
   */
  public static class CheckGroupTypeEditor extends atg.core.util.Enum.EnumEditor {

    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
      + "routing/command/inspect/CheckGroupType.java#3 $$Change: 1174377 $";
    
    public Class getEnumClass(){
      return atg.search.routing.command.inspect.CheckGroupType.class;
    }
  }

}
