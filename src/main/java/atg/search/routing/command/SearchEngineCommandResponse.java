/*
 * Base type for a parsed command response that keeps the raw SearchEngineResponse it came from and
 * may link to a further response, forming a singly linked chain. Subclasses read the raw XML in
 * one of two ways: parseResponse streams the decoded text through a caller-supplied SAX handler,
 * while getNonSAXParser yields a parsed message model. The model path reuses a parser already
 * stored on the raw response, so the same text is not parsed twice. Responses report an empty
 * request tag.
 */
package atg.search.routing.command;

import atg.search.routing.utils.FastXMLModel;
import atg.search.routing.utils.SearchMessageParser;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *  This is a response to a command.
 */
public abstract class SearchEngineCommandResponse extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/SearchEngineCommandResponse.java#3 $$Change: 1174377 $";
   
  //------------------------------------------------------------------------------------------------    
  /**
   * Return the actual request or log id (if applicable).
   */
  @Override
  public String getRequestTag() {
    // Command responses carry no request tag of their own, so an empty string is returned rather
    // than null.
    return "";
  }
  

//------------------------------------------------------------------------------------------------------------------
  /** Constructor */
  protected SearchEngineCommandResponse (){
    super();
  }

  //------------------------------------------------------------------------------------------------------------------
  /** Constructor */
  protected SearchEngineCommandResponse(SearchEngineResponse response){
    // Chains to the no-argument constructor first, so any superclass setup runs before the raw
    // response is stored.
    this();
    mSearchEngineResponse = response; 
  }
  
  //------------------------------------------------------------------------------------------------------------------
  /** Bean Accessor */
  public SearchEngineResponse getSearchEngineResponse(){
    return mSearchEngineResponse;
  }
  
  //------------------------------------------------------------------------------------------------------------------
  /** Bean Accessor */
  public void setSearchEngineResponse(SearchEngineResponse response){
    mSearchEngineResponse = response;
  }
  
  //------------------------------------------------------------------------------------------------------------------
  /** Bean Accessor */
  public SearchEngineCommandResponse getNextResponse(){
    // Null marks the end of the chain.
    return mNextResponse;
  }
  
  //------------------------------------------------------------------------------------------------------------------
  /**
   * Next in response chain.
   */
  public void setNextResponse(SearchEngineCommandResponse nextResponse){
    // Replaces the existing link rather than appending, so any responses after the old next one
    // are dropped from this chain.
    mNextResponse = nextResponse;
  }
  
  //------------------------------------------------------------------------------------------------------------------
  /**
   * Parse the response content with a SAX parser into the given handler, without building a DOM.
   */
  protected static DefaultHandler parseResponse(DefaultHandler handler, SearchEngineResponse response) 
    throws ParserConfigurationException,SAXException,IOException {
    // A new factory is built on each call, so calls share no parser state.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // do not resolve external entities or DTDs from the response
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    // A factory that does not recognise one of these features throws, and the exception reaches
    // the caller through the declared exceptions.
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

    // getXmlResponseDecoded returns an empty string when nothing is set, so an empty document
    // reaches the parser, which then fails with a SAXException.
    StringReader reader = new StringReader(response.getXmlResponseDecoded());
    InputSource source = new InputSource(reader);
    source.setEncoding("UTF-8");

    SAXParser parser = factory.newSAXParser();

    // The handler collects whatever the subclass needs; the same instance is returned so the
    // caller can read its state right away.
    parser.parse(source, handler);
    return handler;
  }
  
  SearchEngineResponse mSearchEngineResponse;
  /**
   * Null unless setNextResponse has been called.
   */
  SearchEngineCommandResponse  mNextResponse;
    
    
  /**
   * Return the response's parser if available, otherwise parse the decoded response, or return an empty model.
   */
  protected SearchMessageParser getNonSAXParser() {
    // With no raw response, an empty FastXMLModel is returned; with a raw response but no stored
    // parser, its decoded text is parsed now.
    if(mSearchEngineResponse == null || mSearchEngineResponse.getParser()==null) {
      if(mSearchEngineResponse != null)
        return SearchMessageParser.parseMessage(mSearchEngineResponse.getXmlResponseDecoded().toCharArray());
      else
        return new FastXMLModel();
    }
    // Reuses the parser already stored on the raw response instead of parsing the text again.
    return mSearchEngineResponse.getParser();
  }
}
