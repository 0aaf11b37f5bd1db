/*
 * Stand-in for the host framework's atg.service.resourcepool.ResourcePool, a
 * component that hands out resources and takes them back, creating one when
 * none is free. Only the members that the project calls are here.
 */
package atg.service.resourcepool;

import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands out resources and takes them back.
 */
public abstract class ResourcePool extends GenericService {

  /** The resources that are free. */
  private final List<ResourceObject> mFree = new ArrayList<ResourceObject>();

  /** The resources that are checked out. */
  private final Set<ResourceObject> mCheckedOut = new HashSet<ResourceObject>();

  /**
   * Creates a resource when none is free.
   * @throws ResourcePoolException when the resource can't be created
   */
  public abstract Object createResource() throws ResourcePoolException;

  /**
   * Hands out a free resource, or a new one.
   * @param pOwner who checks the resource out
   * @throws ResourcePoolException when a resource can't be created
   */
  public synchronized ResourceObject checkOut(String pOwner) throws ResourcePoolException {
    // There is no size limit here, so a new resource is created whenever none is free; the real
    // pool stops at its configured max.
    ResourceObject resource = mFree.isEmpty() ? new ResourceObject(createResource())
                                              : mFree.remove(mFree.size() - 1);
    mCheckedOut.add(resource);
    return resource;
  }

  /**
   * Takes a checked out resource back.
   * @throws ResourcePoolException when the resource was not checked out of this pool
   */
  public synchronized void checkIn(ResourceObject pResource) throws ResourcePoolException {
    if (!mCheckedOut.remove(pResource)) {
      throw new ResourcePoolException("Resource not checked out of this pool: " + pResource);
    }
    mFree.add(pResource);
  }
}
