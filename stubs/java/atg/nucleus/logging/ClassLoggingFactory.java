/*
 * Stand-in for the host framework's atg.nucleus.logging.ClassLoggingFactory
 * (loggers for classes that are not components). Only the members that the
 * project calls are here.
 */
package atg.nucleus.logging;

/**
 * Gives each class a logger.
 */
public class ClassLoggingFactory {

  /** The factory. */
  private static final ClassLoggingFactory sFactory = new ClassLoggingFactory();

  /**
   * Return the factory.
   */
  public static ClassLoggingFactory getFactory() {
    return sFactory;
  }

  /**
   * Return a logger named after a class.
   * @param pClass the class
   */
  public ApplicationLoggingImpl getLoggerForClass(Class pClass) {
    return new ApplicationLoggingImpl(pClass.getName());
  }
}
