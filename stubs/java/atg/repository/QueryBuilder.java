/*
 * Stand-in for the host framework's atg.repository.QueryBuilder: builds the queries of a repository view.
 */
package atg.repository;

/**
 * Builds the queries of a repository view.
 */
public interface QueryBuilder {

  /** The comparison operator "equals". */
  int EQUALS = 4;

  Query createUnconstrainedQuery() throws RepositoryException;

  Query createAndQuery(Query[] pQueries) throws RepositoryException;

  Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue)
    throws RepositoryException;

  Query createComparisonQuery(QueryExpression pLeft, QueryExpression pRight, int pOperator)
    throws RepositoryException;

  QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException;

  QueryExpression createPropertyQueryExpression(String pPropertyName) throws RepositoryException;
}
