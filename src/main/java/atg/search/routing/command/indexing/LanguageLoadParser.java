/*
 * Builds a LanguageLoad command from a language configuration XML document by acting as its own
 * SAX handler. Every parseLanguageConfig overload ends in the InputSource one, which makes a new
 * parser and handler per call, so handler state is never shared between parses. Start tags create
 * the LanguageConfig, LanguageName, LanguageBridgeFile or LanguageAdaptorFile being built and read
 * its attributes. The characters callback gathers text, and end tags store that text and attach
 * the finished object to its parent. Elements with other names are ignored.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LanguageLoadParser extends DefaultHandler
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageLoadParser.java#3 $$Change: 1174377 $";

  
  /**
   * Decodes the file as UTF-8 whatever encoding the XML declares, since the parser is handed
   * characters rather than bytes.
   */
  public static LanguageLoad parseLanguageConfig(String configFile)
    throws ParserConfigurationException, 
            SAXException,
            IOException
  {
    Reader reader= null;
    FileInputStream fis= null;
    try {
      fis= new FileInputStream (configFile);
      reader= new InputStreamReader (fis, "UTF-8");
      return parseLanguageConfig (reader);
    }
    finally {
      // The nested finally closes the file stream even if closing the reader throws.
      try {
        if(reader != null){
          reader.close ();
        }
      }
      finally
      {
        if(fis != null){
          fis.close ();
        }
      }
    }
  }
  
  public static LanguageLoad parseLanguageConfig(Reader pReader)
    throws ParserConfigurationException, 
            SAXException,
            IOException
  {
    return parseLanguageConfig(new InputSource(pReader));
  }

  public static LanguageLoad parseLanguageConfig(InputStream pInputStream)
    throws ParserConfigurationException, 
            SAXException,
            IOException
  {
    return parseLanguageConfig(new InputSource(pInputStream));
  }
  
  public static LanguageLoad parseLanguageConfig(InputSource pSource)
    throws ParserConfigurationException, 
            SAXException,
            IOException
  {

    SAXParserFactory saxFactory= SAXParserFactory.newInstance ();
    saxFactory.setNamespaceAware (false);
    saxFactory.setValidating (false);
    // do not resolve external entities
    saxFactory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
    saxFactory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
    SAXParser parser= saxFactory.newSAXParser ();
    LanguageLoadParser handler= new LanguageLoadParser ();
    parser.parse (pSource, handler);
    return handler.getLanguageLoad ();
  }

  /**
   * Holds the text of the element being read. Each start tag clears it and characters appends to
   * it, so it holds only text seen since the latest start tag.
   */
  String mCurrentElement= "";
  LanguageConfig mLangConfig;
  LanguageLoad mLanguageLoadCommand= new LanguageLoad();
  LanguageName mName;
  LanguageBridgeFile mBridgeFile;
  LanguageAdaptorFile mAdaptorFile;
  
  public LanguageLoadParser ()
  {
    super();
  }

  public LanguageLoad getLanguageLoad ()
  {
    return mLanguageLoadCommand;
  }
  
  private String getAttrValue (Attributes attrs, String name)
  {
    return attrs.getValue (name);
  }

  public void startElement (String uri, String localName, String qName, Attributes attrs)
    throws SAXException
  {
    mCurrentElement="";
    if(qName.equals("Language")){
      mLangConfig= new LanguageConfig();
      // A missing enabled attribute gives null, which equalsIgnoreCase treats as not equal, so a
      // language stays disabled unless its attribute is true in any case.
      mLangConfig.setEnabled ("true".equalsIgnoreCase(getAttrValue (attrs, "enabled")));
    }
    else if (qName.equals("Name"))
    {
      mName= new LanguageName();
      // Boolean.valueOf(null) yields FALSE, so absent main or display attributes become FALSE
      // rather than null, which keeps LanguageName's required attributes filled.
      mName.setMain(Boolean.valueOf(getAttrValue(attrs, "main")));
      mName.setDisplay(Boolean.valueOf(getAttrValue(attrs, "display")));
      mName.setBase(getAttrValue (attrs, "base"));
    }
    else if (qName.equals("BridgeFile"))
    {
      mBridgeFile= new LanguageBridgeFile();
      mBridgeFile.setTargetLanguageName (getAttrValue (attrs, "target"));
    }
    else if (qName.equals("AdaptorFile"))
    {
      mAdaptorFile= new LanguageAdaptorFile();
      mAdaptorFile.setName (getAttrValue (attrs, "name"));
    }
  }
  
  
  public void endElement (String uri, String localName, String qName)
    throws SAXException
  {
    if (qName.equals("Language"))
    {
      // Disabled languages are still added here; LanguageLoad skips them only when writing its
      // XML.
      mLanguageLoadCommand.addLanguage(mLangConfig);
    }
    else if(qName.equals("Name"))
    {
      mName.setLanguage(mCurrentElement);
      // addName also clears the cached main language name, so it is looked up again from the full
      // list.
      mLangConfig.addName(mName);
    }
    else if (qName.equals("LexiconFile"))
    {
      mLangConfig.setLexiconFile (mCurrentElement);
    }
    else if (qName.equals("RuleBaseFile"))
    {
      mLangConfig.setRuleBaseFile (mCurrentElement);
    }
    else if (qName.equals("TermWeightFile"))
    {
      mLangConfig.setTermWeightFile (mCurrentElement);
    }
    else if (qName.equals("PatchFile"))
    {
      mLangConfig.addPatchFile (mCurrentElement);
    }
    else if (qName.equals("BridgeFile"))
    {
      mBridgeFile.setFilePath (mCurrentElement);
      mLangConfig.addBridgeFile (mBridgeFile);
    }
    else if (qName.equals("AdaptorFile"))
    {
      mAdaptorFile.setFilePath (mCurrentElement);
      mLangConfig.addAdaptorFile (mAdaptorFile);
    }
    else if (qName.equals("SpellFile"))
    {
      mLangConfig.addSpellFile (mCurrentElement);
    }
 }



 /**
  * Collects the text content of the current element.
  */
  public void characters(char[] chars, int start, int length) throws SAXException
  {
    // SAX may split one element's text across several calls, so the pieces are joined; "eng" then
    // "lish" gives "english".
    mCurrentElement += new String(chars, start, length);
  }




  /**
   * Parses the file named by the first argument and writes the resulting command XML out as UTF-8.
   */
  public static void main(String[] args)
    throws Exception, IncompleteCommandException, IOException, ParserConfigurationException
  {
    LanguageLoad ll= parseLanguageConfig (args[0]);
    FileUtils.dumpFile(true, ll.toXML (), "f:\\ll.xml", "utf-8");
  }
}
