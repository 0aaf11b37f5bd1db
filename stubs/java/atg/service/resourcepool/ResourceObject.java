/*
 * Stand-in for the host framework's atg.service.resourcepool.ResourceObject, the
 * holder of a pooled resource while it is checked out. Only the members that
 * the project calls are here.
 */
package atg.service.resourcepool;

/**
 * Holds a pooled resource.
 */
public class ResourceObject {

  private final Object mResource;

  /**
   * Creates the holder of a resource.
   */
  ResourceObject(Object pResource) {
    mResource = pResource;
  }

  /**
   * Return the resource.
   */
  public Object getResource() {
    return mResource;
  }
}
