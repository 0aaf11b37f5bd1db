package atg.search.routing.command.inspect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads only the totals and features of the inspectresults root; other elements
 * are ignored.
 */
class InspectHandler extends DefaultHandler {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/InspectHandler.java#3 $$Change: 1174377 $";

    String mCurrentElementVal = "";
    private Integer mSearchTotal;
    private Integer mTotal;
    private String mFeatures;

	private static int INSPECTRESULTS = 0;
	public static final int OVERVIEW = 1;
	public static final int INDEXVIEW = 2;
	public static final int INDEXITEM = 3;
	public static final int  INDEXSTRUCT = 4;
	public static final int  INDEXTERMS = 5;
	public static final int  DICTIONARY = 6;
	public static final int  DICTIONARYTERM = 7;
	public static final int  DICTIONARYTERMITEMS = 8;
	public static final int  TOPIC = 9;
	public static final int  TOPICMATCH = 10;
	public static final int  QUERYRULE = 11;
	public static final int  REFINECONFIG = 12;

	// if we need more attributes, we need to change this to represent the
	// hierarchy of inspect tags.
	public void startElement
	(String uri,
	 String localName,
	 String qName,
	 Attributes attrs)
        throws SAXException
	{
		// Reset on each start tag so character data collects only for the current element.
		mCurrentElementVal = "";
		if (qName.equals("inspectresults")) {
			mFeatures = attrs.getValue("features");
			mSearchTotal = getIntValue(attrs,"searchtotal");
			mTotal = getIntValue(attrs,"total");

		} else
		if (qName.equals("overview")) {
		}
	}

	private Integer getIntValue(Attributes attrs,String s) {
		String v = attrs.getValue(s);
		if (v != null && v.length()>0) {
			// A non-numeric attribute throws NumberFormatException; an absent or empty one gives
			// null.
			return Integer.valueOf(v);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement
	(String uri,
	 String localName,
	 String qName)
        throws SAXException
	{
		if (qName.equals("overview")) {
		}
        // for now we will leave this here, but not collect anything
        // in the future if we decide to gather something from these
        // tags you can create local variables and a too long list of
        // comparisons again.
    }

    public void characters
	(char[] chars,
	 int start,
	 int length)
        throws SAXException
    {
        // Characters may arrive in several chunks, so they are appended rather than assigned.
        mCurrentElementVal = mCurrentElementVal + new String(chars, start, length);
    }
}
