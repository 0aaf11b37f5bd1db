/*
 * Stand-in for the host framework's atg.core.net.URLParamUtils, which adds to a
 * URL parameters whose values are properties of a component. Only the members
 * that the project calls are here.
 */
package atg.core.net;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.List;
import java.util.Map;

/**
 * Adds parameters to URLs.
 */
public class URLParamUtils {

  /**
   * Adds to a URL one parameter for each entry of a map, whose value is the
   * property path, such as searchRequest.question, of a component.
   * @param pComponent the component whose properties give the values
   * @param pUrl the URL
   * @param pParams the parameter names and property paths
   * @param pErrors where the errors of reading a property go
   * @return the URL with the parameters whose values are not null
   */
  public static String addDynamicUrlParams(Object pComponent, String pUrl, Map pParams,
                                           List<Exception> pErrors) {
    StringBuilder url = new StringBuilder(pUrl);
    if (pParams != null) {
      for (Object entry : pParams.entrySet()) {
        Map.Entry param = (Map.Entry) entry;
        try {
          Object value = getPropertyValue(pComponent, param.getValue().toString());
          if (value != null) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLUtils.escapeUrlString(param.getKey().toString()))
               .append('=').append(URLUtils.escapeUrlString(value.toString()));
          }
        }
        catch (Exception e) {
          pErrors.add(e);
        }
      }
    }
    return url.toString();
  }

  /**
   * Return the value of a dotted property path of a bean.
   */
  private static Object getPropertyValue(Object pBean, String pPath) throws Exception {
    Object value = pBean;
    for (String name : pPath.split("\\.")) {
      if (value == null) {
        return null;
      }
      PropertyDescriptor property = null;
      for (PropertyDescriptor descriptor : Introspector.getBeanInfo(value.getClass()).getPropertyDescriptors()) {
        if (descriptor.getName().equals(name) && descriptor.getReadMethod() != null) {
          property = descriptor;
        }
      }
      if (property == null) {
        throw new IllegalArgumentException("No property " + name + " in " + pPath);
      }
      value = property.getReadMethod().invoke(value);
    }
    return value;
  }
}
