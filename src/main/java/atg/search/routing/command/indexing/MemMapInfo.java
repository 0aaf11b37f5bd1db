package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * Represents a MemMapInfo message.
 * 
 * 
 * The MemMapInfo requests quick information about different aspects of some SE capabilities
 * including:
 * <ul>
 *  <li>Generating a content GUID.</li>
 *  <li>Determining the maximum size of a the in-memory data.</li>
 *  <li>Determining the size of in-memory data allocated to an index.</li>
 * </ul>
 * The action is chosen via the {@link #setCommand} method.
 * 
 */
public class MemMapInfo
  extends IndexingRequest
{
  /**
   * The hiding warning is suppressed because this field shadows one with the same name in the
   * parent class.
   */
  @SuppressWarnings("hiding")
  public static String CLASS_VERSION =
  "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/MemMapInfo.java#3 $$Change: 1174377 $";
  
  private CommandType mCommand;
  private String mArguments;
  
  private static final String COMMAND = "Command";
    private static final String ARGUMENTS = "Arguments";
  
  
  public RequestTagType
  getRequestEnum()
  {
    return RequestTagType.MEMMAP_INFO;
  }

  public IndexingLayer
  getIndexingLayer()
  {
    return IndexingLayer.PHYSICAL;
  }

  public IndexingType
  getIndexingType()
  {
    return IndexingType.UTIL;
  }
  
  /**
   * An enum that defines the possible 'command' attribute values.
   * 
   * 
   */
  public static class CommandType
    extends atg.core.util.Enum
  {
    public static final String
      CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/MemMapInfo.java#3 $$Change: 1174377 $";
    /**
     * The constructor is private, so ALLOC, GENERATE_ID and SIZE are the only command values; each
     * pairs the name sent in the request with an ordinal.
     */
    private CommandType(String enumName, int ordinalVal)
    { super(enumName, ordinalVal); }
    
    public static final CommandType ALLOC = new CommandType("alloc", 0);
    public static final CommandType GENERATE_ID = new CommandType("generate-id", 1);
    public static final CommandType SIZE = new CommandType("size", 2);
  } // end enum CommandType
  
  /**
   * Generate the body elements of the command.  Bodies consist of the "Command" and "Arguments"
   * elements - both of which are optional.
   * 
   * @param cmd StringBuilder containing command
   */
  protected void getBodyXML(StringBuilder cmd)
    throws IncompleteCommandException
  {
    // Both elements are optional, so a request with neither command nor arguments still builds.
    appendOptionalElem(cmd, COMMAND, getCommand());
    appendOptionalElem(cmd, ARGUMENTS, getArguments());
  } // end getBodyXML()
  
  /**
   * Set the arguments for the MemMapInfo command.
   * 
   * @beaninfo
   *   description: the arguments for the MemMapInfo command.
   *       default: optional
   */
  public void setArguments(String arguments)
  {
    mArguments = arguments;
  } // end setArguments()
  
  /**
   * Set the command for the MemMapInfo command.
   * 
   * @beaninfo
   *   description: the command for the MemMapInfo command.
   *       default: optional
   */
  public void setCommand(CommandType command)
  {
    mCommand = command;
  } // end setCommand()

  /**
   * Get the command for the MemMapInfo command.
   * 
   * @return the command for the MemMapInfo command.
   */
  public CommandType getCommand()
  {
    return mCommand;
  } // end getCommand()

  /**
   * Get the arguments for the MemMapInfo command.
   * 
   * @return the arguments for the MemMapInfo command.
   */
  public String getArguments()
  {
    return mArguments;
  } // end getArguments()

  /**
   * An MemMapInfo response indicating success or failure.
   * 
   */
  public static class Response
    extends IndexingResponse
  {
    public static final String
      CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/MemMapInfo.java#3 $$Change: 1174377 $";
    
    /**
     * The counters stay 0 and the GUID stays null when there is no response or the parsed message
     * has no root.
     */
    String contentGuid;
    long totalBytes;
    long allocatedBytes;
    long maxBytes;
    
    private static final String CONTENT_GUID = "ContentGUID";
    private static final String TOTAL_BYTES = "TotalBytes";
    private static final String ALLOCATED_BYTES = "AllocatedBytes";
    private static final String MAX_BYTES = "MaxBytes";

    public String getContentGuid()
    {
        return this.contentGuid;
    }

    public void setContentGuid(String contentGuid)
    {
        this.contentGuid = contentGuid;
    }

    public long getTotalBytes()
    {
        return this.totalBytes;
    }

    public void setTotalBytes(final long totalBytes)
    {
        this.totalBytes = totalBytes;
    }

    public long getAllocatedBytes()
    {
        return this.allocatedBytes;
    }

    public void setAllocatedBytes(final long allocatedBytes)
    {
        this.allocatedBytes = allocatedBytes;
    }

    public long getMaxBytes()
    {
        return this.maxBytes;
    }

    public void setMaxBytes(final long maxBytes)
    {
        this.maxBytes = maxBytes;
    }

    public String toString()
    {
        return "Response[contentGuid=" + getContentGuid() + ", totalBytes=" + getTotalBytes() +
            ", allocatedBytes=" + getAllocatedBytes() + ", maxBytes=" + getMaxBytes() + "]";
    }
    
    /**
     * Creates a new MemMapInfo Response from the given response.
     */
    public Response(SearchEngineResponse response)
    {
      // The parent constructor is called first so getSearchEngineResponse() below returns the
      // response passed in.
      super(response); 
      if (response != null){
        // The decoded XML is parsed once and each value is read from the root, whichever command
        // was sent.
        SearchMessageParser quickParse = SearchMessageParser.parseMessage(
            getSearchEngineResponse().getXmlResponseDecoded().toCharArray());
        SearchMessageNode root = quickParse.getRoot();
        if (root != null){
          setContentGuid(root.getStringElementVal(CONTENT_GUID));
          // A command may return only some of these elements, so a value of 0 may mean the element
          // was absent rather than a real count.
          setTotalBytes(root.getLongElementVal(TOTAL_BYTES));
          setAllocatedBytes(root.getLongElementVal(ALLOCATED_BYTES));
          setMaxBytes(root.getLongElementVal(MAX_BYTES));
        }
      }
    }
  }
  
  public IndexingResponse processResponse(SearchEngineResponse response)
    throws RoutingCommandException
  {
    return new Response(response);
  }

} // end class MemMapInfo
