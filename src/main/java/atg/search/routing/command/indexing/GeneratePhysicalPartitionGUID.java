package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * <P>
 * GeneratePhysicalPartitionGUID is the first step of moving a physical partition: generate a new Physical Partition GUID based on an existing GUID
 * <p>
 * This object is used in the parameter to {@link atg.search.routing.SearchRouter#sendToIndexing SearchRouter.sendToIndexing()}.
 * <p>
 * The XML command specification for the GeneratePhysicalPartitionGUID command is as follows.
 * <p>
 * <code><pre>
 * &lt;GeneratePhysicalPartitionGUID&gt; request &lt;/GeneratePhysicalPartitionGUID&gt;
 *   &lt;!ELEMENT GeneratePhysicalPartitionGUID &lt;GeneratePhysicalPartitionGUIDAttr&gt;&gt;
 *     &lt;!ATTLIST GeneratePhysicalPartitionGUID&gt;
 *     &lt;MemMapInfo&lt;MemMapInfoAttr&gt; &gt;
 *         &lt;!ATTLIST XmlPrintLevel level=integer&gt;
 *   &lt;!ELEMENT GeneratePhysicalPartitionGUID (GeneratePhysicalPartitionGUIDAttr | MemMapInfo | OutputEncoding)&gt;
 *         &lt;!ATTLIST OutputEncoding encoding=string&gt;
 *   &lt;!ELEMENT MemMapInfoAttr empty&gt;
 *     &lt;!ATTLIST MemMapInfoAttr cmd=string&gt;
 * </pre></code>
 * <p>
 * See examples in {@link atg.search.routing.command.indexing.MemMapInfo MemMapInfo}. The response is
 * of the form:
 * <code><pre>
 * &lt;MemMapInfo&gt; data &lt;/MemMapInfo&gt;
 * </pre></code>
 * <p>
 */
public class GeneratePhysicalPartitionGUID extends IndexingRequest {

  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/GeneratePhysicalPartitionGUID.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/GeneratePhysicalPartitionGUID.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------
  //---------------------------------------------- Variables -----
  //------------------------------------------------------------
  private MemMapInfo mMemMapInfoCommand;
  /**
   * Must be set before the first getRequestEnum or getBodyXML call, because its value is copied
   * into the cached MemMapInfo command only once.
   */
  private String mExistingGUID;

  //------------------------------------------------------------
  //----------------------------------------------- Methods ------
  //------------------------------------------------------------

  private synchronized MemMapInfo getMemMapInfoCommand() {
    // Built lazily and cached; synchronized so concurrent callers share one instance, and later
    // changes to the existing GUID are not seen by it.
    if (mMemMapInfoCommand == null) {
      mMemMapInfoCommand = new MemMapInfo();
      mMemMapInfoCommand.setCommand(MemMapInfo.CommandType.GENERATE_ID);
      // The existing GUID is the argument from which the engine generates the new one.
      mMemMapInfoCommand.setArguments(getExistingGUID());
    }
    return mMemMapInfoCommand;
  } // getMemMapInfoCommand

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>PHYSICAL</code>
   */
  public IndexingLayer getIndexingLayer() {
    // Moving a partition deals with physical storage, so this goes to the physical layer.
    return IndexingLayer.PHYSICAL;
  } // getIndexingLayer

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>UTIL</code>
   */
  public IndexingType getIndexingType() {
    // A utility command, neither content indexing nor post processing.
    return IndexingType.UTIL;
  } // getIndexingType

  //------------------------------------------------------------
  /**
   * Returns the GUID to use to generate a new GUID for the physical partition
   */
  public String getExistingGUID() {
    return mExistingGUID;
  }
  
  //------------------------------------------------------------
  /**
   * Sets the GUID to use to generate a new GUID for the physical partition
   */
  public void setExistingGUID(String pExistingGUID) {
    mExistingGUID = pExistingGUID;
  }

  //------------------------------------------------------------
  /**
   * Represents the response to the GeneratePhysicalPartitionGUID command.
   */
  public static class Response extends IndexingResponse {
    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/GeneratePhysicalPartitionGUID.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/GeneratePhysicalPartitionGUID.java#3 $$Change: 1174377 $";

    /**
     * Null until processResponse sets it from ContentGUID.
     */
    String mGuid;
    
    public Response (SearchEngineResponse response) {
      super(response);
    } // Response

    //---------------------------------------------------------
    //------------------------------------ Public Methods ------
    //---------------------------------------------------------
    
    public String getGuid() {
      return mGuid;
    } // getGuid
    
    public void setGuid(String guid) {
      mGuid = guid;
    } // setGuid
    
  } // Response

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public RequestTagType getRequestEnum() {
    // The request is sent as the wrapped MemMapInfo command, so the tag is the MemMapInfo one, not
    // a tag of its own.
    return getMemMapInfoCommand().getRequestEnum();
  } // getRequestEnum

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public IndexingResponse processResponse (SearchEngineResponse response) throws RoutingCommandException {

    // A null response or a null XML body throws NullPointerException here, before any check.
    String memmapInfo = response.getXmlResponse();
    SearchMessageParser quickParse = 
      SearchMessageParser.parseMessage(memmapInfo.toCharArray());
    Response guid = new Response(response);
    String guidStr = null;
    SearchMessageNode elem = quickParse.getRoot();
    if (elem != null) {
      // The new GUID is read from the ContentGUID element of the root.
      guidStr = elem.getStringElementVal("ContentGUID");
    }

    // A missing root, a missing element or an empty value all fail with the raw XML in the
    // message, so a caller never gets a Response without a GUID.
    if (guidStr!=null && guidStr.length()!=0) {
      guid.setGuid(guidStr);
    }
    else {
      throw new RoutingCommandException("no memmap guid in xml: " + memmapInfo);
    }
    return guid;
  } // processResponse

  //------------------------------------------------------------
  /** {@inheritDoc} */
  protected void getBodyXML (StringBuilder buf) throws IncompleteCommandException {
    // The body is the MemMapInfo body; this class adds no elements of its own.
    getMemMapInfoCommand().getBodyXML (buf);
  } // getBodyXML

  //------------------------------------------------------------

} // GeneratePhysicalPartitionGUID
