package atg.search.routing.command.search;

import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.Collections;
import java.util.List;

/**
 * DocumentSetConstraint is an abstract class used to represent constraint trees in Document Set
 * Content Set definitions and Dynamic Targets.
 * 
 * This superclass holds a factory method needed to instantiate a specific type of constraint
 * based off of the SearchXML.
 * 
 */
public abstract class DocumentSetConstraint extends SearchXMLObject {
  public final static String CLASS_VERSION = 
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentSetConstraint.java#3 $$Change: 1174377 $";

  /**
   * This default implementation returns an empty list.  Sub-classes such as the
   * PropConstraint will override and return a "real" value.  This method is
   * needed to perform XML validation that is dependent on what properties
   * are in the Document Set Property Datasource.
   */
  public List<PropConstraint> getPropConstraints() {
    return Collections.emptyList();
  }

  /**
   * Parses a given xml string into a SearchMessageParser.  The resulting parser
   * is the root of the parse tree where each element in the xml is given an individual
   * node as a direct child of the root node.  
   * @param pRequestXml The raw xml string to be parsed.
   * @return the xml parse tree or null if there was an error.
   */
  protected static SearchMessageParser getParser( String pRequestXml ) {
    SearchMessageParser parser = null;

    if (pRequestXml != null && pRequestXml.length() > 0) {
      parser = 
          SearchMessageParser.parseMessage(pRequestXml.toCharArray());
    }

    return parser;
  }

  /**
   * Instantiates a sub-class of DocumentSetConstraint based off of the SearchXML.
   * 
   * Note: any whitespace in the pXml string must be exactly the same as when the toString()
   * was called to create the pXml string.
   * @param pXml the xml string that holds the DymamicTarget valueOf
   * @return the DocumentSetConstraint instantiated based off of the content of the SearchXML.
   */
  public static DocumentSetConstraint valueOf(String pXml) {
    DocumentSetConstraint constr = null;

    if (pXml != null && pXml.length() > 0) {
      SearchMessageParser parser = getParser(pXml);
      if (parser != null) {    
        SearchMessageNode rootIdx = parser.getRoot();
        constr = createFromXML(rootIdx);
      }
    }

    return constr;
  }

  
  /**
   * Factory method for parsing a given SearchML into a DocumentSetConstraint object using 
   * a SearchMessageNode root passed in. Only code using
   * a raw SearchML String should call this method.
   */
  public static DocumentSetConstraint createFromXML(SearchMessageNode pXml) {
    DocumentSetConstraint constr = null;
    
    if (pXml == null) {
      return null;
    }
    
    String rootElem = pXml.getName();
    
    if (BooleanExpressionType.valueOf(rootElem) != null) {
      ConstraintsGroup cg = new ConstraintsGroup();
      constr = cg.createFromParser(pXml);
    } else if (StringConstraint.getTag().equals(rootElem)) {
      StringConstraint sc = new StringConstraint();
      constr = sc.createFromParser(pXml);
    } else if (NumericConstraint.getTag().equals(rootElem)) {
      NumericConstraint nc = new NumericConstraint();
      constr = nc.createFromParser(pXml);
    } else if (PropConstraint.getTag().equals(rootElem)) {
      PropConstraint pc = new PropConstraint();
      constr = pc.createFromParser(pXml);
    } else  if (SetConstraint.getTag().equals(rootElem)) {
      SetConstraint sc = new SetConstraint();
      constr = sc.createFromParser(pXml);
    } else if (CollectionConstraint.getTag().equals(rootElem)) {
      CollectionConstraint cc = new CollectionConstraint();
      constr = cc.createFromParser(pXml);
    } else if (LanguageConstraint.getTag().equals(rootElem)) {
      LanguageConstraint lc = new LanguageConstraint();
      constr = lc.createFromParser(pXml);
    } else if (ItemFormatConstraint.getTag().equals(rootElem)) {
      ItemFormatConstraint ifc = new ItemFormatConstraint();
      constr = ifc.createFromParser(pXml);
    } else if (FileExtensionConstraint.getTag().equals(rootElem)) {
      FileExtensionConstraint fec = new FileExtensionConstraint();
      constr = fec.createFromParser(pXml);
    } else if (DateConstraint.getTag().equals(rootElem)) {
      DateConstraint dc = new DateConstraint();
      constr = dc.createFromParser(pXml);
    } else if (KeywordType.valueOf(rootElem) != null) {
      KeywordConstraint kwc = new KeywordConstraint();
      constr = kwc.createFromParser(pXml);
    } else if (URLConstraint.getTag().equals(rootElem)) {
      URLConstraint uc = new URLConstraint();
      constr = uc.createFromParser(pXml);
    } else {
      // if we illegal constraint was passed in, we will find and pass on a legal
      // constraint if it is contained as a child to the root
      // This CAN error if we don't construct the xml correctly
      if (pXml.getChildCount() > 0) {
        constr = createFromXML((SearchMessageNode) pXml.getChildren().get(0));
      } else {
        constr = null;
      }
    }
    

    return constr;
  }
  
  /**
   * Instantiates this DocumentSetConstraint with the content from the given SearchML String.
   * @param xml the SearchML to create a constraint from
   */
  public abstract void setXml(String xml);

  public abstract String getXml();

  /**
   * Instantiates this DocumentSetConstraint with the content from the SearchML that
   * was parsed into the given parser.
   * @param pParser the DocumentSetConstraint represented as a parsed SearchML
   */
  protected abstract DocumentSetConstraint createFromParser(SearchMessageNode pParser);
  
}
