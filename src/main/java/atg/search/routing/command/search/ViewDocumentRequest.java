/*
 * Models a request to view one document and the reply to it. getAttributeXML and getBodyXML turn
 * the fields into outgoing XML. Return and Section give the names allowed in the return and
 * sections attributes. valueOf and fromXml rebuild a request from that same XML. The nested
 * Response reads the engine's reply in one of two ways: as raw document text, or as a
 * viewInContextResults tree. isDecodeOnly and Response share one rule: an unset or DOCUMENT return
 * mode means the reply is plain document text.
 */
package atg.search.routing.command.search;

import atg.core.util.Enum;
import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ViewDocumentRequest extends SearchRequest {
	
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewDocumentRequest.java#3 $$Change: 1174377 $";
	
	
    /**
     * Enum-style values for the return attribute. valueOf passes the name to Enum.lookup, and the
     * Response constructor checks that result against null before using it.
     */
    public static class Return extends Enum {
    	
    	public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewDocumentRequest.java#3 $$Change: 1174377 $";
    	
        static {
            // Registers ReturnEditor with the java.beans PropertyEditorManager so that bean
            // tooling can find an editor for Return properties; it runs once, when the class is
            // initialized.
            PropertyEditorManager.registerEditor(Return.class, ReturnEditor.class);
        }

        /**
         * The constructor is private, so the constants below are the only Return instances.
         */
        private Return(final String enumName, final int ordinalVal) {
            super(enumName, ordinalVal);
        }

        public static Return valueOf(final String pName) {
            return (Return) Enum.lookup(Return.class, pName);
        }

        public static class ReturnEditor extends Enum.EnumEditor {
        	
        	public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewDocumentRequest.java#3 $$Change: 1174377 $";
        	
            public Class getEnumClass() {
                return Return.class;
            }
        }

        /**
         * DOCUMENT is also the mode Response chooses for a reply that has no viewInContextResults
         * tag near its start.
         */
        public static final Return DOCUMENT = new Return("document", 0);

        public static final Return OFFSET = new Return("offset", 1);

        public static final Return FIELDOFFSET = new Return("fieldoffset", 2);

        public static final Return INFORMATION = new Return("information", 3);

        public static final Return LOGONLY = new Return("logonly", 4);
        
        /**
         * INSPECT makes Response parse only the item child into an ItemInspect; the input, URL,
         * context id, highlight info, parser options and document stay null.
         */
        public static final Return INSPECT = new Return("inspect", 5);

    }

    /**
     * Enum-style values for the sections attribute. fromXml splits that attribute on commas and
     * passes each piece to valueOf unchanged, with no trimming, so "HEAD, BODY" looks up " BODY".
     */
    public static class Section extends Enum {
    	
    	public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewDocumentRequest.java#3 $$Change: 1174377 $";
    	
        static {
            PropertyEditorManager.registerEditor(Section.class, SectionEditor.class);
        }

        private Section(final String enumName, final int ordinalVal) {
            super(enumName, ordinalVal);
        }

        public static class SectionEditor extends Enum.EnumEditor {
        	
        	public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewDocumentRequest.java#3 $$Change: 1174377 $";
        	
            public Class getEnumClass() {
                return Section.class;
            }
        }

        public static Section valueOf(final String pName) {
            return (Section) Enum.lookup(Section.class, pName);
        }

        public static final Section HEAD = new Section("HEAD", 0);

        public static final Section BODY = new Section("BODY", 1);

        public static final Section FOOT = new Section("FOOT", 2);

        public static final Section ALL = new Section("ALL", 3);
    }

    private Document mDocument;

    private String mDocContextId;

    private String mInput;

    private String mURL;

    private String mProperty;

    private String mPropertyValue;

    private Return mReturn;

    /**
     * The list starts out empty so that addSection works without setup. getAttributeXML iterates
     * whatever list is current, including one passed in through setSections.
     */
    private List mSections = new ArrayList();

    private ParserOptions mParserOptions;

    private DocumentSetConstraint mDocumentSetConstraints;

    private DocumentSetConstraint mRefineConstraints;

    /**
     * The RETURN and SECTIONS names are used as attributes. The rest are child element names, used
     * both when writing XML and when reading it back in fromXml.
     */
    private static final String RETURN = "return";

    private static final String SECTIONS = "sections";

    private static final String DOC_CONTEXT_ID = "docContextID";

    private static final String URL = "url";

    private static final String PROPERTY = "property";

    private static final String VALUE = "value";

    private static final String INPUT = "input";

    private static final String PARSER_OPTIONS = "parserOptions";
    
    private static final String DOCUMENT_SETS = "documentSets";
    
    private static final String REFINE_CONSTRAINT = "refineConstraint";

    public Document getDocument() {
        return mDocument;
    }

    public void setDocument(final Document document) {
        mDocument = document;
    }

    public String getInput() {
        return mInput;
    }

    public void setInput(final String input) {
        mInput = input;
    }

    public ParserOptions getParserOptions() {
        return mParserOptions;
    }

    public String getDocContextId() {
        return mDocContextId;
    }

    public void setDocContextId(final String docContextId) {
        mDocContextId = docContextId;
    }

    public String getURL() {
        return mURL;
    }

    public void setURL(final String URL) {
        mURL = URL;
    }

    public String getProperty() {
        return mProperty;
    }

    public void setProperty(final String property) {
        mProperty = property;
    }

    public String getPropertyValue() {
        return mPropertyValue;
    }

    public void setPropertyValue(final String propertyValue) {
        mPropertyValue = propertyValue;
    }

    public Return getReturn() {
        return mReturn;
    }

    public void setReturn(final Return pReturn) {
        mReturn = pReturn;
    }

    public List getSections() {
        return mSections;
    }

    public void setSections(final List sections) {
        mSections = sections;
    }

    public void addSection(final Section section) {
        mSections.add(section);
    }

    public void setParserOptions(final ParserOptions parserOptions) {
        mParserOptions = parserOptions;
    }

    public DocumentSetConstraint getDocumentSetConstraints() {
        return mDocumentSetConstraints;
    }

    public void setDocumentSetConstraints(final DocumentSetConstraint documentSetConstraints) {
        mDocumentSetConstraints = documentSetConstraints;
    }

    public DocumentSetConstraint getRefineConstraints() {
        return mRefineConstraints;
    }
    
    public void setRefineConstraints(final DocumentSetConstraint pRefineConstraints) {
    	mRefineConstraints = pRefineConstraints;
    }

    @Override
    public void setKeepingXml(final boolean pKeepingXml) {
    	// The XML is always kept; see isKeepingXml().
    }
    
    @Override
    public boolean isKeepingXml() {
    	return true;
    }

    @Override
    protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
        // The return mode is written as an attribute first. The section list is then joined into a
        // single comma-separated attribute built from each element's toString().
        appendOptionalAttr(buf, RETURN, getReturn());
        final Collection sections = getSections();
        StringBuilder secs = null;
        for (final Iterator iterator = sections.iterator(); iterator.hasNext();) {
            // The builder is created only when there is at least one section. With an empty list
            // secs stays null and is passed to appendOptionalAttr as null.
            if (secs == null) {
                secs = new StringBuilder(128);
            }
            // A comma goes before every entry except the first, so two sections give "a,b", with
            // no trailing comma.
            if (secs.length() > 0) {
                secs.append(",");
            }
            secs.append(iterator.next().toString());
        }
        appendOptionalAttr(buf, SECTIONS, secs);
    }

    @Override
    protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
        // When no property/value lookup is given and a Document is attached, the target comes from
        // that Document. It is used only when neither a URL nor a context id is already set. The
        // Document's context info is preferred over its URL. The setters change this request, so
        // the filled-in value stays after serialization.
        if (getProperty() == null && getPropertyValue() == null && getDocument() != null) {
            if (getURL() == null && getDocContextId() == null && getDocument().getContextInfo() != null) {
                setDocContextId(getDocument().getContextInfo()); // This is the doc context id.
            } else if (getURL() == null && getDocContextId() == null && getDocument().getUrl() != null) {
                setURL(getDocument().getUrl());
            }
        }
        // The elements go out in this order: docContextID, url, property, value, input,
        // parserOptions, then documentSets and refineConstraint. Each of the first six is passed
        // to appendOptionalElem even when null.
        appendOptionalElem(buf, DOC_CONTEXT_ID, getDocContextId());
        appendOptionalElem(buf, URL, getURL());
        appendOptionalElem(buf, PROPERTY, getProperty());
        appendOptionalElem(buf, VALUE, getPropertyValue());

        appendOptionalElem(buf, INPUT, getInput());
        appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
        // The constraints are serialized through their own toXML and wrapped in their tag, and
        // only when set.
        if (getDocumentSetConstraints() != null) {
            appendComplexXml(buf,DOCUMENT_SETS,getDocumentSetConstraints().toXML());
        }
        if (getRefineConstraints() != null) {
        	appendComplexXml(buf,REFINE_CONSTRAINT,getRefineConstraints().toXML());
        }
    }

    @Override
    public int getRequestId() {
        // Returns the same fixed request id for every instance of this request type.
        return 3;
    }

    /**
     * Parsed reply to a view request. The constructor that takes a SearchEngineResponse fills the
     * fields. The merge constructor relies on the empty merge below, so this type adds no merging
     * of its own fields.
     */
    public static class Response extends SearchResponse {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewDocumentRequest.java#3 $$Change: 1174377 $";

        private static final String RETURN = "return";
        private static final String HIGHLIGHT_INFO = "highlightInfo";
        private static final String DOCUMENT = "document";
        /**
         * Includes the leading "<" because it is searched for as raw text in the reply's first 100
         * characters, not as a parsed element.
         */
        private static final String VIEW_IN_CONTEXT_RESULTS = "<viewInContextResults";
        private static final String ITEM = "item";

        private String mDocumentText;

        private Return mReturn;

        private String mInput;
        private ParserOptions mParserOptions;

        private String mURL;

        private String mHighlightInfo;

        private String mDocContextId;

        private ViewedDocument mDocument;

        private ItemInspect mItemInspect;

        public Response(ViewDocumentRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
			super();
			handleMerge(pRequest, pParsedResponses);
		}
        
		@Override
		protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException{
		}

		public Response(final SearchEngineResponse response) {
            super(response);
            final String decodedResponse = response.getXmlResponseDecoded();
            // Only the first 100 characters are checked (fewer if the reply is shorter). For
            // example, a 5000-character HTML reply with no "<viewInContextResults" in its first
            // 100 characters is stored whole as document text with return DOCUMENT. A null or
            // empty reply goes to the XML branch instead.
            if (decodedResponse != null && decodedResponse.length() > 0 && decodedResponse.substring(0, Math.min(decodedResponse.length(), 100)).indexOf(VIEW_IN_CONTEXT_RESULTS) == -1) {
                setReturn(Return.DOCUMENT);
                setDocumentText(decodedResponse);
            } else {
                SearchMessageParser xml = getNonSAXParser();
                SearchMessageNode rootIdx = xml.getRoot();
                if (rootIdx != null) {
                    // The mode comes from the root's return attribute. If the lookup gives null,
                    // nothing else is read and every other field stays null.
                    setReturn(Return.valueOf(rootIdx.getStringAttrVal(RETURN)));
                    if (getReturn() != null) {
                    	if (getReturn().equals(Return.INSPECT)) {
                    		// Parse this document differently.
                    		SearchMessageNode inspectIdx = rootIdx.getChild(ITEM);
                    		if (inspectIdx != null) {
                    			setItemInspect(ItemInspect.fromXmlParser(inspectIdx));
                    		}
                    	} else {
	                        setInput(rootIdx.getStringElementVal(INPUT));
	
	                        setDocContextId(rootIdx.getStringElementVal(DOC_CONTEXT_ID));
	                        setHighlightInfo(rootIdx.getStringElementVal(HIGHLIGHT_INFO));
	                        setURL(rootIdx.getStringElementVal(URL));
	                        // The parser options and the document are read from the same root node
	                        // as the text fields above.
	                        parseParserOptions(rootIdx);
	                        parseDocument(rootIdx);
                    	}
                    }
                }
            }
        }

        /**
         * Reads only the document child, if there is one. ViewedDocumentParser makes the parser
         * build ViewedDocument objects, which the cast depends on. This response's list-property
         * setting is passed on to the parser.
         */
        private void parseDocument(SearchMessageNode xml) {
            final SearchMessageNode docIdx = xml.getChild(DOCUMENT);
            if (docIdx != null) {
                ViewedDocumentParser parser = new ViewedDocumentParser();
                parser.setAllowListProperties(isAllowListProperties());
                setDocument((ViewedDocument)parser.getDocument(docIdx));
            }
        }

        private void parseParserOptions(final SearchMessageNode pXml) {
            setParserOptions(ParserOptions.fromXmlParser(pXml));
        }

        public String getDocumentText() {
            return mDocumentText;
        }

        public void setDocumentText(final String documentText) {
            mDocumentText = documentText;
        }

        public String getInput() {
            return mInput;
        }

        public void setInput(final String input) {
            mInput = input;
        }

        public Return getReturn() {
            return mReturn;
        }

        public void setReturn(final Return aReturn) {
            mReturn = aReturn;
        }

        public String getURL() {
            return mURL;
        }

        public void setURL(final String URL) {
            mURL = URL;
        }

        public String getHighlightInfo() {
            return mHighlightInfo;
        }

        public void setHighlightInfo(final String highlightInfo) {
            mHighlightInfo = highlightInfo;
        }

        public String getDocContextId() {
            return mDocContextId;
        }

        public void setDocContextId(final String docContextId) {
            mDocContextId = docContextId;
        }

        public ViewedDocument getDocument() {
            return mDocument;
        }

        public void setDocument(final ViewedDocument document) {
            mDocument = document;
        }

		public ItemInspect getItemInspect() {
			return mItemInspect;
		}

		public void setItemInspect(ItemInspect pItem) {
			mItemInspect = pItem;
		}

		public ParserOptions getParserOptions() {
            return mParserOptions;
        }

        public void setParserOptions(ParserOptions parserOptions) {
            mParserOptions = parserOptions;
        }
    }

    /**
     * Returns true when the return mode is unset or DOCUMENT, matching the raw-text branch in
     * Response; any other mode defers to the superclass.
     */
    @Override
    public boolean isDecodeOnly() {
        return (mReturn == null || mReturn == Return.DOCUMENT) ? true : super.isDecodeOnly();
    }
    
    @Override
    protected SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
    	return new Response(response);
    }
    
    /**
     * Returns null for a null or empty string. Any other string is parsed as a message and built
     * through fromXml.
     */
    public static ViewDocumentRequest valueOf(String pRequestXml) {
    	ViewDocumentRequest result = null;
    	
    	if (pRequestXml != null && pRequestXml.length() > 0) {
    		SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
    		result = ViewDocumentRequest.fromXml(xml);
    	}
    	
    	return result;
    }

	/**
	 * Reverses the serialization above. request.fromXml(rootIdx) runs first for the superclass
	 * fields, then this class's attributes and elements are read. The attached Document is not
	 * rebuilt, because it is never written to the XML. The context id is set only when the element
	 * is present.
	 */
	protected static ViewDocumentRequest fromXml(SearchMessageParser xml) {
		ViewDocumentRequest request = new ViewDocumentRequest();
		SearchMessageNode rootIdx = xml.getRoot();
		
		if (rootIdx != null) {
			request.fromXml(rootIdx);
			request.setReturn(Return.valueOf(rootIdx.getStringAttrVal(RETURN)));
			String secs = rootIdx.getStringAttrVal(SECTIONS);
			if (secs != null) {
			    String[] secStrs = secs.split(",");
			    for (String s : secStrs) {
			        request.addSection(Section.valueOf(s));
			    }
			}

			request.setInput(rootIdx.getStringElementVal(INPUT));
			request.setURL(rootIdx.getStringElementVal(URL));
			request.setProperty(rootIdx.getStringElementVal(PROPERTY));
			request.setPropertyValue(rootIdx.getStringElementVal(VALUE));

			request.setParserOptions(ParserOptions.fromXmlParser(rootIdx));

			request.setDocumentSetConstraints(DocumentSetConstraint.createFromXML(rootIdx.getChild(DOCUMENT_SETS)));
			request.setRefineConstraints(DocumentSetConstraint.createFromXML(rootIdx.getChild(REFINE_CONSTRAINT)));
			
			String cid = rootIdx.getStringElementVal(DOC_CONTEXT_ID);
			if (cid != null) {
				request.setDocContextId(cid);
			}
		}

		return request;
	}
}
