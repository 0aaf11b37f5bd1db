package atg.search.routing.command.indexing;

import atg.core.io.FileUtils;
import atg.nucleus.Nucleus;
import atg.search.routing.utils.XMLUtils;
import atg.service.charsettyper.scanner.XmlCharSetScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Indexing Command with File Content.
 */
public abstract class IndexingRequestWithFileContent
    extends IndexingRequest
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingRequestWithFileContent.java#3 $$Change: 1174377 $";

  private String mFileContent;

  private String mFilePath;

  private static XmlCharSetScanner sXmlCharSetScanner;

  static final String XML_CHAR_SET_SCANNER_PATH = "/atg/dynamo/service/charsetscanners/XmlCharSetScanner";

  /**
   * Get file content.
   *
   * @return mFileContent
   */
  public String getFileContent()
  {
    return mFileContent;
  }

  /**
   * Set file content.
   *
   * @param fileContent the content of the file
   */
  public void setFileContent(final String fileContent)
  {
    // Any XML declaration is removed on the way in, so the content can be embedded in a larger
    // command document.
    mFileContent = XMLUtils.stripXmlHeader(fileContent);
  }

  /**
   * Get file path
   *
   * @return mFilePath
   */
  public String getFilePath()
  {
    return mFilePath;
  }

  /**
   * Set file path.
   *
   * @param filePath
   */
  public void setFilePath(final String filePath)
  {
    mFilePath = filePath;
  }

  /**
   * Internalize the File Contents of a File path.
   *
   * @throws IOException
   */
  public void internalize() throws IOException
  {
    String strPath = getFilePath();

    // Existing content is kept only when no path is set. If both a path and content exist, the
    // file wins and overwrites the content.
    if (strPath == null && getFileContent() != null) {
      /* do nothing because we already have the internal content */
      return;
    }

    /* otherwise, create string content from the file */
    FileInputStream fis = new FileInputStream(strPath);
    try {
      String strEncoding;
      // The scanner reads from the start of the stream only to detect the charset. The file is
      // then read again from its path, so this stream is not reused.
      strEncoding = getXmlCharSetScanner().getCharSet(fis, "text/xml", strPath);
      if (strEncoding == null) {
        // When no charset is declared or detected, the file is read as UTF-8.
        strEncoding = "utf8";
      }

      // The stream is closed early, before the second read opens the file again. The close in the
      // finally block repeats it, which FileInputStream allows.
      fis.close();

      String strContents = FileUtils.readFileString(new File(strPath), strEncoding);

      setFileContent(strContents);
      // A null path marks the content as absorbed, so a later internalize() returns at once
      // instead of reading the file again.
      setFilePath(null); /* means the content has been absorbed */
    }
    finally {
      fis.close();
    }
  }

  /**
   * looks up the global xmlCharSetScanner if we need it.
   */
  protected synchronized static XmlCharSetScanner getXmlCharSetScanner()
  {
    if (sXmlCharSetScanner == null) {
      sXmlCharSetScanner = (XmlCharSetScanner) Nucleus.getGlobalNucleus()
          .resolveName(XML_CHAR_SET_SCANNER_PATH);
    }

    return sXmlCharSetScanner;
  }

}
