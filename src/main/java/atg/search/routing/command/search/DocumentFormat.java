package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * An enumerated type representing the format of a <code>Document</code>.
 */
public class DocumentFormat extends atg.core.util.Enum {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentFormat.java#3 $$Change: 1174377 $";
  /**
   * Protected constructor to construct an instance of this class not
   * accessible publicly.
   */
  protected DocumentFormat( String enumName, int ordinalVal ) {
      super( enumName, ordinalVal);
  }
  
  /**
   * This format type identifies a HTML document
   */
  public final static DocumentFormat HTML =
      new DocumentFormat( "HTML", 2 );

  /**
   * This format type identifies a plain text document
   */
  public final static DocumentFormat TEXT =
      new DocumentFormat( "TEXT", 1 );

  /**
   * This format type identifies a PDF document
   */
  public final static DocumentFormat PDF =
      new DocumentFormat( "PDF", 4 );

  /**
   * This format type identifies an XHTML document
   */
  public final static DocumentFormat XHTML =
      new DocumentFormat( "XHTML", 5 );

  /**
   * This format type identifies an XML document
   */
  public final static DocumentFormat XML =
      new DocumentFormat( "XML", 6 );

  /**
   * This format type identifies a document type not defined
   * elsewhere.
   */
  public final static DocumentFormat OTHER =
      new DocumentFormat( "OTHER", 3 );

  /**
   * This format type is unknown
   */
  public final static DocumentFormat UNKNOWN =
      new DocumentFormat( "UNKNOWN", 0 );

  /**
   * Returns the enumerated constant of this type with the specified name.
   * 
   * @param pName the name of the enumerated constant to be returned.
   */
  public static DocumentFormat valueOf(String pName) {
    return (DocumentFormat)lookup(DocumentFormat.class, pName);
  }

  
  static {
    PropertyEditorManager.registerEditor( 
        DocumentFormat.class, 
        DocumentFormatEditor.class );
  } /*static*/

  
  public static class DocumentFormatEditor extends EnumEditor {
    public final static String CLASS_VERSION = 
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentFormat.java#3 $$Change: 1174377 $";
    public Class getEnumClass() {
      return DocumentFormat.class;
    }
  } /*DocumentFormatEditor*/

}
