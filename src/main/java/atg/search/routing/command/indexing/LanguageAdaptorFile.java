package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

/**
 * Language Adapter file.
 */
public class LanguageAdaptorFile
  extends IndexingRequestFragment
{
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageAdaptorFile.java#3 $$Change: 1174377 $";

  /** Name of Adapter */
  private String mName;

  /** Path of adapater file */
  private String mFilePath;

  private static final String NAME = "name";

  /**
   * Get the Language Adapter name.
   *
   * @return mName
   */
  public String getName()
  {
    return mName;
  }

  /**
   * Set the Language Adapter name.
   *
   * @param name
   */
  public void setName(final String name)
  {
    mName = name;
  }

  /**
   * Get the Language Adapter file path.
   *
   * @return mFilePath
   */
  public String getFilePath()
  {
    return mFilePath;
  }

  /**
   * Set the Language Adapter file path
   *
   * @param filePath
   */
  public void setFilePath(final String filePath)
  {
    mFilePath = filePath;
  }

  @Override
  protected void getAttributeXML(final StringBuilder sb)
    throws IncompleteCommandException
  {
    // A missing name makes serialization fail with an IncompleteCommandException. getSizeInBytes()
    // then reports 0.
    appendRequiredAttr(sb, NAME, getName());
  }

  @Override
  protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException
  {
    // The path is appended as raw text without escaping, and a null path is written as the text
    // "null".
    sb.append(getFilePath());
  }

  @Override
  public RequestTagType getRequestEnum()
  {
      return RequestTagType.ADAPTER_FILE;
  }


}
