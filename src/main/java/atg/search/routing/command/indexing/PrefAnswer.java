/*
 * Describes one preferred or common answer as an XML fragment. The identifying flags become
 * attributes, and history, template, question, answer text, URL, path and optional metadata become
 * child elements. PrefAnswerLoad nests an instance inside its answer list and asks it for its
 * content size and for its URL, which it uses for hashing. Metadata entries are PrefAnswerMetadata
 * objects, and each one is rendered as its own meta element inside a single metadata wrapper.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

import java.util.List;

/**
 * Preferred And Common Question Answer Item
 */
public class PrefAnswer extends IndexingRequestFragment {
	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/PrefAnswer.java#3 $$Change: 1174377 $";

	String mId;
	String mStatus;
	Boolean mActive;
	Boolean mExposed;
	Boolean mViewable;
	Integer mWeight;
	PrefAnswerHistory mHistory;
	String mTemplate;
	String mQuestion;
	String mAnswer;
	String mExplicitAnswer;
	String mURL;
	String mPath;
	/**
	 * Raw list whose entries must be PrefAnswerMetadata instances, because getBodyXML casts each
	 * one; a null list is treated as having no entries.
	 */
	List mMetadata;

	// XML path elements & attributes
	private static final String ID                = "id";
	private static final String STATUS            = "status";
	private static final String ACTIVE            = "active";
	private static final String EXPOSED           = "exposed";
	private static final String VIEWABLE          = "viewable";
	private static final String WEIGHT            = "weight";
	private static final String HISTORY           = "history";
	private static final String TEMPLATE          = "template";
	private static final String QUESTION          = "question";
	private static final String ANSWER            = "answer";
	private static final String EXPLICIT_ANSWER   = "explicitAnswer";
	private static final String URL               = "url";
	private static final String PATH			          = "path";
	private static final String META              = "meta";
	private static final String METADATA          = "metadata";

	public RequestTagType getRequestEnum() {
		return RequestTagType.PREF_ANSWER;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		mStatus = status;
	}

	public Boolean getActive() {
		return mActive;
	}

	public void setActive(Boolean active) {
		mActive = active;
	}

	public Boolean getExposed() {
		return mExposed;
	}

	public void setExposed(Boolean exposed) {
		mExposed = exposed;
	}

	public Boolean getViewable() {
		return mViewable;
	}

	public void setViewable(Boolean viewable) {
		mViewable = viewable;
	}

	public Integer getWeight() {
		return mWeight;
	}

	public void setWeight(Integer weight) {
		mWeight = weight;
	}

	public PrefAnswerHistory getHistory() {
		return mHistory;
	}

	public void setHistory(PrefAnswerHistory history) {
		mHistory = history;
	}

	public String getTemplate() {
		return mTemplate;
	}

	public void setTemplate(String template) {
		mTemplate = template;
	}

	public String getQuestion() {
		return mQuestion;
	}

	public void setQuestion(String question) {
		mQuestion = question;
	}

	public String getAnswer() {
		return mAnswer;
	}

	public void setAnswer(String answer) {
		mAnswer = answer;
	}

	public String getExplicitAnswer() {
		return mExplicitAnswer;
	}

	public void setExplicitAnswer(String explicitAnswer) {
		mExplicitAnswer = explicitAnswer;
	}

	public String getURL() {
		return mURL;
	}

	public void setURL(String URL) {
		mURL = URL;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public List getMetadata() {
		return mMetadata;
	}

	public void setMetadata(List metadata) {
		mMetadata = metadata;
	}

	
	/**
	 * Sums the String.length() values of the answer and the explicit answer, treating null as
	 * zero. For example, an answer of "abcde" with a null explicit answer gives 5, and adding an
	 * explicit answer "xyz" gives 8. The question, template and other fields are not counted.
	 */
	public long getContentBytes() {
		long contentBytes = 0;

		if (getAnswer() != null)
			contentBytes = getAnswer().length();

		if (getExplicitAnswer() != null)
			contentBytes = contentBytes + getExplicitAnswer().length();

		return contentBytes;
	}

	/**
	 * Status is the only attribute written through the optional helper; id, active, exposed,
	 * viewable and weight all go through appendRequiredAttr.
	 */
	protected void getAttributeXML(StringBuilder buf) 
	throws IncompleteCommandException{
		appendRequiredAttr(buf, ID, getId());
		appendOptionalAttr(buf, STATUS, getStatus());
		appendRequiredAttr(buf, ACTIVE, getActive());
		appendRequiredAttr(buf, EXPOSED, getExposed());
		appendRequiredAttr(buf, VIEWABLE, getViewable());
		appendRequiredAttr(buf, WEIGHT, getWeight());
	}

	/**
	 * Child elements are written in this fixed order, with the metadata wrapper always last.
	 */
	protected void getBodyXML(StringBuilder buf) 
	throws IncompleteCommandException {

		appendRequiredElem(buf, HISTORY, getHistory());
		appendRequiredElem(buf, TEMPLATE, getTemplate());
		appendRequiredElem(buf, QUESTION, getQuestion());
		appendRequiredElem(buf, ANSWER, getAnswer());
		appendRequiredElem(buf, EXPLICIT_ANSWER, getExplicitAnswer());
		appendRequiredElem(buf, URL, getURL());
		appendRequiredElem(buf, PATH, getPath());

		// A null metadata list gives a length of zero, so the loop is skipped and an empty builder
		// is handed to appendOptionalElem.
		int len = mMetadata == null ? 0 : mMetadata.size();
		// Meta elements are collected in a separate builder first so that they can be wrapped in a
		// single metadata element afterwards.
		StringBuilder metadataXml = new StringBuilder(); 
		for (int i = 0; i < len; i++) {
			// A list entry of any other type throws ClassCastException here.
			appendRequiredElem(metadataXml, META, (PrefAnswerMetadata)mMetadata.get(i));
		}
		appendOptionalElem(buf, METADATA, metadataXml); 

	}  
}
