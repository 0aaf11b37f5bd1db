package atg.search.routing.utils;

/**
 * Marks the start and end positions of an element in an XML message.
 */
public class SOAPBodyMarker {
  /**
   * Version string for this Java Source File.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/SOAPBodyMarker.java#3 $$Change: 1174377 $";//$NON-NLS-1$

  /**
   * Start position of an XML Element.
   */
  public int startPos;

  /**
   * End position of an XML Element.
   */
  public int endPos;
}
