/*
 * Stand-in for the host framework's atg.repository.RepositoryException: a repository could not do what it was asked.
 */
package atg.repository;

/**
 * A repository could not do what it was asked.
 */
public class RepositoryException extends Exception {

  public RepositoryException(String pMessage) {
    super(pMessage);
  }
}
