package atg.search.exception;

/**
 * Exception for object not found
 * 
 */
public class ObjectNotFoundException extends ObjectException {
  /**
   * This subclass adds no state; the id, item descriptor and message formatting all come from
   * ObjectException.
   */
  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/exception/ObjectNotFoundException.java#3 $$Change: 1174377 $";
  
  /**
   * Creates an instance with the specified detail message.
   * 
   * @param pMsg the detail message
   * @param pCause the cause
   * @param pId object id
   * @param pItemDescriptor item descriptor
   */
  public ObjectNotFoundException(
    String pMsg,
    Throwable pCause,
    String pId,
    String pItemDescriptor) {
    super(pMsg, pCause, pId, pItemDescriptor);
  }

  /**
   * Creates an instance with the specified cause.
   * @param pCause the cause
   */
  public ObjectNotFoundException(Throwable pCause) {
    super(pCause);
  }
  
  /**
   * Creates an instance with the specified detail message.
   * @param pMsg the detail message
   */
  public ObjectNotFoundException(String pMsg) {
    super(pMsg);
  }
  

  /**
   * Creates an instance with the specified detail message and cause.
   * @param pMsg the detail message
   * @param pCause the cause
   */
  public ObjectNotFoundException(String pMsg, Throwable pCause) {
    // This routes through the four-argument constructor, so the id and item descriptor are
    // explicitly null.
    this(pMsg, pCause, null, null);
  }

}
