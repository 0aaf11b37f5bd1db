package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DeleteItem is used to delete an individual item indexed in the search engine
 * using {@link atg.search.routing.command.indexing.SetItem SetItem}.
 *
 * <p> This object is used in the first parameter to
 * {@link atg.search.routing.SearchRouter#sendToIndexing
 *    SearchRouter.sendToIndexing()}.
 *
 * @see atg.search.routing.SearchRouter
 */
public class DeleteItem extends IndexingRequest {

  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteItem.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteItem.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------
  // variables
  //------------------------------------------------------------

  private String mItemId;

  //------------------------------------------------------------
  // constants
  //------------------------------------------------------------

  private static final String ITEM_ID      = "ItemId";

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>LOGICAL</code>
   */
  public IndexingLayer getIndexingLayer() {
    // Deleting an item works on the logical view of the collection, so routing sends it to the
    // logical layer, not to any physical partition.
    return IndexingLayer.LOGICAL;
  } // getIndexingLayer

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>CONTENT</code>
   */
  public IndexingType getIndexingType() {
    return IndexingType.CONTENT;
  } // getIndexingType

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>getItemId()</code>
   */
  public String getStringForHash() {
    // The item id is the hash string, so every command for the same item hashes alike; a null id
    // yields a null hash string.
    return getItemId();
  } // getStringForHash

  //------------------------------------------------------------
  /**
   * Set the ItemId of the item to delete
   *
   * @param pItemId the id of the item to delete
   */
  public void setItemId(String pItemId) {
      mItemId = pItemId;
  }

  //------------------------------------------------------------
  /**
   * Get the ItemId of the item that will be deleted
   *
   * @return String
   */
  public String getItemId() {
      return mItemId;
  }

  //------------------------------------------------------------
  /**
   * Create a deep copy of the command.
   *
   * @return a deep copy of the command.
   */
  public DeleteItem cloneCommand() {
    // The copy takes the item id and the base request settings one by one; a field added to this
    // class later has to be copied here too, or clones will silently drop it.
    DeleteItem c = new DeleteItem();
    c.setItemId(getItemId());
    c.setContentBytes(getContentBytes());
    c.setFiringSearchEvents(isFiringSearchEvents());
    c.setItemDescription(getItemDescription());
    c.setKeepingResponseData(isKeepingResponseData());
    c.setSubscriptionKey(getSubscriptionKey());
    c.setTimeoutMs(getTimeoutMs());
    return c;
  } // cloneCommand

  //------------------------------------------------------------
  /**
   * The deleteItem() command returns an int hdoc for the deleted
   * item.  The hdoc will be -1 if no doc was deleted.
   */
  private static class DeleteItemHandler extends DefaultHandler {

    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteItem.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteItem.java#3 $$Change: 1174377 $";

    String mCurrentElementVal = "";
    /**
     * Left at zero when no hdoc element appears, because only endElement on "hdoc" assigns it.
     */
    int mHdoc; // specifies the document id of
               // the document which was deleted.
    //------------------------------------------------------------
    /**
     * Get the Doc id for the deleted item.
     *
     * @return int
     */
    public int getHdoc() {
        return mHdoc;
    }

    //------------------------------------------------------------
    /**
     * Set the Doc id for the deleted item.
     *
     * @param hdoc The Doc id of the deleted item.
     */
    public void setHdoc(int hdoc) {
        mHdoc = hdoc;
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes attrs)
      throws SAXException {
      // Each new element starts with an empty buffer, so text from an earlier element never leaks
      // into the hdoc value.
      mCurrentElementVal = "";
    }

    public void endElement(String uri, String localName, String qName)
      throws SAXException {
      // Integer.parseInt rejects surrounding whitespace, so a padded value such as " 12 " throws
      // NumberFormatException, which is not a SAXException and is not wrapped by processResponse.
      if (qName.equals("hdoc"))
	setHdoc(Integer.parseInt(mCurrentElementVal));
    }

    public void characters(char[] ch, int start, int length)
      throws SAXException {
      // SAX may deliver one element's text in several chunks, so the pieces are appended rather
      // than replacing the buffer.
      mCurrentElementVal += new String(ch, start, length);
    }
  } // DeleteItemHandler

  //------------------------------------------------------------
  /**
   * Parses the XML output of the DeleteItem command. The XML is of
   * the form:
   * <code><pre>
   * &lt;hdoc&gt; int &lt;/hdoc&gt;
   * </pre></code>
   */
  public static class Response extends IndexingResponse {

    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteItem.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteItem.java#3 $$Change: 1174377 $";

    /**
     * Stays -1 when the response is null or empty, because the parse below is then skipped.
     */
    private int hdoc = -1;
    //------------------------------------------------------------
    /**
     * Get the int hdoc associated with the response to the
     * DeleteItem command.  This corresponds to the unique and persistent
     * identifier for a document.
     */
    public int getHdoc() {
	return hdoc;
    }

    //------------------------------------------------------------
    /**
     * Set the int hdoc associated with the response to the
     * DeleteItem command.  This corresponds to the unique and persistent
     * identifier for a document.
     *
     * @param hdoc the identifier to set
     */
    public void setHdoc(int hdoc) {
        this.hdoc = hdoc;
    }

    //------------------------------------------------------------
    /**
     * Creates a new <code>Response</code> by parsing the XML formatted
     * response to the DeleteItem command.
     *
     * @param response the response to parse
     */

      public Response (SearchEngineResponse response)
      throws IOException, ParserConfigurationException, SAXException {
        super(response);
        // An absent or empty decoded body skips parsing, leaving hdoc at -1 rather than failing on
        // empty XML.
        if (response != null && response.getXmlResponseDecoded() != null &&
            response.getXmlResponseDecoded().length() > 0) {
            DeleteItemHandler handler =
              (DeleteItemHandler)parseResponse
                (new DeleteItemHandler(), response);
            // If the body parses but has no hdoc element, the handler's default of 0 is copied
            // here, not -1.
            setHdoc(handler.getHdoc());
        } // if
      } // Response
    } // Response

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public long getLongHash() {
    // Every DeleteItem reports the same long hash of 0; routing goes by getStringForHash instead.
    return 0;
  }

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public RequestTagType getRequestEnum() {
    return RequestTagType.DELETE_ITEM;
  } // getRequestEnum

  //------------------------------------------------------------
  /** {@inheritDoc} */
  protected void getBodyXML(StringBuilder cmd)
      throws IncompleteCommandException {
    // <ItemId>
    appendRequiredElem(cmd, ITEM_ID, getItemId());
  } // getBodyXML

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public IndexingResponse processResponse (SearchEngineResponse response)
      throws RoutingCommandException {
    // The three checked parse failures are each wrapped in RoutingCommandException, so callers
    // handle one exception type.
    try {
      return new Response (response);
    } catch (IOException e) {
      throw new RoutingCommandException(e);
    } catch (ParserConfigurationException e) {
      throw new RoutingCommandException(e);
    } catch (SAXException e) {
      throw new RoutingCommandException(e);
    }
  } // processResponse
} // DeleteItem
