/*
 * A BaseValidation whose only change is the request tag rankConfig, the same tag
 * RankConfigCalculation uses.
 */
package atg.search.routing.command.search;

public class RankConfigValidation
  extends BaseValidation
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankConfigValidation.java#3 $$Change: 1174377 $";
  

  public String getRequestTag()
  {
    return "rankConfig";
  }
}
