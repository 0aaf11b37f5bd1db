/*
 * Stand-in for the host framework's atg.nucleus.ResolvingMap (a map whose
 * configured values the host resolves). Here it is a plain map.
 */
package atg.nucleus;

import java.util.HashMap;

/**
 * A map of names to values.
 */
public class ResolvingMap extends HashMap<String, Object> {
}
