/*
 * Stand-in for the host framework's atg.repository.RepositoryView: the items of one item descriptor, which queries select from.
 */
package atg.repository;

/**
 * The items of one item descriptor.
 */
public interface RepositoryView {

  /**
   * Return the builder of this view's queries.
   */
  QueryBuilder getQueryBuilder();

  /**
   * Return the items that a query selects.
   * @return the items, or null when there are none
   * @throws RepositoryException when the query can't be run
   */
  RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException;
}
