package atg.search.routing.command.indexing;

import atg.search.routing.DeferredWork;
import atg.search.routing.command.IncompleteCommandException;

/**
 * Adaptor class so we can convert a deferred work item into a standard indexing request.
 * The command acts as a thin wrapper for a deferred work item and delegates to it.
 */
public class IndexingRequestDeferredWork
  extends IndexingRequest
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingRequestDeferredWork.java#3 $$Change: 1174377 $";

  private DeferredWork mDeferredWork;

  /**
   * Create a command backed by a deferred work item.
   */
  public IndexingRequestDeferredWork(final DeferredWork work)
  {
    super();
    mDeferredWork = work;
  }

  @Override
  public long getLongHash()
  {
    // The hash comes from the work item and not from the base class's string-for-hash. It must
    // stay consistent with how the deferred work was created.
    return mDeferredWork.getHash();
  }

  /** 
   * Returns the IndexingLayer
   */
  
  @Override
    public IndexingLayer getIndexingLayer()
  {
    // Only CONTENT work runs on the physical layer. Every other type, including NONE, is treated
    // as logical.
    return getIndexingType() == IndexingType.CONTENT ? IndexingLayer.PHYSICAL : IndexingLayer.LOGICAL;
  }

  
  @Override
    public IndexingType getIndexingType()
  {
    return mDeferredWork.getIndexingType();
  }

  @Override
  public RequestTagType getRequestEnum() 
  {      
      // lookupTag maps the stored code back to a tag. Any code it does not know flows into
      // getRequestTag() and getRequestCode().
      return RequestTagType.lookupTag(mDeferredWork.getRequestCode()); 
  }
  
  /** 
   * Returns the Content Bytes
   */
  @Override
  public long getContentBytes()
  {
    return mDeferredWork.getContentBytes();
  }

  /** 
   * Returns the XML 
   */
  @Override
  public String
    toXML()
      throws IncompleteCommandException
  {
    // The stored command text is returned as is. The attribute and body builders of the base
    // class, including the TimeoutMs ordering, are not used for this XML.
    return mDeferredWork.getCommand();
  }
  
  /** 
   * Returns the Item Description
   */
  @Override
  public String getItemDescription()
  {
      return mDeferredWork.getItemDescription();
  }

  /** 
   * Returns the SubscriptionKey
   */
  @Override
  public String getSubscriptionKey()
  {
      return mDeferredWork.getSubscriptionKey();
  }
}
