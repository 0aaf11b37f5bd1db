package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;

import java.io.Serializable;

/**
 * Contains the name / content pairs that
 * are used in UCF (Universal 
 * Content Format) or XML documents
 */
@SuppressWarnings("serial")
public class Metadata extends SearchXMLObject implements Serializable {

	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/Metadata.java#3 $$Change: 1174377 $";

	// XML Path
	private static final String META 	  = "meta";
	// UCF / XML Metadata Attribute Tag
	private static final String NAME      = "name";
	
    private static final String CONTENT   = "content";
	private static final String SCHEME    = "scheme";
	private static final String MODE      = "mode";
	
	/** Metadata name */
	private String mName;

	/** Metadata content */
	private String mContent;

	/** Metadata scheme */
	private String mScheme;

	/** Whether the metadata is appended or replaced */
	private AddMode mMode;

	/**
	 * Fixed set of add modes; the private constructor means only APPEND, REPLACE and DEFAULT
	 * exist, each with its own numeric code.
	 */
	public static class AddMode extends atg.core.util.Enum {
		public static final String CLASS_VERSION = 
			"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/Metadata.java#3 $$Change: 1174377 $";

		private AddMode(String string, int num) {
			super(string, num);
		}

		public static final AddMode APPEND  = new AddMode("APPEND", 0);

		public static final AddMode REPLACE = new AddMode("REPLACE", 1);

		public static final AddMode DEFAULT = new AddMode("DEFAULT", 2);
	}

	/**
	 * Get the metadata name
	 * 
	 * @return [0] metadata name
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Set metadata name
	 * 
	 * @param name
	 *            metadata name
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * Get the metadata content
	 * 
	 * @return [0] metadata content
	 */
	public String getContent() {
		return mContent;
	}

	/**
	 * Set the metadata content
	 * 
	 * @param content
	 *            metadata
	 */
	public void setContent(String content) {
		mContent = content;
	}

	/**
	 * Get the metadata scheme
	 * 
	 * @return [0] metadata scheme.
	 */
	public String getScheme() {
		return mScheme;
	}

	/**
	 * Set the metadata scheme
	 * 
	 * @param scheme
	 *            metadata scheme
	 */
	public void setScheme(String scheme) {
		mScheme = scheme;
	}

	/**
	 * Get whether metadata appended or replaced
	 * 
	 * @return [0] whether metadata appended or replaced
	 */
	public AddMode getMode() {
		return mMode;
	}

	/**
	 * Set whether metadata appended or replaced
	 * 
	 * @param mode
	 *            - whether metadata appended or replaced
	 */
	public void setMode(AddMode mode) {
		mMode = mode;
	}

	/**
	 * The element name used when this object is written as XML.
	 */
	public String getRequestTag() { 
		return META;
	}

	protected void getAttributeXML(StringBuilder cmd) 
	throws IncompleteCommandException {
		// The name and content attributes are required and are written before the optional scheme
		// and mode, so attribute order in the output always starts with name then content.
		appendRequiredAttr(cmd, NAME, getName());
		
		appendRequiredAttr(cmd, CONTENT, getContent());
		appendOptionalAttr(cmd, SCHEME, getScheme());
		// Mode is passed as the AddMode object itself; its string form becomes the attribute
		// value.
		appendOptionalAttr(cmd, MODE, getMode());
	}

}
