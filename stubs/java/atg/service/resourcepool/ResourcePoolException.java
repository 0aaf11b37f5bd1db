/*
 * Stand-in for the host framework's atg.service.resourcepool.ResourcePoolException:
 * a pool could not hand out or take back a resource.
 */
package atg.service.resourcepool;

/**
 * A pool could not hand out or take back a resource.
 */
public class ResourcePoolException extends Exception {

  public ResourcePoolException(String pMessage) {
    super(pMessage);
  }
}
