/*
 * Stand-in for the host framework's atg.repository.Query: a query of a repository view.
 */
package atg.repository;

/**
 * A query of a repository view.
 */
public interface Query {
}
