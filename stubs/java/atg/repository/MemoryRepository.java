/*
 * Stand-in for a repository of the host framework (a store of items by item
 * descriptor, such as the site repository or the profile repository): the
 * items live in memory, and its views evaluate, over them, the queries that
 * the project builds: unconstrained, and, includes and comparisons of
 * constants and properties. An item property that holds items compares by the
 * items' ids.
 */
package atg.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A repository whose items live in memory.
 */
public class MemoryRepository implements Repository {

  /** The repository's name. */
  private final String mName;

  /** The items of each item descriptor, in the order they were added. */
  private final Map<String, List<RepositoryItem>> mItems = new LinkedHashMap<String, List<RepositoryItem>>();

  /**
   * Creates an empty repository.
   * @param pName the repository's name
   */
  public MemoryRepository(String pName) {
    mName = pName;
  }

  public String getRepositoryName() {
    return mName;
  }

  /**
   * Adds an item.
   * @param pItemDescriptorName the item's descriptor
   * @param pId the item's id
   * @param pProperties the item's properties; a value may be another item or a collection
   * @return the item
   */
  public RepositoryItem addItem(String pItemDescriptorName, final String pId, final Map<String, Object> pProperties) {
    RepositoryItem item = new RepositoryItem() {
      public String getRepositoryId() {
        return pId;
      }

      public Object getPropertyValue(String pPropertyName) {
        return pProperties.get(pPropertyName);
      }

      public Repository getRepository() {
        return MemoryRepository.this;
      }

      @Override
      public String toString() {
        return pId + pProperties;
      }
    };
    List<RepositoryItem> items = mItems.get(pItemDescriptorName);
    if (items == null) {
      items = new ArrayList<RepositoryItem>();
      mItems.put(pItemDescriptorName, items);
    }
    items.add(item);
    return item;
  }

  /**
   * Return the view of the items of a descriptor.
   * @throws RepositoryException when the repository has no such descriptor
   */
  public RepositoryView getView(String pItemDescriptorName) throws RepositoryException {
    final List<RepositoryItem> items = mItems.get(pItemDescriptorName);
    if (items == null) {
      throw new RepositoryException("No item descriptor " + pItemDescriptorName + " in " + mName);
    }
    return new RepositoryView() {
      public QueryBuilder getQueryBuilder() {
        return new Builder();
      }

      public RepositoryItem[] executeQuery(Query pQuery) {
        List<RepositoryItem> found = new ArrayList<RepositoryItem>();
        for (RepositoryItem item : items) {
          if (((Condition) pQuery).matches(item)) {
            found.add(item);
          }
        }
        return found.isEmpty() ? null : found.toArray(new RepositoryItem[found.size()]);
      }
    };
  }

  /**
   * A query: a condition on an item.
   */
  private interface Condition extends Query {
    boolean matches(RepositoryItem pItem);
  }

  /**
   * A value of a query: a constant or an item's property.
   */
  private interface Value extends QueryExpression {
    Object of(RepositoryItem pItem);
  }

  /**
   * Return a value as it compares: an item by its id, a collection element by element.
   */
  private static Object comparable(Object pValue) {
    if (pValue instanceof RepositoryItem) {
      return ((RepositoryItem) pValue).getRepositoryId();
    }
    if (pValue instanceof Collection) {
      List<Object> values = new ArrayList<Object>();
      for (Object value : (Collection) pValue) {
        values.add(comparable(value));
      }
      return values;
    }
    return pValue;
  }

  /**
   * Builds the queries of a view.
   */
  private static class Builder implements QueryBuilder {

    public Query createUnconstrainedQuery() {
      return new Condition() {
        public boolean matches(RepositoryItem pItem) {
          return true;
        }
      };
    }

    public Query createAndQuery(final Query[] pQueries) {
      return new Condition() {
        public boolean matches(RepositoryItem pItem) {
          for (Query query : pQueries) {
            if (!((Condition) query).matches(pItem)) {
              return false;
            }
          }
          return true;
        }
      };
    }

    /**
     * The collection includes the value, or one of the values when it is a collection.
     */
    public Query createIncludesQuery(final QueryExpression pCollection, final QueryExpression pValue) {
      return new Condition() {
        public boolean matches(RepositoryItem pItem) {
          Object collection = comparable(((Value) pCollection).of(pItem));
          Object value = comparable(((Value) pValue).of(pItem));
          if (!(collection instanceof Collection)) {
            return false;
          }
          if (value instanceof Collection) {
            for (Object element : (Collection) value) {
              if (((Collection) collection).contains(element)) {
                return true;
              }
            }
            return false;
          }
          return ((Collection) collection).contains(value);
        }
      };
    }

    /**
     * Only EQUALS is evaluated.
     */
    public Query createComparisonQuery(final QueryExpression pLeft, final QueryExpression pRight,
                                       final int pOperator) throws RepositoryException {
      if (pOperator != EQUALS) {
        throw new RepositoryException("Unsupported comparison " + pOperator);
      }
      return new Condition() {
        public boolean matches(RepositoryItem pItem) {
          Object left = comparable(((Value) pLeft).of(pItem));
          return left != null && left.equals(comparable(((Value) pRight).of(pItem)));
        }
      };
    }

    public QueryExpression createConstantQueryExpression(final Object pValue) {
      return new Value() {
        public Object of(RepositoryItem pItem) {
          return pValue;
        }
      };
    }

    public QueryExpression createPropertyQueryExpression(final String pPropertyName) {
      return new Value() {
        public Object of(RepositoryItem pItem) {
          return pItem.getPropertyValue(pPropertyName);
        }
      };
    }
  }
}
