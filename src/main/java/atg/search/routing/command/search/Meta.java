/*
 * Models a meta element that carries a name and a content string. Both values reach the output
 * through the SearchXMLObject hooks: getRequestTag supplies the tag and getAttributeXML adds the
 * two attributes. Set both values before the XML is built, because each is passed to the
 * required-attribute helper.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;

import java.io.Serializable;

public class Meta extends SearchXMLObject implements Serializable {
    public static String            CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Meta.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    private String mName;
    private String mContent;

    private static final String NAME            = "name";
    private static final String CONTENT            = "content";
    private static final String META                   = "meta";

    /**
     * Return the canonical XML tag name.
     */
    public String getRequestTag() {
        return META;
    }

    /**
     * Append the required name and content attributes.
     */
    protected void getAttributeXML(StringBuilder pBuf)
            throws IncompleteCommandException {
        // Name is appended before content, so the order of these two calls sets the attribute
        // order in the output.
        appendRequiredAttr(pBuf, NAME, getName());
        appendRequiredAttr(pBuf, CONTENT, getContent());
    }

    public void setContent(String pContent) {
        mContent = pContent;
    }

    public void setName(String pName) {
        mName = pName;
    }
    
    public String getContent() {
        return mContent;
    }
    
    public String getName() {
        return mName;
    }
}
