/*
 * Holds one named, typed metadata property of a preferred answer with one or more string values.
 * It writes the property as a fragment whose name and type are attributes and whose values are
 * repeated value elements. PrefAnswer casts its metadata list entries to this class and wraps each
 * one in a meta element. Values accumulate through addValue into a list that is created with the
 * object.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents metadata of a <code>PrefAnswer</code>
 */
public class PrefAnswerMetadata extends IndexingRequestFragment {
	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/PrefAnswerMetadata.java#3 $$Change: 1174377 $";

	// XML path & attribute elements     
	private static final String NAME  		= "name";
	private static final String TYPE  		= "type";
	private static final String VALUE 		= "value";

	String mName;
	PropertyType mType;
	/**
	 * Starts as an empty list so addValue works without a prior setValues call. Both addValue and
	 * getBodyXML call methods on this list directly, so it must not be null when they run.
	 */
	List mValues = new ArrayList();

	public static class PropertyType extends atg.core.util.Enum {
		public static final String CLASS_VERSION = 
			"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/PrefAnswerMetadata.java#3 $$Change: 1174377 $";

		private PropertyType(String string, int num) {
			super(string, num);
		}

		public static final PropertyType ENUM    = new PropertyType("enum", 0);
		public static final PropertyType STRING  = new PropertyType("string", 1);
		public static final PropertyType INTEGER = new PropertyType("integer", 2);
		public static final PropertyType NUMBER  = new PropertyType("number", 3);
		public static final PropertyType FLOAT   = new PropertyType("float", 4);
		public static final PropertyType BOOLEAN = new PropertyType("boolean", 5);
		public static final PropertyType DATE    = new PropertyType("date", 6);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public PropertyType getType() {
		return mType;
	}

	public void setType(PropertyType type) {
		mType = type;
	}

	public List getValues() {
		return mValues;
	}

	public void setValues(List values) {
		mValues = values;
	}

	public void addValue(String value) {
		mValues.add(value);
	}

	public RequestTagType getRequestEnum() {
		return RequestTagType.PREF_ANSWER_META;
	}

	protected void getAttributeXML(StringBuilder buf) 
	throws IncompleteCommandException{
		appendRequiredAttr(buf, NAME, getName());
		appendRequiredAttr(buf, TYPE, getType()); 
	}

	protected void getBodyXML(StringBuilder buf) 
	throws IncompleteCommandException {

		// An empty value list fails the whole fragment with IncompleteCommandException naming the
		// value element. At least one addValue call, or a non-empty list passed to setValues, is
		// needed before building XML.
		int len = mValues.size();
		if (len < 1) {
			throw new IncompleteCommandException("meta must have at least one value", 
					VALUE);
		}

		// Values are written in list order, one value element each; entries are passed as plain
		// objects, so whatever a list given to setValues holds reaches the helper unchanged.
		for (int i = 0; i < len; i++) {
			appendRequiredElem(buf, VALUE, mValues.get(i));
		}
	}
}
