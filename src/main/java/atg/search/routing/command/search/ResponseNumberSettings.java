/*
 * Turns a compact settings string into limits, flags and score multipliers for a response; the
 * string holds tokens separated by commas or semicolons, such as doc5 or ti*2.0. Setting the
 * string parses it at once. parseSettings fills the fields and then appends the five core limits
 * it did not find, so after a parse the stored string names doc, prop, perDoc, perProp and perSol.
 * Equality and hash code use the parsed values and the multiplier map but not the raw string.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseNumberSettings implements Serializable
{
    public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResponseNumberSettings.java#3 $$Change: 1174377 $";

  
  /**
   * Compare this instance with another object
   * @param pObject object to compare with.
   * @return true if this instance is equal to the object, false otherwise.
   */
  @Override
  public boolean equals (Object pObject)
  {
    if ((pObject != null) && (pObject instanceof ResponseNumberSettings))
    {
      ResponseNumberSettings r = (ResponseNumberSettings)pObject;
      // The raw settings string is not compared, so doc5;prop2 and prop2;doc5 give equal objects.
      return (
        Diff.compare (getMaxTotal(), r.getMaxTotal()) &&
        Diff.compare (getMaxDoc(), r.getMaxDoc()) &&
        Diff.compare (getMaxPerDoc(), r.getMaxPerDoc()) &&
        Diff.compare (getMaxPerSol(), r.getMaxPerSol()) &&
        Diff.compare (getMaxProp(), r.getMaxProp()) &&
        Diff.compare (getMaxPerProp(), r.getMaxPerProp()) &&
        Diff.compare (getSimThresh(), r.getSimThresh()) &&
        Diff.compare (isSumOnly(), r.isSumOnly()) &&
        Diff.compare (isOnePerDoc(), r.isOnePerDoc()) &&
        Diff.compare (isOnePerSol(), r.isOnePerSol()) &&
        Diff.compare (isWholeField(), r.isWholeField()) &&
        Diff.compare (getMaxDocSet(), r.getMaxDocSet()) &&
        Diff.compare (getMaxDocSetSize(), r.getMaxDocSetSize()) &&
        Diff.compare (getMinDocSetSize(), r.getMinDocSetSize()) &&
        Diff.compare (isSubDocSets(), r.isSubDocSets()) &&
        Diff.compare (getMinDocSetAns(), r.getMinDocSetAns()) &&
        Diff.compare (getRecurseDocSet(), r.getRecurseDocSet()) &&
        Diff.compare (isLabelDocSet(), r.isLabelDocSet()) &&
        Diff.compare (isTopicDocSet(), r.isTopicDocSet()) &&
        Diff.compare (getSuppress(), r.getSuppress()) &&
        Diff.compare (getMultipliers(), r.getMultipliers()));
    }
    return false;
  }

  @Override
  public int hashCode ()
  {
    // Adds the int fields directly and each boolean as 1 or 0, so the result wraps on overflow. It
    // draws on the same fields as equals, which keeps equal objects at equal hash codes.
    return
      getMaxTotal() + getMaxDoc() + getMaxPerDoc() + getMaxPerSol() +
      getMaxProp() + getMaxPerProp() + getSimThresh() + 
      (isSumOnly() ? 1 : 0) +
      (isOnePerDoc() ? 1 : 0) + (isOnePerSol() ? 1 : 0) +
      (isWholeField() ? 1 : 0) + HashUtil.hashCode (getMaxDocSet()) +
      getMaxDocSetSize() + getMinDocSetSize() +
      (isSubDocSets() ? 1 : 0) +
      HashUtil.hashCode (getMinDocSetAns()) +
      HashUtil.hashCode (getRecurseDocSet()) +
      (isLabelDocSet() ? 1 : 0) +
      (isTopicDocSet() ? 1 : 0) + getSuppress() +
      HashUtil.hashCode (getMultipliers());
  }
    
    
  /**
   * Raw string as last set, plus any core limits parseSettings appended to it; null only when the
   * no-argument constructor was used and setSettings was never called.
   */
  private String mSettings;
  /**
   * Initial values. parseSettings overwrites only the fields its tokens name, and it uses the
   * current values when it appends missing core limits.
   */
  private int mMaxTotal = 50;
  private int mMaxDoc = 10;
  private int mMaxPerDoc = 3;
  private int mMaxPerSol = 1;
  private int mMaxProp = 10;
  private int mMaxPerProp = 3;
  private int mSimThresh = 1;
  private boolean mSumOnly = false;
  private boolean mOnePerDoc = false;
  private boolean mOnePerSol = false;
  private boolean mWholeField = false;

  private int mMaxDocSet = 10000;
  private int mMaxDocSetSize = 0;
  private int mMinDocSetSize = 0;
  private boolean mSubDocSets = false;
  private int mMinDocSetAns = 0;
  private int mRecurseDocSet = 0;
  private boolean mLabelDocSet = false;
  private boolean mTopicDocSet = true;
  private int mSuppress = 0;

  /**
   * Score multipliers keyed by the fixed names PREFANSWER, SOLUTION, STRUCT, SENTENCE, DOCUMENT
   * and TITLE, or by any other token's text up to and including its first star.
   */
  HashMap<String,Double> mMultipliers = new HashMap<String,Double>();

  public ResponseNumberSettings()
  {
  }

  /**
   * Parses during construction, so a malformed number in pSettings makes the constructor throw
   * NumberFormatException.
   */
  public ResponseNumberSettings(String pSettings)
  {
    setSettings (pSettings);
  }

  public String getSettings()
  {
    return mSettings;
  }

  /**
   * Parsing starts from the current field values and map entries, not from the initial ones. A
   * second call therefore keeps values from the first for any key the new string leaves out.
   */
  public void setSettings (String pSettings)
  {
    mSettings = pSettings;
    parseSettings();
  }

  private void parseSettings()
  {
    // These flags record which core limits the string supplied; each limit with no token is
    // appended afterwards.
    boolean hasMaxDoc = false;
    boolean hasMaxPerDoc = false;
    boolean hasMaxPerSol = false;
    boolean hasMaxProp = false;
    boolean hasMaxPerProp = false;
    if ((mSettings != null) && (mSettings.length() > 0))
    {
      // Tokens are lowercased before matching, but the stored string keeps its case. Split gives
      // an empty token between adjacent separators; it matches no branch and has no star, so it is
      // skipped.
      String [] parts = mSettings.toLowerCase().split("[,;]");
      for (int i = 0; i < parts.length; i++)
      {
        // Each branch reads the number right after its prefix with Integer.parseInt, so a token
        // such as doc 5 or doc5x throws NumberFormatException. When the same key appears more than
        // once, the last value wins.
        if (parts[i].startsWith ("doc"))
        {
          mMaxDoc = Integer.parseInt (parts[i].substring(3));
          hasMaxDoc = true;
        }
        else if (parts[i].startsWith ("perdoc"))
        {
          mMaxPerDoc = Integer.parseInt (parts[i].substring(6));
          hasMaxPerDoc = true;
        }
        else if (parts[i].startsWith ("persol"))
        {
          mMaxPerSol = Integer.parseInt (parts[i].substring(6));
          hasMaxPerSol = true;
        }
        else if (parts[i].startsWith ("prop"))
        {
          mMaxProp = Integer.parseInt (parts[i].substring(4));
          hasMaxProp = true;
        }
        else if (parts[i].startsWith ("perprop"))
        {
          mMaxPerProp = Integer.parseInt (parts[i].substring(7));
          hasMaxPerProp = true;
        }
        else if (parts[i].startsWith ("wholefield"))
        {
          mWholeField = (Integer.parseInt (parts[i].substring(10)) != 0);
        }
        else if (parts[i].startsWith ("suppress"))
        {
          mSuppress = Integer.parseInt (parts[i].substring(8));
        }
        else if (parts[i].startsWith ("setmax"))
        {
          mMaxDocSetSize = Integer.parseInt (parts[i].substring(6));
        }
        else if (parts[i].startsWith ("setmin")
          && !parts[i].startsWith ("setminans"))
        {
          mMinDocSetSize = Integer.parseInt (parts[i].substring(6));
        }
        else if (parts[i].startsWith ("setsub"))
        {
          mSubDocSets = (Integer.parseInt (parts[i].substring(6)) != 0);
        }
        else if (parts[i].startsWith ("setminans"))
        {
          mMinDocSetAns = Integer.parseInt (parts[i].substring(9));
        }
        else if (parts[i].startsWith ("setlabel"))
        {
          mLabelDocSet = (Integer.parseInt (parts[i].substring(8)) != 0);
        }
        else if (parts[i].startsWith ("settopic"))
        {
          mTopicDocSet = (Integer.parseInt (parts[i].substring(8)) != 0);
        }
        else if (parts[i].startsWith ("setrecurse"))
        {
          mRecurseDocSet = Integer.parseInt (parts[i].substring(10));
        }
        else if (parts[i].startsWith ("set"))
        {
          mMaxDocSet = Integer.parseInt (parts[i].substring(3));
        }
        else if (parts[i].startsWith ("f*"))
        {
          mMultipliers.put ("PREFANSWER", 
            Double.parseDouble (parts[i].substring(2)));
        }
        else if (parts[i].startsWith ("so*"))
        {
          mMultipliers.put ("SOLUTION", 
            Double.parseDouble (parts[i].substring(3)));
        }
        else if (parts[i].startsWith ("st*"))
        {
          mMultipliers.put ("STRUCT", 
            Double.parseDouble (parts[i].substring(3)));
        }
        else if (parts[i].startsWith ("s*"))
        {
          mMultipliers.put ("SENTENCE", 
            Double.parseDouble (parts[i].substring(2)));
        }
        else if (parts[i].startsWith ("dc*"))
        {
          mMultipliers.put ("DOCUMENT", 
            Double.parseDouble (parts[i].substring(3)));
        }
        else if (parts[i].startsWith ("ti*"))
        {
          mMultipliers.put ("TITLE", 
            Double.parseDouble (parts[i].substring(3)));
        }
        else
        {
          int k = parts[i].indexOf ("*");
          if (k != -1)
          {
            mMultipliers.put (parts[i].substring(0,k+1), 
              Double.parseDouble (parts[i].substring(k + 1)));
          }
        }
      }
    }

    // Store the following settings to 
    // make sure that they can be dissected out of the string later
    if (!hasMaxDoc)
    {
      // With settings doc5;perDoc2 this step appends prop10, perProp3 and perSol1 from the current
      // values, giving doc5;perDoc2,prop10,perProp3,perSol1.
      addSetting ("doc" + getMaxDoc());
    }
    if (!hasMaxProp)
    {
      addSetting ("prop" + getMaxProp());
    }
    if (!hasMaxPerDoc)
    {
      addSetting ("perDoc" + getMaxPerDoc());
    }
    if (!hasMaxPerProp)
    {
      addSetting ("perProp" + getMaxPerProp());
    }
    if (!hasMaxPerSol)
    {
      addSetting ("perSol" + getMaxPerSol());
    }
  }

  /**
   * Appends one token, adding a comma first unless the string is empty or already ends with one. A
   * null string becomes empty first, so a parse with no tokens yields
   * doc10,prop10,perDoc3,perProp3,perSol1.
   */
  private void addSetting (String pSetting)
  {
    if (mSettings == null)
    {
      mSettings = "";
    }
    if (mSettings.length() > 0)
    {
      if (!mSettings.endsWith (","))
      {
        mSettings += ",";
      }
    }
    mSettings += pSetting;
  }

  public int getMaxProp()
  {
    return mMaxProp;
  }

  public int getMaxDoc()
  {
    return mMaxDoc;
  }

  public int getMaxPerDoc()
  {
    return mMaxPerDoc;
  }

  public int getMaxTotal()
  {
    return mMaxTotal;
  }

  public int getMaxPerSol()
  {
    return mMaxPerSol;
  }

  public int getMaxPerProp()
  {
    return mMaxPerProp;
  }

  public int getSimThresh()
  {
    return mSimThresh;
  }

  public boolean isSumOnly()
  {
    return mSumOnly;
  }

  public boolean isOnePerDoc()
  {
    return mOnePerDoc;
  }

  public boolean isOnePerSol()
  {
    return mOnePerSol ;
  }

  public boolean isWholeField()
  {
    return mWholeField;
  }

  public int getMaxDocSet()
  {
    return mMaxDocSet;
  }

  public int getMaxDocSetSize()
  {
    return mMaxDocSetSize;
  }

  public int getMinDocSetSize()
  {
    return mMinDocSetSize;
  }

  public boolean isSubDocSets()
  {
    return mSubDocSets;
  }

  public int getMinDocSetAns()
  {
    return mMinDocSetAns;
  }

  public int getRecurseDocSet()
  {
    return mRecurseDocSet;
  }

  public boolean isLabelDocSet()
  {
    return mLabelDocSet;
  }

  public boolean isTopicDocSet()
  {
    return mTopicDocSet;
  }

  public int getSuppress()
  {
    return mSuppress;
  }

  /**
   * Returns the map held by this object, not a copy, so entries a caller adds change equals and
   * hashCode.
   */
  public HashMap<String,Double> getMultipliers()
  {
    return mMultipliers;
  }

}
