package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Describes a language's configuration.
 * <p />
 * The list setters store the passed-in list itself and the list getters
 * return the internal list, so changes made through either side are shared.
 */
public class LanguageConfig 
  extends IndexingRequestFragment
  implements Cloneable
{
  @SuppressWarnings("hiding")
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageConfig.java#3 $$Change: 1174377 $";
  
  private   boolean         mEnabled;
  /**
   * <p />List of {@link LanguageName} Objects
   */
  private   List            mNames = new ArrayList ();
  private   String          mLexiconFile;
  private   String          mRuleBaseFile;
  private   String          mTermWeightFile;
  /**
   * <p />List of Strings
   */
  private   List            mPatchFiles = new ArrayList();
  /**
   * <p />List of {@link LanguageAdaptorFile} objects
   */
  private   List            mAdaptorFiles = new ArrayList();
  /**
   * <p />List of Strings
   */
  private   List            mSpellFiles = new ArrayList();
  /**
   * <p />List of {@link LanguageBridgeFile} objects
   */
  private   List            mBridgeFiles = new ArrayList();
  
  private   LanguageName    mMainLanguageName;
  
  
  private static final String NAME           = "Name";
  private static final String LEXICON_FILE   = "LexiconFile";
  private static final String RULE_BASE_FILE   = "RuleBaseFile";
  private static final String TERM_WEIGHT_FILE = "TermWeightFile";
  private static final String PATCH_FILE       = "PatchFile";
  private static final String BRIDGE_FILE      = "BridgeFile";
  private static final String ADAPTOR_FILE     = "AdaptorFile";
  private static final String SPELL_FILE       = "SpellFile";

  /** 
   * @beaninfo
   *    description: whether language is enabled 
   */
  public boolean isEnabled()
  {
    return mEnabled;
  }

  /** 
   * Set whether this is enabled or not. 
   */
  public void setEnabled(boolean enabled)
  {
    mEnabled = enabled;
  }

  /**
   * <p />List of {@link LanguageName} Objects
   */
  public List getNames()
  {
    return mNames;
  }

  /**
   * <p />List of {@link LanguageName} Objects
   */
  public void setNames(List names)
  {
    mNames = names;
    // Changing the name list can change which entry is main, so the cached main name is dropped
    // and recomputed on the next call.
    mMainLanguageName = null; 
  }
  
  /**
   * <p />List of {@link LanguageName} Objects
   */
  public void addName(LanguageName name)
  {
    mNames.add(name);
    // Adding a name may add the entry marked main, so the cached main name is dropped here too.
    mMainLanguageName = null; 
  }
  
  /** 
  * @beaninfo
  *        description: the name of the Lexicon File
  *        required: true
  */
  public String getLexiconFile()
  {
    return mLexiconFile;
  }
  public void setLexiconFile(String lexiconFile)
  {
    mLexiconFile = lexiconFile;
  }

  /** 
  * @beaninfo
  *        description: the name of the rule base File
  *        required: true
  */
  public String getRuleBaseFile()
  {
    return mRuleBaseFile;
  }
  public void setRuleBaseFile(String ruleBaseFile)
  {
    mRuleBaseFile = ruleBaseFile;
  }

  /** 
  * @beaninfo
  *        description: the name of the Term Weight File
  *        required: true
  */
  public String getTermWeightFile()
  {
    return mTermWeightFile;
  }
  public void setTermWeightFile(String termWeightFile)
  {
    mTermWeightFile = termWeightFile;
  }

  /**
  * List of Strings
  */
  public List getPatchFiles()
  {
    return mPatchFiles;
  }
  /**
  * List of Strings
  */
  public void setPatchFiles(List patchFiles)
  {
    mPatchFiles = patchFiles;
  }

  /**
   * <p />List of {@link LanguageAdaptorFile} objects
   */
  public List getAdaptorFiles()
  {
    return mAdaptorFiles;
  }

  /**
   * <p />List of {@link LanguageAdaptorFile} objects
   */
  public void setAdaptorFiles(List adaptorFiles)
  {
    mAdaptorFiles = adaptorFiles;
  }

  /**
   * <p />List of Strings
   */
  public List getSpellFiles()
  {
    return mSpellFiles;
  }

  /**
   * <p />List of Strings
   */
  public void setSpellFiles(List spellFiles)
  {
    mSpellFiles = spellFiles;
  }
  
  /**
   * <p />List of {@link LanguageBridgeFile} objects
   */
  public List getBridgeFiles()
  {
    return mBridgeFiles;
  }

  /**
   * <p />List of {@link LanguageBridgeFile} objects
   */
  public void setBridgeFiles(List bridgeFiles)
  {
    mBridgeFiles = bridgeFiles;
  }
  
  public void addPatchFile(String patchFile)
  {
    mPatchFiles.add(patchFile);
  }
  
  public void addAdaptorFile(LanguageAdaptorFile adaptorFile)
  {
    mAdaptorFiles.add(adaptorFile);
  }
  
  public void addSpellFile(String spellFile)
  {
    mSpellFiles.add(spellFile);
  }
  
  public void addBridgeFile(LanguageBridgeFile bridgeFile)
  {
    mBridgeFiles.add(bridgeFile);
  }

  /** Returns request enum that identifies this request
   *  @return  the request enum
   */
  public RequestTagType
    getRequestEnum()
  {
    return RequestTagType.LANGUAGE;
  }

  /**
   * Generate the body elements of the command.
   * @param buf StringBuilder containing command
   */
  protected void getBodyXML(StringBuilder buf)
    throws IncompleteCommandException
  {

    // At least one name is required; an empty list fails before anything is written, while a null
    // list throws a NullPointerException here.
    int listSize= mNames.size ();
    if(listSize < 1){
      throw new IncompleteCommandException ("Language",new String("Name"));
    }
    // Names are written first, then the three required files, then patch, bridge, adaptor and
    // spell files; the element order follows these steps.
    for(int i=0; i < listSize ; i++){
      LanguageName languageName = (LanguageName) mNames.get (i);
      appendOptionalElem (buf, NAME, languageName);
    }
  
    // These three throw IncompleteCommandException when their value is missing, after the names
    // have already been appended to the buffer.
    appendRequiredElem(buf, LEXICON_FILE, getLexiconFile());
    appendRequiredElem(buf, RULE_BASE_FILE, getRuleBaseFile());
    appendRequiredElem(buf, TERM_WEIGHT_FILE, getTermWeightFile());

    listSize= mPatchFiles.size();
    for(int i=0; i < listSize ; i++)
    {
      String s = (String)mPatchFiles.get(i);
      appendOptionalElem (buf, PATCH_FILE, s);
    }
    listSize= mBridgeFiles.size();
    for(int i=0; i < listSize ; i++)
    {
      LanguageBridgeFile s = (LanguageBridgeFile)mBridgeFiles.get(i);
      appendOptionalElem (buf, BRIDGE_FILE, s);
    }
    listSize= mAdaptorFiles.size();
    for(int i=0; i < listSize ; i++)
    {
      LanguageAdaptorFile s = (LanguageAdaptorFile)mAdaptorFiles.get(i);
      appendOptionalElem (buf, ADAPTOR_FILE, s);
    }
    listSize= mSpellFiles.size();
    for(int i=0; i < listSize ; i++)
    {
      String s = (String)mSpellFiles.get(i);
      appendOptionalElem (buf, SPELL_FILE, s);
    }
  }

  /**
   * Unlike the body XML, this tolerates null file values and skips them, so it can describe a
   * partly built configuration.
   */
  public String toString()
  {
    StringBuilder strbuf= new StringBuilder(super.toString ());
    strbuf.append ("[");
    strbuf.append ("enabled=").append (mEnabled);
    strbuf.append (", names=").append (mNames);
    appendPropertyIfNotNull(strbuf, "lexiconFile", mLexiconFile);
    appendPropertyIfNotNull(strbuf, "ruleBaseFile", mRuleBaseFile);
    appendPropertyIfNotNull(strbuf, "termWeightFile", mTermWeightFile);
    appendPropertyIfNotNull(strbuf, "patchFiles", mPatchFiles);
    appendPropertyIfNotNull(strbuf, "adaptorFiles", mAdaptorFiles);
    appendPropertyIfNotNull(strbuf, "spellFiles", mSpellFiles);
    appendPropertyIfNotNull(strbuf, "bridgeFiles", mBridgeFiles);

    strbuf.append (  "]");
    return strbuf.toString ();
  }

  /**
   * Returns whether anything was appended, so a caller can tell a skipped null property from a
   * written one.
   */
  protected boolean appendPropertyIfNotNull(StringBuilder pBuffer, String pPropertyName, Object pPropertyValue)
  {
    if(pPropertyValue != null){
      pBuffer.append(", ").append(pPropertyName).append("=").append(pPropertyValue);
      return true;
    }else{
      return false;
    }
  }

  /**
   * The lists are copied into new lists so the clone can add or remove entries without touching
   * this object's lists; the elements themselves are shared.
   */
  public Object clone()
  {
    try {
      LanguageConfig configClone= (LanguageConfig) super.clone ();
      configClone.setEnabled (isEnabled ());
      // setNames also clears the clone's cached main name, which super.clone() would otherwise
      // carry over from this object.
      configClone.setNames (cloneList (getNames ()));
      configClone.setLexiconFile (getLexiconFile ());
      configClone.setRuleBaseFile (getRuleBaseFile ());
      configClone.setTermWeightFile (getTermWeightFile ());
      configClone.setPatchFiles (cloneList (getPatchFiles()));
      configClone.setAdaptorFiles (cloneList (getAdaptorFiles ()));
      configClone.setSpellFiles (cloneList (getSpellFiles ()));
      configClone.setBridgeFiles (cloneList (getBridgeFiles ()));
      return configClone;
    }
    catch(CloneNotSupportedException e){
      throw new RuntimeException(e);
    }
  }
    
  /**
   * Keeps null as null rather than turning it into an empty list, so a missing list stays missing
   * in the copy.
   */
  protected List cloneList(List pList)
  {
    if(pList == null){
      return null;
    }
    return new ArrayList (pList);
  }

  /**
   * @return the LanguageName that represents the "main" language name for this language.
   */
  public synchronized LanguageName getMainLanguageName ()
  {
    if(mMainLanguageName != null){
      return mMainLanguageName;
    }
    // cache it if we can.  get this by seeing if "main" is true for one of the LanguageName
    // objects
    if(mNames == null){
      return null;
    }
    Iterator iterNames= mNames.iterator ();
    // A single name counts as main whatever its main flag says; with two or more, the first one
    // whose main is Boolean.TRUE wins.
    if(mNames.size () == 1){
      mMainLanguageName= (LanguageName) iterNames.next ();
      return mMainLanguageName;
    }
    
    while(iterNames.hasNext ()){
      LanguageName lnCur= (LanguageName) iterNames.next ();
      if(Boolean.TRUE.equals (lnCur.getMain ())){
        mMainLanguageName= lnCur;
        return lnCur;
      }
    }
    // A miss is not cached, so every later call scans the list again until a main name is added.
    return null;  // don't cache a null value ...
  }

  /**
   * @return the language of the LanguageName that represents the "main" language name for this language.
   */
  public String getMainLanguageNameString ()
  {
    LanguageName lnMain= getMainLanguageName ();
    if(lnMain == null){
      return null;
    }
    return lnMain.getLanguage ();
  }

}
