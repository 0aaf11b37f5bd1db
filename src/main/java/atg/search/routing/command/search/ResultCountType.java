/*
 * Defines three fixed counting modes, statement, item and group, as named constants with values 0
 * to 2 on the library's Enum base class. It also provides a property editor and a lookup by name.
 */
package atg.search.routing.command.search;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

/**
 * Controls how results are counted.
 *
 **/
public class ResultCountType extends Enum {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResultCountType.java#3 $$Change: 1174377 $";
  private ResultCountType(String pName, int pVal) {
    super(pName, pVal);
  }


  public static final ResultCountType STATEMENT = new ResultCountType("statement", 0);
  public static final ResultCountType ITEM = new ResultCountType("item", 1);
  
  public static final ResultCountType GROUP = new ResultCountType("group", 2);


  static {
    // Registers the editor when the class loads, so JavaBeans property editing can convert between
    // text and these constants.
    PropertyEditorManager.registerEditor(ResultCountType.class, ResultCountTypeEditor.class);
  }
  public static class ResultCountTypeEditor extends EnumEditor {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResultCountType.java#3 $$Change: 1174377 $";
  @Override
  public Class getEnumClass() {
      return ResultCountType.class;
    }
  }


  /**
   * Looks up the constant whose name matches, such as "item" for ITEM.
   */
  public static ResultCountType valueOf(String pName) {
    return (ResultCountType) Enum.lookup(ResultCountType.class, pName);
  }
}
