/*
 * Stand-in for the host framework's atg.repository.QueryExpression: a value or property that a query compares.
 */
package atg.repository;

/**
 * A value or property that a query compares.
 */
public interface QueryExpression {
}
