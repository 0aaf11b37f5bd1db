package atg.search.routing.command.indexing;

/**
 *  Enumeration of different types of documents supported by
 *  SetDocument.  You can html, inso, pdf, xhtml, xml, or text docs.
 *
 */
public class DocType extends atg.core.util.Enum {
  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DocType.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DocType.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------

  private DocType(String enumName, int ordinalVal) {
    // The ordinal must be unique per type, because getOrdinalString sends it as the DocType value.
    super(enumName, ordinalVal);
  }

  //------------------------------------------------------------

  public static final DocType UNKNOWN = new DocType("unknown", 0);
  /**
   * Ordinals 0 to 6 are sent over the wire, so renumbering or reordering these changes what the
   * engine receives; add new types only with new numbers.
   */
  public static final DocType TEXTDOC = new DocType("text", 1);
  public static final DocType HTMLDOC = new DocType("html", 2);
  public static final DocType INSODOC = new DocType("inso", 3);
  public static final DocType PDFDOC  = new DocType("pdf", 4);
  public static final DocType XHTMLDOC = new DocType("xhtml", 5);
  public static final DocType XMLDOC   = new DocType("xml", 6);

  //------------------------------------------------------------
  
  public static final DocType getDocTypeForName(String pName) {
    // Looks up by the enum name, such as "pdf", not by ordinal.
    return (DocType)lookup(DocType.class,pName);
  }
  
  //------------------------------------------------------------
  // Method to return a DocType's ordinal value and return as a String.  Use
  // SetDocument expects a DocType that represents an ordinal value as a String.
  //------------------------------------------------------------
  
  public String getOrdinalString() {
    // For example, PDFDOC gives "4".
    return Integer.toString(getOrdinal());
  }

}
