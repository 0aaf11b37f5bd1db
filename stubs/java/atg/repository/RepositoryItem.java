/*
 * Stand-in for the host framework's atg.repository.RepositoryItem: an item of a repository, with its properties.
 */
package atg.repository;

/**
 * An item of a repository.
 */
public interface RepositoryItem {

  /**
   * Return the item's id.
   */
  String getRepositoryId();

  /**
   * Return a property's value, or null.
   */
  Object getPropertyValue(String pPropertyName);

  /**
   * Return the repository that holds the item.
   */
  Repository getRepository();
}
