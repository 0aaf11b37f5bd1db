package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

/**
 * Language Bridge file.
 */
public class LanguageBridgeFile
    extends IndexingRequestFragment
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageBridgeFile.java#3 $$Change: 1174377 $";

  /** Name of target language */
  private String mTargetLanguageName;

  /** File path */
  private String mFilePath;

  /**
   * Attribute name for the target language of this bridge file
   */
  private static final String TARGET = "target";

  /**
   * Get the target language name of this bridge file.
   * @return mTargetLanguageName
   */
  public String getTargetLanguageName()
  {
    return mTargetLanguageName;
  }

  /**
   * Set the target language name of this bridge file
   * @param targetLanguageName
   */
  public void setTargetLanguageName(final String targetLanguageName)
  {
    mTargetLanguageName = targetLanguageName;
  }

  /**
   * Get the Bridge File Path
   * @return mFilePath
   */
  public String getFilePath()
  {
    return mFilePath;
  }

  /**
   * Set The Bridge File Path
   * @param filePath
   */
  public void setFilePath(final String filePath)
  {
    mFilePath = filePath;
  }

   @Override
    protected void getAttributeXML(final StringBuilder buf)
    throws IncompleteCommandException
    {
        // The target language is required. Without it, toXML() throws an
        // IncompleteCommandException.
        appendRequiredAttr(buf, TARGET, getTargetLanguageName());
    }

  @Override
  protected void getBodyXML(final StringBuilder buf) throws IncompleteCommandException
  {
    // The file path is written as raw body text without escaping, and a null path appears as
    // "null".
    buf.append(getFilePath());
  }

  @Override
  public RequestTagType getRequestEnum()
  {
    return RequestTagType.BRIDGE_FILE;
  }
}
