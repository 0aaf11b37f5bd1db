package atg.search.routing.command.indexing;

/**
 * A collection of document properties reused in 
 * the <code>SetDocument</code> and <code>IndexDocument</code>(i.e. detect docType)
 * indexing commands.
 *
 */
public interface DocumentCommandProperties {
  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DocumentCommandProperties.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DocumentCommandProperties.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------
  /**
   * Set doc url
   */
  public void setDocUrl(String docUrl);
  
  //------------------------------------------------------------
  /**
   * Get doc url
   */
  public String getDocUrl();
  
  //------------------------------------------------------------
  /**
   * Set website url
   */
  public void setWebsiteUrl(String websiteUrl);
  
  //------------------------------------------------------------
  /**
   * Get website url
   */
  public String getWebsiteUrl();
  
  //------------------------------------------------------------
  /**
   * Set string for hash
   */
  public void setStringForHash(String stringForHash);
  
  //------------------------------------------------------------
  /**
   * Get string for hash
   */
  public String getStringForHash();
  
  //------------------------------------------------------------
  /**
   * Set the doc set path.
   */
  public void setDocsetPath(String docsetPath);
  
  //------------------------------------------------------------
  /**
   * Get doc set path.
   */
  public String getDocsetPath();
  
  //------------------------------------------------------------
  /**
   * Set doc type
   */
  public void setDocType(DocType docType);
  
  //------------------------------------------------------------
  /**
   * Get doc type
   */
  public DocType getDocType();
  
  //------------------------------------------------------------
  /**
   * Get doc title
   */
  public String getDocTitle();
  
  //------------------------------------------------------------
  /**
   * Set doc title
   */
  public void setDocTitle(String docTitle);
  
  //------------------------------------------------------------
  /**
   * Get character set
   */
  public String getCharSet();
  
  //------------------------------------------------------------
  /**
   * Set character set
   */
  public void setCharSet(String charSet);
  
  //------------------------------------------------------------
  /**
   * Set doc contents
   */
  public void setDocContents(String docContents);
  
  //------------------------------------------------------------
  /**
   * Get doc contents
   */
  public String getDocContents();

  //------------------------------------------------------------
  /**
   * Get content bytes.  Returned as a long, so the maximum number of 
   * bytes in a document is the maximum long integer.
   */
  public long getContentBytes();

  //------------------------------------------------------------
  /**
   * Set content bytes
   */
  public void setContentBytes(long contentBytes);
  
  //------------------------------------------------------------
  /**
   * Get checksum
   */
  public Integer getChecksum(); 

  //------------------------------------------------------------
  /**
   * Set checksum
   */
  public void setChecksum(Integer checksum);

  //------------------------------------------------------------
  /**
   * Gets the directory where rich output files are to be stored, 
   * i.e. ".../rich-output" in the site document set's data directory.
   * If this is set to null, then rich output is not generated.
   */
  public String getRichOutputDirectory();

  //------------------------------------------------------------
  /**
   * Sets the directory where rich output files are to be stored, 
   * i.e. ".../rich-output" in the site document set's data directory.
   * If this is set to null, then rich output is not generated.
   */
  public void setRichOutputDirectory(String richOutputDirectory);

  //------------------------------------------------------------
  /**
   * Gets the URL prefix to use to create rich output URLs in place of file URLs.
   * If this is set to null, then rich output is not generated.
   */
  public String getRichUrlPrefix();

  //------------------------------------------------------------
  /**
   * Sets the URL prefix to use to create rich output URLs in place of file URLs.
   * If this is set to null, then rich output is not generated.
   */
  public void setRichUrlPrefix(String richUrlPrefix);

  /**
   * Description of the item to set.
   */
  public String getItemDescription();

  /**
   * Description of the item to set.
   */
  public void setItemDescription(String pDesc);

} // DocumentCommandProperties
