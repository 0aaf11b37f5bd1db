package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * This class builds a reload topic database request to be submitted to the indexing server
 */
public class TopicLoad extends IndexingRequestWithFileContent implements Optionable {
  /**
   * File version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLoad.java#3 $$Change: 1174377 $";

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingLayer()
   */
  @Override
  public IndexingLayer getIndexingLayer() {
    // Unlike the learn commands, the topic load runs on the logical layer as a post step, and it
    // does not override the hash string.
    return IndexingLayer.LOGICAL;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingType()
   */
  @Override
  public IndexingType getIndexingType() {
    return IndexingType.POST;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.TagSoupRequest#getRequestEnum()
   */
  @Override
  public RequestTagType getRequestEnum() {
    return RequestTagType.TOPIC_LOAD;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.TagSoupRequest#getBodyXML(java.lang.StringBuilder)
   */
  @Override
  protected void getBodyXML(StringBuilder cmd) throws IncompleteCommandException {
    // Options is required; with no Options the build stops with IncompleteCommandException.
    appendRequiredElem(cmd, OPTIONS, getOptions());
    appendOptionalElem(cmd, FILE_PATH, getFilePath());
    // FileContent is written raw, the same way as in TopicLearnRules, and only when it is
    // non-null.
    if (getFileContent() != null) {
      cmd.append("<FileContent>").append(getFileContent()).append("</FileContent>");
    }
    // Info is last and optional; a null leaves it out, while false is sent.
    appendOptionalElem(cmd, INFO, getInfo());
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#setOptions(atg.search.routing.command.indexing.Options)
   */
  @Override
  public void setOptions(Options options) {
    mOptions = options;
  }
  
  /**
   * Method setInfo.  Set the Info flag to true or false
   * @param info The value of the Info node
   */
  public void setInfo(Boolean info) {
    mInfo = info;
  }

  private Options mOptions;

  private Boolean mInfo;

  private static final String OPTIONS = "Options";

  private static final String FILE_PATH = "FilePath";

  private static final String INFO = "Info";

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#getOptions()
   */
  @Override
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Method getInfo.  Retrieve the value of the Info node
   * @return The value of the Info node
   */
  public Boolean getInfo() {
    return mInfo;
  }

  /**
   * Class Response comprises the server response to TopicLoad
   */
  public static class Response extends IndexingResponse {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLoad.java#3 $$Change: 1174377 $";

    /**
     * Response is the constructor invoked by processResponse()
     * @param response The xml response from the server
     */
    public Response(SearchEngineResponse response) {
      super(response);
    }
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#processResponse(atg.search.routing.command.SearchEngineResponse)
   */
  @Override
  public IndexingResponse processResponse(SearchEngineResponse response) throws RoutingCommandException {
    return new Response(response);
  }
}
