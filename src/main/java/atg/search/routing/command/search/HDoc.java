/*
 * Holds a document number with an optional content id and writes itself as an hdoc XML element.
 */
package atg.search.routing.command.search;

import java.io.Serializable;

public class HDoc implements Serializable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/HDoc.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private int mHDoc;
  private String mContentId;
  
  private static final String HDOC= "<hdoc";
  private static final String CONTENT_ID= " contentID='";
  private static final String HDOC_CLOSE= "</hdoc>";
  
  public int getHDoc() {
    return mHDoc;
  }

  public void setHDoc(int pHDoc) {
    mHDoc = pHDoc;
  }

  public String getContentId() {
    return mContentId;
  }

  public void setContentId(String pContentId) {
    mContentId = pContentId;
  }

  
  public void toXML(StringBuilder buf){
    buf.append(HDOC);
    // The contentID attribute is written only for a non-null, non-empty id; an empty id gives a
    // bare <hdoc>.
    if (getContentId()!=null && mContentId.length()>0){
      buf.append(CONTENT_ID).append(getContentId()).append('\'');
    }
    buf.append('>');
    // The number becomes the element body, so 7 with id "a" is written as <hdoc
    // contentID='a'>7</hdoc>.
    buf.append(getHDoc());
    buf.append(HDOC_CLOSE);
  }
  

}
