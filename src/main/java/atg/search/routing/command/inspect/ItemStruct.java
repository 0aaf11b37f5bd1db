/*
 * Asks one partition for the structure of a single item and combines the replies. The request
 * writes the item id and content ID as required attributes, with field, security, term and bForm
 * as optional ones. Each engine reply is parsed into text, sentences and the security and field
 * child lists. Merging keeps the first reply that has text and drops the rest, and
 * isPartitionSpecific returns true in place of the inherited false.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.Sentence;
import atg.search.routing.command.search.SentenceParser;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
    Merge query for itemstruct.
 */
@SuppressWarnings("serial")
public class ItemStruct extends InspectRequest {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/ItemStruct.java#3 $$Change: 1174377 $";

	private String mId;
	private String mField = null;
	private String mSecurity = null;
	private String mTerm = null;
	/**
	 * Defaults to false; only a true value is written out.
	 */
	private boolean mBform = false;
	private String mContentId;

	private final static String ITEMSTRUCT = "itemstruct";
	private final static String ID = "id";
	private final static String FIELD = "field";
	private final static String SECURITY = "security";
	private final static String TERM = "term";
	private final static String BFORM = "bForm";


	public ItemStruct() {

	}

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getField() {
		return mField;
	}

	public void setField(String mField) {
		this.mField = mField;
	}

	public String getSecurity() {
		return mSecurity;
	}

	public void setSecurity(String mSecurity) {
		this.mSecurity = mSecurity;
	}

	public String getTerm() {
		return mTerm;
	}

	public void setTerm(String mTerm) {
		this.mTerm = mTerm;
	}

	public boolean isBform() {
		return mBform;
	}

	public void setBform(boolean mBform) {
		this.mBform = mBform;
	}

	/**
	 * Returns the content ID set by the caller in place of the inherited null.
	 */
	@Override
    public String getContentId() {
      return mContentId;
    }

    public void setContentId(String mContentId) {
      this.mContentId = mContentId;
    }

	// itemstruct is only valid against a specific partition.
	@Override
	public boolean isPartitionSpecific() {
		return true;
	}

	@Override
	protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
		appendRequiredAttr(buf, ID, getId());
		// Both id and contentID go out as required attributes, so set both before toXML.
		appendRequiredAttr(buf, CONTENT_ID,getContentId());
		appendOptionalAttr(buf, FIELD, getField());
		appendOptionalAttr(buf, SECURITY, getSecurity());
		appendOptionalAttr(buf, TERM, getTerm());
		// False is passed as null rather than as the string false.
		appendOptionalAttr(buf, BFORM, isBform() ? String.valueOf(true) : null);
	}

	@Override
	public String getRequestTag()
    {
        return ITEMSTRUCT;
    }


	@Override
	protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)  throws MergeException
	{
		// The merge constructor passes this request and the parsed replies to handleMerge.
		Response mergeResp = new Response((SearchRequest)this, pParsedResponses);
		return mergeResp;
	}

	@Override
	public SearchResponse processSearchResponse(SearchEngineResponse response)
			throws RoutingCommandException {
		return new Response(response);
	}

	public static class Response extends InspectResponse {
      public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/ItemStruct.java#3 $$Change: 1174377 $";

	  String text;
	  Collection<Sentence> sentence;
	  /**
	   * Start empty, so a merged response whose replies all lack text still returns empty lists.
	   */
	  Collection<String> security = new ArrayList<String>();
	  Collection<String> field = new ArrayList<String>();

 	  private static final String TEXT = "text";
 	  private static final String SENTENCE = "sentence";

	  {
		 sentence = new ArrayList<Sentence>();
	  }

	  public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
		 handleMerge(pRequest, pParsedResponses);
	  }

	  public String getText()
	  {
		 return text;
	  }

	  public void setText(String text)
	  {
		 this.text = text;
	  }

	  public Collection<Sentence> getSentence()
	  {
		 return sentence;
	  }

	  public Collection<String> getSecurity()
	  {
		 return security;
	  }

	  public Collection<String> getField()
	  {
		 return field;
	  }

	  public void setSentence(Collection<Sentence> sentence)
	  {
		 this.sentence = sentence;
	  }

	  public void setSecurity(Collection<String> security)
	  {
		 this.security = security;
	  }

	  public void setField(Collection<String> field)
	  {
		 this.field = field;
	  }

	  @Override
	  protected void merge
		  (SearchRequest pRequest,
		   List<SearchResponse> pParsedResponses)
		 throws MergeException
	  {
		 // we expect stuff in only one response -> ignore the rest
		 for (SearchResponse resp : pParsedResponses) {
			ItemStruct.Response isResp = (ItemStruct.Response)resp;
			// Replies without text are skipped; the first reply with text supplies all four values
			// and ends the loop, and if none has text, text stays null.
			if (isResp.getText() == null) {
			   continue;
			} else {
				setText(isResp.getText());
				// The collections are taken over by reference, not copied.
				setField(isResp.getField());
				setSecurity(isResp.getSecurity());
				setSentence(isResp.getSentence());
			   break;
			}
		 }
	  }

	  public Response(SearchEngineResponse response) {
		 super(response);

		 SearchMessageParser xml = getNonSAXParser();

		 SearchMessageNode idx = xml.getRoot();
		 if (idx != null) {

			setText(idx.getStringElementVal(TEXT));
			// Each sentence child is turned into a Sentence by SentenceParser, in document order.
			for (SearchMessageNode nodeIdx : idx.getChildren(SENTENCE)) {
				Sentence sent = SentenceParser.getSentence(nodeIdx);
				sentence.add(sent);
		    }

			// These replace the initial empty lists; the outer request's security and field names
			// serve as the child element names.
			security = idx.fillListWithChildren(SECURITY);
			field = idx.fillListWithChildren(FIELD);
		 }
	  }
   }

}
