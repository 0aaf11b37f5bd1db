package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchEngineRequestImpl;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * Base Indexing Command.
 */
public abstract class IndexingRequest
  extends SearchEngineRequestImpl
  implements Serializable
{
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingRequest.java#3 $$Change: 1174377 $";

  /**
   * Subscription key.
   */
  private String mSubscriptionKey;

  /**
   * Description of the indexing command.
   */
    private String mItemDescription;

    /**
     * String used for the hash computation
     */
    private String mStringForHash = "";

    private static final String TIMEOUT_MS = "TimeoutMs";

    // True if processed synchronously; otherwise, fire-n-forget
    private boolean mSynchronous;

    /**
     * Context specific timeout used for XQuery.
     * If null, use the default configured value.
     */
    Integer mTimeoutMs;

    /**
     * Number of content bytes of the request.
     */
    private long mContentBytes;

    public String getSubscriptionKey()
  {
    return mSubscriptionKey;
  }

  public void setSubscriptionKey(final String subKey)
  {
    mSubscriptionKey = subKey;
  }

  public abstract RequestTagType getRequestEnum();


  @Override
  public String getRequestTag()
  {
    return getRequestEnum().toString();
  }

  public int getRequestCode()
  {
    return this.getRequestEnum().getCode();
  }

  public IndexingLayer getIndexingLayer()
  {
    return IndexingLayer.PHYSICAL;
  }

  public abstract IndexingType getIndexingType();

  /**
   * Returns a String that will be used as a base to compute the hash of the request.
   * Used when the request is not of type IndexingRequestDeferredWork
   */
  protected String getStringForHash()
  {
      return mStringForHash == null? "": mStringForHash;
  }

  public void setStringForHash(String pStringForHash)
  {
      mStringForHash = pStringForHash;
  }

  /**
   * Returns the hash code of the command, computed from at most the last
   * 64 characters of the hash string.
   */
    public long getLongHash()
  {
      // Null is already mapped to an empty string, so the substring below never throws. The
      // deferred-work subclass overrides this method and never reaches it.
      String hashString = getStringForHash();
      int len = hashString.length();
      // Only the last 64 characters are hashed. For a 100-character string, len - min(64, 100) =
      // 36, so characters 36 to 99 are hashed. For a 10-character string the start is 0 and the
      // whole string is hashed.
      return HashUtil.hash(hashString.substring(len - Math.min(64, len)));
  }

  /**
   * Returns the indexing command size in bytes.
   */
  public int getSizeInBytes()
  {
    int size;
    try
    {
      // This counts UTF-16 chars of the serialized XML, not encoded bytes. Multi-byte characters
      // are therefore undercounted.
      size = toXML().length();
    }
    catch (IncompleteCommandException e)
    {
      // An incomplete command reports size 0 instead of throwing, so toString() stays usable on
      // partly built requests.
      size = 0;
    }
    return size;
  }

  public long getContentBytes()
  {
      return mContentBytes;
  }

  public void setContentBytes(long contentBytes)
  {
    mContentBytes = contentBytes;
  }

  /**
   * Get Timeout context specific value for this Request:
   * @return mTimeoutMs
   */
  public final Integer getTimeoutMs()
  {
    return mTimeoutMs;
  }

  /**
   * Set Timeout context specific value for this Request:
   * @param timeoutMs
   */
  public final void setTimeoutMs(final Integer timeoutMs)
  {
    mTimeoutMs = timeoutMs;
  }
  /**
   * Block magic.  We need to ensure that TimeoutMs is always the first attribute.
   */
  @Override
  protected final void getAllAttributeXML(StringBuilder cmd)
    throws IncompleteCommandException
  {
    // TimeoutMs must be appended before any other attribute, and this method is final so
    // subclasses cannot change the order. A null timeout is left out, and the default then
    // applies.
    appendOptionalAttr(cmd, TIMEOUT_MS, getTimeoutMs());
    super.getAllAttributeXML(cmd);
  }

  public String getItemDescription()
  {
      return mItemDescription;
  }

  public void setItemDescription(String pItemDescription)
  {
      mItemDescription = pItemDescription;
  }

  @Override
  public String toString()
  {
    // Calling getSizeInBytes() serializes the whole command to XML, so logging a request costs a
    // full toXML().
    StringBuilder buf = new StringBuilder(getClass().getName());
    buf.append("[");
    buf.append("RequestTag=").append(getRequestTag());
    buf.append(", layer=").append(getIndexingLayer());
    buf.append(", itemDesc=").append(getItemDescription());
    buf.append(", bytes=").append(getSizeInBytes());
    buf.append("]");
    return buf.toString();
  }

  public boolean isSynchronous()
  {
      return mSynchronous;
  }

  public void setSynchronous(boolean pSynchronous)
  {
      mSynchronous = pSynchronous;
  }

}
