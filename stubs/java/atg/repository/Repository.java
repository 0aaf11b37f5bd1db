/*
 * Stand-in for the host framework's atg.repository.Repository: a store of items, each of a named item descriptor.
 */
package atg.repository;

/**
 * A store of items.
 */
public interface Repository {

  /**
   * Return the repository's name.
   */
  String getRepositoryName();

  /**
   * Return the view of the items of an item descriptor.
   * @throws RepositoryException when the repository has no such item descriptor
   */
  RepositoryView getView(String pItemDescriptorName) throws RepositoryException;
}
