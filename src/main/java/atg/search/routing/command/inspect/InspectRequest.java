package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.search.SearchRequest;

/**
 * Base for all inspect commands; subclasses supply the inner tag, attributes and body.
 */
public abstract class InspectRequest extends SearchRequest {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/InspectRequest.java#3 $$Change: 1174377 $";

    private final static String INSPECT_TAG = "inspect";

    protected static final String PAGE_NUM = "pageNum";
    protected static final String PAGE_SIZE = "pageSize";
    protected static final String PAGE_OFFSETINFO = "pageOffsetInfo";
    protected static final String TEXT = "text";
    protected static final String PARSER_OPTIONS = "parserOptions";
	public static final String CONTENT_ID = "contentID";

    @Override
    public int getRequestId() {
      // Fixed request id shared by every inspect command.
      return 6;
    }

  @Override
  public boolean isLocalMergeEnabled() {
    return true;
  }

  public String getContentId() {
    // To be overriden if the request needs to be directed to a partition
    return null;
  }

 	/**
	 * Return true if this command must be associated with a particular partition. Default
	 * implementation will always return false. Needs to be implemented for request commands that
	 * only make sense when executed against a partition. For instance, a programmatic request to
	 * read the pomdata for an item.
	 *
	 * @see #isRandomPartitionOkay
	 */
	public boolean isPartitionSpecific()
	{
        return false;
	}

    /**
	 * Return true if this command can be processed against a random partition. Default
	 * implementation will always return false.
	 */
	public boolean isRandomPartitionOkay()
	{
		return false;
	}

    @Override
    public String toXML() throws IncompleteCommandException {
        StringBuilder cmd = new StringBuilder(512);
        // The request element is wrapped in an inspect element, e.g. <inspect><indexview
        // .../></inspect>.
        cmd.append("<").append(INSPECT_TAG).append(">");
        cmd.append("<").append(getRequestTag());
        getAllAttributeXML(cmd);
        cmd.append(">");
        getAllBodyXML(cmd);
        cmd.append("</").append(getRequestTag()).append(">");
        cmd.append("</").append(INSPECT_TAG).append(">");
        return(cmd.toString());
    }

}
