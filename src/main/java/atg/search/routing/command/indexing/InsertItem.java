/*
 * Builds the command that inserts one item into the search engine index and reads the engine's
 * reply. Callers set an item id and either raw document contents or a list of metadata. getBodyXML
 * writes the id, then a DocContents element built from the metadata when the list is non-empty and
 * from the raw contents otherwise. getContentBytes measures the content size once and caches it,
 * and processResponse parses the reply into a Response whose hdoc is read by a SAX handler.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * InsertItem Searchengine Command.
 */
public class InsertItem
    extends IndexingRequest
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/InsertItem.java#3 $$Change: 1174377 $";

  /**
   * Update flag.
   */
  private boolean mUpdate = false;

  /**
   * A String defining the item to be added to the item collection index in
   * XML format.
   */
  private String mDocContents;

  /**
   * Item Id
   */
  private String mItemId;

  public boolean isUpdate()
  {
    return mUpdate;
  }

  public void setUpdate(final boolean pUpdate)
  {
    mUpdate = pUpdate;
  }

  public InsertItem()
  {
  }

  @Override
  public IndexingLayer getIndexingLayer()
  {
    return IndexingLayer.PHYSICAL;
  }

  @Override
  public IndexingType getIndexingType()
  {
    return IndexingType.CONTENT;
  }

  /**
   * The hash base is the item id, which may be null, unlike the base class, which maps null to an
   * empty string. getLongHash below does not use it.
   */
  @Override
  public String getStringForHash()
  {
    return getItemId();
  }

  /**
   * Set Item Id
   * @param itemId
   */
  public void setItemId(String itemId)
  {
    mItemId = itemId;
  }

  /**
   * Get Item Id
   * @return mItemId
   */
  public String getItemId()
  {
    return mItemId;
  }

  private static final String DOC_CONTENTS = "DocContents";

  /**
   * The collection of metadata properties for this object.
   */
  private List<Metadata> mMetadata = new ArrayList<Metadata>();

  /**
   * Get metadata.
   *
   * @return mMetadata
   */
  public List<Metadata> getMetadata()
  {
    // Returns the live list rather than a copy, so changes made through it alter the body that
    // getBodyXML builds later.
    return mMetadata;
  }

  /**
   * Adds metadata to the existing collection.
   *
   * @param meta the metadata to add
   */
  public void addMetadata(final Metadata meta)
  {
    mMetadata.add(meta);
  }

  /**
   * Set metadata.
   *
   * @param metadata the metadata
   */
  public void setMetadata(final List<Metadata> metadata)
  {
    // The list is kept by reference. getBodyXML accepts null here, but getContentBytes iterates
    // the list whenever the doc contents are null.
    mMetadata = metadata;
  }

  /**
   * Gets the mDocContents.
   * @return mDocContents
   */
    public String getDocContents()
  {
        return mDocContents;
  }
    /**
     * Sets the mDocContents.
     * @param docContents
     */
  public void setDocContents(String docContents)
  {
      // getContentBytes measures these contents whenever they are non-null, while getBodyXML
      // writes them only when the metadata list is null or empty.
      mDocContents = docContents;
  }
  /**
   * Calculate the number of content bytes, from the doc contents or the metadata,
   * and remember the result.
   */
  @Override
  public long getContentBytes()
  {
    // A zero in the base field means the size has not been computed yet. It is derived once and
    // cached, so later edits to contents or metadata are not reflected. For example, contents
    // "abc" give 3 and stay 3.
    long contentBytes = super.getContentBytes();

    if (contentBytes == 0) {
      if (getDocContents() != null) {
        contentBytes = getDocContents().length();
      }
      else {
        // Metadata based
        for (Metadata m : getMetadata()) {
          // Sizes are counted in UTF-16 chars, not encoded bytes. For example, name "title" and
          // content "Hello" add 5 + 5 = 10.
          contentBytes += m.getName().length() + m.getContent().length();
        }
      }
      setContentBytes(contentBytes);
    }

    return contentBytes;
  }

  /**
   * The metadata list is shared with the original, so adding to either command affects both.
   * Calling getContentBytes here also caches the size on the original.
   */
  public InsertItem cloneCommand()
  {
      InsertItem c = new InsertItem();
      c.setItemId(getItemId());
      c.setContentBytes(getContentBytes());
      c.setDocContents(getDocContents());
      c.setMetadata(getMetadata());
      // from parent
      c.setFiringSearchEvents(isFiringSearchEvents());
      c.setItemDescription(getItemDescription());
      c.setKeepingResponseData(isKeepingResponseData());
      c.setSubscriptionKey(getSubscriptionKey());
      c.setTimeoutMs(getTimeoutMs());

      return c;
  }
  @Override
  public RequestTagType getRequestEnum()
  {
      return RequestTagType.INSERT_ITEM;
  }

    /**
     * hdoc stays 0 unless a non-empty decoded reply is parsed.
     */
    public static class Response
        extends IndexingResponse
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/InsertItem.java#3 $$Change: 1174377 $";

        private int hdoc;

        public Response(SearchEngineResponse response)
          throws IOException, ParserConfigurationException, SAXException
        {
          super(response);

          // Skipping a missing or empty reply yields a Response with hdoc 0 rather than a parser
          // error.
          if (response != null && response.getXmlResponseDecoded() != null
              && response.getXmlResponseDecoded().length() > 0) {
            InsertItemHandler handler = (InsertItemHandler) parseResponse(new InsertItemHandler(), response);
            setHdoc(handler.getHdoc());
          }
        }

        public int getHdoc()
        {
          return hdoc;
        }

        public void setHdoc(int hdoc)
        {
          this.hdoc = hdoc;
        }
    }

    /**
     * Parser for the insert item response, reading the hdoc element.
     */
    private static class InsertItemHandler
        extends DefaultHandler
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/InsertItem.java#3 $$Change: 1174377 $";

        /**
         * Holds the text of the current element. It is reset at each start tag and extended on
         * every characters call, because SAX may deliver one element's text in several chunks.
         */
        String mCurrentElementVal = "";

        int mHdoc;
        public int getHdoc()
        {
          return mHdoc;
        }

        public void setHdoc(int hdoc)
        {
          mHdoc = hdoc;
        }


        @Override
        public void startElement(final String uri,
                                 final String localName,
                                 final String qName,
                                 final Attributes attrs)
          throws SAXException
        {
          mCurrentElementVal = "";
        }

        @Override
        public void endElement(final String uri,
                               final String localName,
                               final String qName) throws SAXException
        {
          if (qName.equals("hdoc")) {
            // Integer.parseInt accepts only digits with an optional sign and no surrounding
            // whitespace; for example, "42" sets hdoc to 42. If several hdoc elements appear, the
            // last one wins.
            setHdoc(Integer.parseInt(mCurrentElementVal));
          }
        }


        @Override
        public void characters(final char[] chars,
                               final int start,
                               final int length) throws SAXException
        {
          mCurrentElementVal += new String(chars, start, length);
        }



    }

  /**
   * Every insert hashes to 0, so the item id returned by getStringForHash plays no part here.
   */
  @Override
  public long getLongHash()
  {
    return 0;
  }

  private static final String ITEM_ID = "ItemId";

  @Override
  protected void getBodyXML(StringBuilder cmd) throws IncompleteCommandException
  {
    appendOptionalElem(cmd, ITEM_ID, getItemId());

    // Metadata, when present, replaces the document contents in the body. The metadata elements
    // are wrapped in "<html><head>" ... "</head></html>".
    if (getMetadata() != null && !getMetadata().isEmpty()) {
      StringBuilder subCmd = new StringBuilder();
      subCmd.append(HTML_HEAD_OPEN);
      for (Metadata metadata: mMetadata) {
        metadata.toXML(subCmd);
      }
      subCmd.append(HEAD_HTML_CLOSE);
      appendComplexXml(cmd, DOC_CONTENTS, subCmd.toString());
    }
    else {
      appendComplexXml(cmd, DOC_CONTENTS, getDocContents());
    }

  }

  /**
   * Each checked parse failure is wrapped in RoutingCommandException, so callers handle one
   * exception type.
   */
  @Override
  public IndexingResponse processResponse(final SearchEngineResponse response)
    throws RoutingCommandException
  {
    try {
      return new Response(response);
    }
    catch (IOException e) {
      throw new RoutingCommandException(e);
    }
    catch (ParserConfigurationException e) {
      throw new RoutingCommandException(e);
    }
    catch (SAXException e) {
      throw new RoutingCommandException(e);
    }
  }

  private static final String HTML_HEAD_OPEN = "<html><head>";

  private static final String HEAD_HTML_CLOSE = "</head></html>";

}
