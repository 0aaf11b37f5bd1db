package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * This command represents a <code>property</code>
 * in a fetch response.
 *
 */
public class DocumentProperties extends SearchXMLObject {

  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentProperties.java#3 $$Change: 1174377 $";
    private Map mProperties;

    private static final String PROPERTIES = "properties";
    private static final String META = "meta";

    public DocumentProperties() {
      super();
    }

    public String getRequestTag() {
      return new String(PROPERTIES);
    }

    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {

        Meta m;
        for (Iterator i = getProperties().entrySet().iterator(); i.hasNext();) {
          Map.Entry entry = (Map.Entry) i.next();
          m = new Meta();
          m.setName((String) entry.getKey());
          Object value = entry.getValue();
          if (value instanceof String) {
            m.setContent((String) value);
            appendOptionalElem(sb, META, m);
          } else {
            List<String> v = (List<String>) value;
            for (String p : v) {
              m.setContent(p);
              appendOptionalElem(sb, META, m);
            }
          }
        }
    }

    public void setProperties (Map pProperties) {
        this.mProperties = pProperties;
    }

    /**
     * Returns the metas stored in this instance of properties
     */
    public Map getProperties() {
        return this.mProperties;
    }
}
