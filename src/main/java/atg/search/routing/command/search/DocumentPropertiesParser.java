package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DocumentPropertiesParser is responsible for transforming SearchXML into a Map of properties.
 * 
 * This class is NOT declared final to allow for overrides. 
 */
public class DocumentPropertiesParser {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentPropertiesParser.java#3 $$Change: 1174377 $";

  private boolean mAllowListProperties = false;
  
    private static final String PROPERTIES = "properties";
    private static final String META = "meta";
    private static final String NAME = "name";
    private static final String CONTENT = "content";

  /**
   * Default Document Properties Parser Constructor
   */
  public DocumentPropertiesParser() {
  }
  
  public boolean isAllowListProperties() {
    return mAllowListProperties;
  }
  
  public void setAllowListProperties(boolean allowListProperties) {
    mAllowListProperties = allowListProperties;
  }
  
  
  /**
   * This method should be overidden if this class is sub-classed.
   */
  protected Document getDocument() {
    return new Document();
  }

  /**
   * Converts a SearchMessageNode into a properties Map.  
   */
  public final Map getPropertiesMap( SearchMessageNode cxml ) {
    
    Map props = new HashMap();
    
    for (SearchMessageNode propertiesIDX : cxml.getChildren( PROPERTIES )) {
      for (SearchMessageNode metaIDX : propertiesIDX.getChildren( META )) {
        String metaName = metaIDX.getStringAttrVal(NAME);            
        String metaContent = metaIDX.getStringAttrVal(CONTENT);
        
        if (!isAllowListProperties()) {
          props.put(metaName, metaContent);

        } else {
          List existing = (List) props.get(metaName);
          if (existing != null) {
            existing.add(metaContent);
          } else {
            existing = new ArrayList();
            existing.add(metaContent);
            props.put(metaName, existing);
          }
        }
      }
    }  
    
    return props;
  }


}
