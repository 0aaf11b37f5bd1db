package atg.search.routing;

import atg.search.routing.command.indexing.IndexingType;

import java.io.Serializable;

/**
 * Holder to contain the information about a deferred indexing request.
 */
public class DeferredWork implements Serializable {
    /**
     * Version control ID.
     */
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/DeferredWork.java#3 $$Change: 1174377 $";

    /**
     * Command to be sent.
     */
    private String mCommand;

    /**
     * Indexing type.
     */
    private IndexingType mIndexingType;

    /**
     * Original content hash.
     */
    private long mHash;

    /**
     * Numeric code for the request; this class attaches no meaning to any particular value, and it
     * defaults to zero when never set.
     */
    private int mRequestCode;
    
    /**
     * Free-text description of the item; may be null when never set.
     */
    private String mItemDescription;

    /**
     * Key of the subscription this work belongs to; may be null when never set.
     */
    private String mSubscriptionKey;

    /**
     * Size of the content in bytes; kept separately from the command text and defaults to zero.
     */
    private long mContentBytes;

    /**
     * @return the content bytes.
     */
    public long getContentBytes() {
        return mContentBytes;
    }

    /**
     * @param pContentBytes
     *          the content bytes to set
     */
    public void setContentBytes(long pContentBytes) {
        mContentBytes = pContentBytes;
    }

    /**
     * Gets command to be sent.
     * 
     * @return Command to be sent.
     */
    public String getCommand() {
        return mCommand;
    }

    /**
     * Sets command to be sent.
     * 
     * @param pCommand
     *            Command to be sent.
     */
    public void setCommand(String pCommand) {
        mCommand = pCommand;
    }

    /**
     * Gets original content hash.
     * 
     * @return Original content hash.
     */
    public long getHash() {
        return mHash;
    }

    /**
     * Sets original content hash.
     * 
     * @param pHash
     *            Original content hash.
     */
    public void setHash(long pHash) {
        mHash = pHash;
    }

    /**
     * Returns <b>value</b> of indexing type.
     * 
     * @return Indexing type.
     */
    public IndexingType getIndexingType() {
        return mIndexingType;
    }

    /**
     * Sets indexing type.
     * 
     * @param pIndexingType
     *            Indexing type.
     */
    public void setIndexingType(IndexingType pIndexingType) {
        mIndexingType = pIndexingType;
    }

    /**
     * Indicates if this work is empty, that is that there is no command present.
     * 
     * @return true if there is no command present
     */
    public boolean isEmpty() {
        // Null and the empty string both count as empty, so callers need only this one test before
        // sending.
        return (mCommand == null || mCommand.length() == 0);
    }
    
    /**
     * Returns <b>value</b> of request code.
     * 
     * @return Request code.
     */
    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * Sets request code.
     * 
     * @param pRequestCode
     *            Request code.
     */
    public void setRequestCode(int pRequestCode) {
        mRequestCode = pRequestCode;
    }

    public void setItemDescription(String pItemDescription) {
        mItemDescription = pItemDescription;
    }

    public String getItemDescription() {
        return mItemDescription;
    }

    public String getSubscriptionKey() {
        return mSubscriptionKey;
    }

    public void setSubscriptionKey(String pSubcriptionKey) {
        mSubscriptionKey = pSubcriptionKey;
    }
}
