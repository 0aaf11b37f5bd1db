/*
 * Collects Check beans that share one CheckGroupType; the type is set at construction but can be
 * replaced through setType. The checks list starts empty and is exposed directly, so callers fill
 * it through getChecks or swap it whole with setChecks.
 */
package atg.search.routing.command.inspect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of check elements that share the same check type.
 */

public class CheckGroup
  implements Serializable
{

  //---------------------------------------------------------------------------
  // static variables
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
    + "routing/command/inspect/CheckGroup.java#3 $$Change: 1174377 $";
 
  //--------------------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------------------

  /** the type of this check collection */
  private CheckGroupType type;

  /** the checks of this group. */
  private List<Check> checks = new ArrayList<Check>();

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------
  
  public CheckGroup(CheckGroupType pType)
  {
    type = pType;
  }

  //--------------------------------------------------------------------------
  // Property Methods
  //--------------------------------------------------------------------------

  public List<Check> getChecks()
  {
    // Returns the live list rather than a copy, so adding to it changes this group.
    return checks;
  }

  public void setChecks(List<Check> checks)
  {
    // Stores the caller's list reference as given; later changes the caller makes to it show up
    // here, and a null argument is stored too.
    this.checks = checks;
  }

  public CheckGroupType getType()
  {
    return type;
  }

  public void setType(CheckGroupType pType)
  {
    type = pType;
  }

}
