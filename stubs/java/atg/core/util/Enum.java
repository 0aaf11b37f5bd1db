/*
 * Stand-in for the host framework's atg.core.util.Enum (typesafe enumerations
 * looked up by name or ordinal, with property editors). Only the members that
 * the project calls are here.
 */
package atg.core.util;

import java.beans.PropertyEditorSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A named, numbered constant of an enumeration class. Each constant registers
 * itself under its class, so that it can be looked up by name or ordinal, and
 * keeps its identity across serialization.
 */
public class Enum implements Serializable {

  /** The constants of each enumeration class, in creation order. */
  private static final Map<Class, List<Enum>> sValues = new HashMap<Class, List<Enum>>();

  /** The name, which is also the text form. */
  private final String mName;

  /** The ordinal. */
  private final int mOrdinal;

  /**
   * Creates and registers a constant.
   * @param pName the name
   * @param pOrdinal the ordinal
   */
  protected Enum(String pName, int pOrdinal) {
    mName = pName;
    mOrdinal = pOrdinal;
    synchronized (sValues) {
      List<Enum> values = sValues.get(getClass());
      if (values == null) {
        values = new ArrayList<Enum>();
        sValues.put(getClass(), values);
      }
      values.add(this);
    }
  }

  /**
   * Return the ordinal.
   */
  public int getOrdinal() {
    return mOrdinal;
  }

  /**
   * Return the name.
   */
  @Override
  public String toString() {
    return mName;
  }

  /**
   * Return the constants of a class, loading the class first so that its constants exist.
   */
  private static List<Enum> values(Class pClass) {
    try {
      Class.forName(pClass.getName(), true, pClass.getClassLoader());
    }
    catch (ClassNotFoundException e) {
      return new ArrayList<Enum>();
    }
    synchronized (sValues) {
      List<Enum> values = sValues.get(pClass);
      return values == null ? new ArrayList<Enum>() : new ArrayList<Enum>(values);
    }
  }

  /**
   * Return the constant of a class with the given name.
   * @param pClass the enumeration class
   * @param pName the name
   * @return the constant, or null when the name is null or unknown
   */
  public static Enum lookup(Class pClass, String pName) {
    if (pName != null) {
      for (Enum value : values(pClass)) {
        if (value.mName.equals(pName)) {
          return value;
        }
      }
    }
    return null;
  }

  /**
   * Return the constant of a class with the given ordinal.
   * @param pClass the enumeration class
   * @param pOrdinal the ordinal
   * @return the constant, or null when the ordinal is unknown
   */
  public static Enum lookup(Class pClass, int pOrdinal) {
    for (Enum value : values(pClass)) {
      if (value.mOrdinal == pOrdinal) {
        return value;
      }
    }
    return null;
  }

  /**
   * Return the constant of this constant's class with the given name.
   * @param pName the name
   * @return the constant, or this constant when no constant has the name
   */
  protected Enum lookup(String pName) {
    Enum value = lookup(getClass(), pName);
    return value == null ? this : value;
  }

  /**
   * Return the constant of this constant's class with the given ordinal.
   * @param pOrdinal the ordinal
   * @return the constant, or this constant when no constant has the ordinal
   */
  protected Enum lookup(int pOrdinal) {
    Enum value = lookup(getClass(), pOrdinal);
    return value == null ? this : value;
  }

  /**
   * Return an iterator over the constants of a class, in creation order.
   * @param pClass the enumeration class
   */
  public static Iterator iterator(Class pClass) {
    return values(pClass).iterator();
  }

  /**
   * Keeps one instance per constant when a constant is deserialized.
   */
  protected Object readResolve() {
    Enum value = lookup(getClass(), mName);
    return value == null ? this : value;
  }

  /**
   * A property editor that turns a name into the constant of getEnumClass().
   */
  public abstract static class EnumEditor extends PropertyEditorSupport {

    /**
     * Return the enumeration class that this editor edits.
     */
    public abstract Class getEnumClass();

    /**
     * Sets the value to the constant with the given name.
     */
    @Override
    public void setAsText(String pText) {
      setValue(lookup(getEnumClass(), pText));
    }
  }

  /**
   * An enumeration property editor for localized property sheets.
   */
  public abstract static class LocaleEnumEditor extends EnumEditor {
  }
}
