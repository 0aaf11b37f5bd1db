/*
 * Stand-in for the host framework's atg.beans.LocalePropertyEditorManager, the
 * registry of the property editors of localized property sheets. Only the
 * members that the project calls are here.
 */
package atg.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * The property editors of localized property sheets, by edited class.
 */
public class LocalePropertyEditorManager {

  /** The editor classes by edited class. */
  private static final Map<Class, Class> sEditors = new HashMap<Class, Class>();

  /**
   * Registers the editor of a class.
   */
  public static synchronized void registerEditor(Class pTargetType, Class pEditorClass) {
    sEditors.put(pTargetType, pEditorClass);
  }

}
