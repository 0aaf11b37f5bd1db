/*
 * Stand-in for the host framework's atg.nucleus.ServiceMap, a configured map of
 * names to components. Here it is a plain map.
 */
package atg.nucleus;

import java.util.HashMap;

/**
 * A map of names to components.
 */
public class ServiceMap extends HashMap {
}
