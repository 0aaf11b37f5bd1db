/*
 * Marks a rule move as top; all state and XML handling come from RuleMove, and only the request
 * tag differs.
 */
package atg.search.routing.command.search;

public class Top extends RuleMove
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Top.java#3 $$Change: 1174377 $";

 /**
  * Returns the <code>&lt;top&gt;</code> request tag.
  *
  */
  @Override
  public String getRequestTag()
  {
    return "top";
  }
  
}
