package atg.search.exception;

import atg.core.exception.ContainerException;
import atg.core.util.StringUtils;

/**
 * Exception for object exception
 * 
 */
public class ObjectException extends ContainerException {

  //-------------------------------------
  // Class members

  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/exception/ObjectException.java#3 $$Change: 1174377 $";


  //---------------------------------------------------------------------------
  // Properties
  
  // -----------------------------------------------------------------------------
  /** Object id */
  private String mId;
  
  /** Item Descriptor */
  private String mItemDescriptor;
  
  /**
   * Creates an instance with the specified detail message.
   * 
   * @param pMsg the detail message
   * @param pCause the cause
   * @param pId object id
   * @param pItemDescriptor item descriptor
   */
  public ObjectException(String pMsg, Throwable pCause, String pId, String pItemDescriptor) {
    // The id and item descriptor are assigned after the superclass constructor, so getMessage sees
    // them once construction returns.
    super(pMsg, pCause);
    
    setId(pId);
    setItemDescriptor(pItemDescriptor);
  }
  
  /**
   * Creates an instance with the specified detail message and cause.
   * @param pMsg the detail message
   * @param pCause the cause
   */
  public ObjectException(String pMsg, Throwable pCause) {
    // This delegates to the four-argument constructor with a null id and item descriptor.
    this(pMsg, pCause, null, null);
  }

  /**
   * Creates an instance with the specified cause.
   * @param pCause the cause
   */
  public ObjectException(Throwable pCause) {
    super(pCause);
  }

  /**
   * Creates an instance with the specified detail message.
   * @param pMsg the detail message
   */
  public ObjectException(String pMsg) {
    super(pMsg);
  }

  /**
   * Returns the object id.
   * @return the object id
   */
  public String getId() {
    return mId;
  }
  
  /**
   * Sets the object id.
   * @param pId the id
   */
  public void setId(String pId) {
    mId = pId;
  }
  
  /**
   * Returns the item descriptor.
   * @return the item descriptor
   */
  public String getItemDescriptor() {
    return mItemDescriptor;
  }
  
  /**
   * Sets the item descriptor.
   * @param pItemDescriptor the item descriptor
   */
  public void setItemDescriptor(String pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }
  
  /**
   * Overrides <code>Exception.getMessage()</code>.
   * @return the exception message
   */
  public String getMessage() {
    
    String msg = super.getMessage();
    // A blank message is replaced with a generated one; otherwise the id and descriptor are
    // appended, and either may print as "null".
    if (StringUtils.isBlank(msg)) {
      // construct good message       
      return "Object not found. id=" + getId() + ", item-desciptor=" +  getItemDescriptor();
    } else {
      // append to message
      return ( msg + ". id=" + getId() + ", item-desciptor=" +  getItemDescriptor() );
    }
  }
  
}
