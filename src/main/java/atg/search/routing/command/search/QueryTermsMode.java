package atg.search.routing.command.search;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

/**
 * Represents a list of constants that can be used as the "mode" attribute for
 * the query_terms element. The mode attribute determines how the bSearchable
 * value from the cherryPicked tag will be combined.
 */

@SuppressWarnings("unchecked")
public class QueryTermsMode extends Enum {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryTermsMode.java#3 $$Change: 1174377 $";

  private QueryTermsMode(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }

  public final static QueryTermsMode OR = new QueryTermsMode("or", 0);

  public final static QueryTermsMode ITEM_AND = new QueryTermsMode("itemAnd", 1);

  public final static QueryTermsMode FULL_BOOLEAN_DOC = new QueryTermsMode(
      "fullBooleanDoc", 2);

  public final static QueryTermsMode FULL_BOOLEAN_STMT = new QueryTermsMode(
      "fullBooleanStmt", 3);

  public final static QueryTermsMode SIMPLE_BOOLEAN = new QueryTermsMode(
      "simpleBoolean", 4);

  public final static QueryTermsMode STMT_AND = new QueryTermsMode("stmtAnd", 5);

  public final static QueryTermsMode KEYWORD = new QueryTermsMode("keyword", 6);

  public final static QueryTermsMode IMPLICIT_ITEM_AND = new QueryTermsMode("implicitItemAnd", 7);

  static {
    PropertyEditorManager.registerEditor(QueryTermsMode.class,
      QueryTermsModeEditor.class);
  }

  public static class QueryTermsModeEditor extends Enum.EnumEditor {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryTermsMode.java#3 $$Change: 1174377 $";

    @Override
    public Class getEnumClass() {
      return QueryTermsMode.class;
    }
  }

  /**
   * Equivalent to calling Enum.lookup(QueryTermsMode.class, pName), but
   * typecast to a QueryTermsMode.
   * 
   * @param pName
   *          enumerated value name
   * @return corresponding QueryTermsMode if found, otherwise null
   * @see atg.core.util.Enum#lookup(java.lang.Class, java.lang.String)
   */
  public static QueryTermsMode valueOf(String pName) {
    return (QueryTermsMode) Enum.lookup(QueryTermsMode.class, pName);
  }

}
