/*
 * Holds the option settings for an indexing request, and fills any unset options from another
 * OptionsBase. Each option is a field that stays null until its setter runs. Getters for array
 * options return a zero-length array instead of null, and getters for single-value options return
 * null. mergeFrom relies on this: it reads every option of the source through its getters and
 * copies only those the receiving object has not set. Options with a fixed set of values use the
 * nested named-constant types, each paired with a property editor that java.beans can find for it.
 * The two appendOptionalElemList overloads write one element per list item through the inherited
 * appendOptionalElem.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Language;

import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract, so only a subclass can be created; it inherits appendOptionalElem and
 * IncompleteCommandException from IndexingRequestFragment.
 */
public abstract class OptionsBase extends IndexingRequestFragment {
  /**
   * Option names, one per option, spelled like the option's property name; being protected,
   * subclasses can pass them as the element name to appendOptionalElemList.
   */
  protected static final String CONTEXT = "context";
  protected static final String DELETE = "delete";
  protected static final String DOC_NORM_MIN = "docNormMin";
  protected static final String EXPANDED_STEMMING = "expandedStemming";
  protected static final String FEATURE_SENTENCE_TERMS = "featureSentenceTerms";
  protected static final String FEATURE_TERMS = "featureTerms";
  protected static final String FEATURE_ZONES = "featureZones";
  protected static final String IGNORE_STATEMENT = "ignoreStatement";
  protected static final String IGNORE_ZONE = "ignoreZone";
  protected static final String INDEX = "index";
  protected static final String INDEX_CONTENT_MAX = "indexContentMax";
  protected static final String INDEX_SCHEME = "indexScheme";
  protected static final String INDEX_ITEM_URLS = "indexItemURLs";
  protected static final String INDEX_IMAGE_FILE = "indexImageFile";
  protected static final String INDEX_STOP_THRESH = "indexStopThresh";
  protected static final String INDEX_TERM_MAX = "indexTermMax";
  protected static final String INDEX_TERM_THRESH = "indexTermThresh";
  protected static final String LANGUAGE = "language";
  protected static final String METATAG = "metatag";
  protected static final String METATAG_DELIM = "metatagDelim";
  protected static final String METATAG_ENUM_PROP = "metatagEnumProp";
  protected static final String METATAG_EXCLUDE = "metatagExclude";
  protected static final String METATAG_FLOAT_PROP = "metatagFloatProp";
  protected static final String METATAG_INDEX = "metatagIndex";
  protected static final String METATAG_INFO_PROP = "metatagInfoProp";
  protected static final String METATAG_NORM = "metatagNorm";
  protected static final String METATAG_NUMBER_PROP = "metatagNumberProp";
  protected static final String METATAG_PROP_WEIGHT = "metatagPropWeight";
  protected static final String METATAG_SEARCHABLE = "metatagSearchable";
  protected static final String METATAG_STRING_PROP = "metatagStringProp";
  protected static final String METATAG_SUMMARY = "metatagSummary";
  protected static final String METATAG_TERM_PROP = "metatagTermProp";
  protected static final String METATAG_TEXT_PROP = "metatagTextProp";
  protected static final String PACKAGE_DISABLE = "packageDisable";
  protected static final String PROCESS_LEVEL = "processLevel";
  protected static final String PROPERTY_MAPPING = "propertyMapping";
  protected static final String QUERY_RULE_ENABLE = "queryRuleEnable";
  protected static final String QUERY_RULE_DISABLE = "queryRuleDisable";
  protected static final String RANK_DOC_PROP = "rankDocProp";
  protected static final String RULE_ENABLE = "ruleEnable";
  protected static final String SECURITY_ROLE = "securityRole";
  protected static final String SENTENCE_MAX_SIZE = "sentenceMaxSize";
  protected static final String SENTENCE_MIN_SIZE = "sentenceMinSize";
  protected static final String SPELL_CHECKER = "spellChecker";
  protected static final String SPELL_MAX_SUGGESTIONS = "spellMaxSuggestions";
  protected static final String SPELL_SPLIT_WORDS = "spellSplitWords";
  protected static final String SPELL_SUGGESTION_CUTOFF = "spellSuggestionCutoff";
  protected static final String SPELL_SUGGESTION_FACTOR = "spellSuggestionFactor";
  protected static final String STORE_SOURCE = "storeSource";
  protected static final String TABLE_CELL = "tableCell";
  protected static final String TABLE_STRUCTURE = "tableStructure";
  protected static final String TARGET_LANGUAGE = "targetLanguage";
  protected static final String TARGET_LANGUAGE_EXPANSION = "targetLanguageExpansion";
  protected static final String TOPIC_CONFIDENCE = "topicConfidence";
  protected static final String TOPIC_DISABLE = "topicDisable";
  protected static final String TOPIC_ENABLE = "topicEnable";
  protected static final String TOPIC_MAXIMUM = "topicMaximum";
  protected static final String TOPIC_INHERITANCE = "topicInheritance";
  protected static final String TOPIC_PROP_ONLY = "topicPropOnly";
  protected static final String TOPIC_RELEVANCE = "topicRelevance";
  protected static final String WILDCARD_MAX = "wildcardMax";
  protected static final String WILDCARD_CHAR = "wildcardChar";

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

  /**
   * Closed set of named constants built on atg.core.util.Enum; the private constructor means only
   * the constants declared below can exist.
   */
  public static class ExpandedStemmingType extends atg.core.util.Enum {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    private ExpandedStemmingType(String pName, int pOrdinal) {
      super(pName, pOrdinal);
    }

    /**
     * Turns a name string such as "all" into the matching constant through the inherited lookup;
     * the cast narrows lookup's result to this class.
     */
    public static ExpandedStemmingType valueOf(String pName) {
      return (ExpandedStemmingType) lookup(ExpandedStemmingType.class, pName);
    }

    /**
     * Each constant has its own ordinal, 0 to 2; the name string is what valueOf matches against.
     */
    public static final ExpandedStemmingType FALSE = new ExpandedStemmingType("false", 0);
    public static final ExpandedStemmingType ALL = new ExpandedStemmingType("all", 1);
    public static final ExpandedStemmingType UNTAGGED = new ExpandedStemmingType("untagged", 2);

  }

  /**
   * Tells the generic EnumEditor which class holds the allowed values.
   * PropertyEditorManager.findEditor finds it with no registration, because its name is the binary
   * name of ExpandedStemmingType with "Editor" appended, which is the default naming rule
   * findEditor tries.
   */
  public static class ExpandedStemmingTypeEditor extends atg.core.util.Enum.EnumEditor {
    // -----------------------------------
    // constants
    // -----------------------------------

    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    /**
     * This returns the Class object associated with the class of enums that has the
     * possible values of the property being edited.
     */
    @Override
    public Class getEnumClass(){
        // The editor offers exactly the constants declared in ExpandedStemmingType.
        return ExpandedStemmingType.class;
    } 

  }

  /**
   * Five named constants with ordinals 0 to 4; unlike the other types here, its editor does not
   * follow the naming rule, so the static block below registers it.
   */
  public static class Index extends atg.core.util.Enum {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    private Index(String pName, int pOrdinal) {
      super(pName, pOrdinal);
    }

    public static Index valueOf(String pName) {
      return (Index) lookup(Index.class, pName);
    }

    public static final Index SENTENCE = new Index("sentence", 0);
    public static final Index PARAGRAPH = new Index("paragraph", 1);
    public static final Index TEXT = new Index("text", 2);
    public static final Index DOCUMENT = new Index("document", 3);
    public static final Index NONE = new Index("none", 4);

    static {
      // The editor's name is not IndexEditor, so findEditor finds it only once registered.
      PropertyEditorManager.registerEditor(Index.class, IndexTypeEditor.class);
    }
  }

  /**
   * Editor for Index; because the default lookup would search for a class named IndexEditor,
   * findEditor returns this class only after Index's static block has run.
   */
  public static class IndexTypeEditor extends atg.core.util.Enum.EnumEditor {
    // -----------------------------------
    // constants
    // -----------------------------------

    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    /**
     * This returns the Class object associated with the class of enums that has the
     * possible values of the property being edited.
     */
    @Override
    public Class getEnumClass(){
        return Index.class;
    } 

  }

  /**
   * Two named constants with ordinals 0 and 1, resolved from their names by valueOf.
   */
  public static class IndexScheme extends atg.core.util.Enum {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    private IndexScheme(String pName, int pOrdinal) {
      super(pName, pOrdinal);
    }

    public static IndexScheme valueOf(String pName) {
      return (IndexScheme) lookup(IndexScheme.class, pName);
    }

    public static final IndexScheme COMPRESSED = new IndexScheme("compressed", 0);
    public static final IndexScheme UNCOMPRESSED = new IndexScheme("uncompressed", 1);

  }

  /**
   * findEditor locates this editor by the default naming rule, since its binary name is
   * IndexScheme's plus "Editor".
   */
  public static class IndexSchemeEditor extends atg.core.util.Enum.EnumEditor {
    // -----------------------------------
    // constants
    // -----------------------------------

    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    /**
     * This returns the Class object associated with the class of enums that has the
     * possible values of the property being edited.
     */
    @Override
    public Class getEnumClass(){
        return IndexScheme.class;
    } 

  }

  /**
   * Five named constants with ordinals 0 to 4; two of the names contain a hyphen, and valueOf must
   * be given the hyphenated name exactly as declared.
   */
  public static class SpellChecker extends atg.core.util.Enum {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    private SpellChecker(String pName, int pOrdinal) {
      super(pName, pOrdinal);
    }

    public static SpellChecker valueOf(String pName) {
      return (SpellChecker) lookup(SpellChecker.class, pName);
    }

    public static final SpellChecker INTERNAL = new SpellChecker("internal", 0);
    public static final SpellChecker WINTERTREE = new SpellChecker("wintertree", 1);
    public static final SpellChecker INTERNAL_WINTERTREE = new SpellChecker(
        "internal-wintertree", 2);
    public static final SpellChecker WINTERTREE_INTERNAL = new SpellChecker(
        "wintertree-internal", 3);
    public static final SpellChecker NONE = new SpellChecker("none", 4);

  }

  /**
   * findEditor locates this editor by the default naming rule, since its binary name is
   * SpellChecker's plus "Editor".
   */
  public static class SpellCheckerEditor extends atg.core.util.Enum.EnumEditor {
    // -----------------------------------
    // constants
    // -----------------------------------

    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    /**
     * This returns the Class object associated with the class of enums that has the
     * possible values of the property being edited.
     */
    @Override
    public Class getEnumClass(){
        return SpellChecker.class;
    } 

  }

  /**
   * Three named constants with ordinals 0 to 2, with its editor nested inside it.
   */
  public static class SpellSplitWords extends atg.core.util.Enum {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

    private SpellSplitWords(String pName, int pOrdinal) {
      super(pName, pOrdinal);
    }

    public static SpellSplitWords valueOf(String pName) {
      return (SpellSplitWords) lookup(SpellSplitWords.class, pName);
    }

    public static final SpellSplitWords FALSE = new SpellSplitWords("false", 0);
    public static final SpellSplitWords BEFORE = new SpellSplitWords("before", 1);
    public static final SpellSplitWords AFTER = new SpellSplitWords("after", 2);

    /**
     * The editor sits inside SpellSplitWords, so its binary name has an extra nesting level, and
     * the default naming rule looks for SpellSplitWordsEditor directly in OptionsBase and misses
     * it; the registration below fills that gap.
     */
    public static class SpellSplitWordsEditor extends atg.core.util.Enum.EnumEditor {
      // -----------------------------------
      // constants
      // -----------------------------------

      public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/OptionsBase.java#3 $$Change: 1174377 $";

      /**
       * This returns the Class object associated with the class of enums that has
       * the possible values of the property being edited.
       */
      @Override
      public Class getEnumClass(){
          return SpellSplitWords.class;
      } 

    }

    static {
      // Runs once, when SpellSplitWords is first initialized, for example on first use of one of
      // its constants. After that, PropertyEditorManager.findEditor(SpellSplitWords.class) returns
      // this editor. Index registers its editor the same way.
      PropertyEditorManager.registerEditor(SpellSplitWords.class,
          SpellSplitWordsEditor.class);
    }
  }

  /**
   * A zero-length array has no slots to write, so every String[] getter can hand out this one
   * instance when its option is unset.
   */
  private static final String[] EMPTY_ARRAY = {};

  /**
   * In every option field, null means "not set"; mergeFrom fills only null options, and also
   * treats an array option of length zero as not set.
   */
  private String[] mContexts;
  private String[] mDeletes;
  private Integer mDocNormMin;
  private ExpandedStemmingType mExpandedStemming;
  private String[] mFeatureSentenceTerms;
  private String[] mFeatureTerms;
  private String[] mFeatureZones;
  private String[] mIgnoreStatements;
  private String[] mIgnoreZones;
  private Index mIndex;
  private IndexScheme mIndexScheme;
  private String[] mIndexImageFiles;
  private Integer mIndexStopThresh;
  private Integer mIndexTermMax;
  private Integer mIndexTermThresh;
  private Language mLanguage;
  private String[] mMetatags;
  private String[] mMetatagDelims;
  private String[] mMetatagEnumProps;
  private String[] mMetatagExcludes;
  private Boolean mMetatagNorm;
  private Integer mSentenceMaxSize;
  private Integer mSentenceMinSize;
  private SpellChecker mSpellChecker;
  private Integer mSpellMaxSuggestions;
  private SpellSplitWords mSpellSplitWords;
  private Integer mSpellSuggestionCutoff;
  private Integer mSpellSuggestionFactor;
  private Boolean mStoreSource;
  private Integer mIndexContentMax;
  private Boolean mIndexItemURLs;
  /**
   * Typed Language[] rather than String[], so its getter cannot share EMPTY_ARRAY and builds its
   * own empty array.
   */
  private Language[] mTargetLanguages;
  private Boolean mTargetLanguageExpansion;
  private Integer mTopicConfidence;
  private Integer mTopicMaximum;
  private Boolean mTopicPropOnly;
  private Integer mTopicRelevance;
  private Boolean mTopicInheritance;
  private Integer mWildcardMax;
  private String[] mMetatagFloatProps;
  private String[] mMetatagIndexes;
  private String[] mMetatagInfoProps;
  private String[] mMetatagNumberProps;
  private String[] mMetatagPropWeights;
  private String[] mMetatagSearchables;
  private String[] mMetatagStringProps;
  private String[] mMetatagSummaries;
  private String[] mMetatagTermProps;
  private String[] mMetatagTextProps;
  private String[] mPackageDisables;
  private String mProcessLevel;
  private String[] mPropertyMappings;
  private String[] mQueryRuleEnables;
  private String[] mQueryRuleDisables;
  private String mRankDocProp;
  private String[] mRuleEnables;
  private String[] mSecurityRoles;
  private String mTableCell;
  private String[] mTableStructures;
  private String[] mTopicDisables;
  private String[] mTopicEnables;
  private String[] mWildcardChars;

  /**
   * Every option starts null, so every array getter returns an empty array and every single-value
   * getter returns null until a setter runs.
   */
  public OptionsBase() {
  }

  /**
   * Array setters keep the caller's array itself, not a copy, so later changes to that array's
   * elements show through the getters. Passing null marks the option as unset again.
   */
  public void setContexts(String[] pContexts) {
    mContexts = pContexts;
  }

  public void setDeletes(String[] pDeletes) {
    mDeletes = pDeletes;
  }

  public void setDocNormMin(Integer pDocNormMin) {
    mDocNormMin = pDocNormMin;
  }

  public void setExpandedStemming(ExpandedStemmingType pExpandedStemming) {
    mExpandedStemming = pExpandedStemming;
  }

  /**
   * Returns the shared empty array when unset, so callers can loop over the result without a null
   * check.
   */
  public String[] getFeatureSentenceTerms() {
    return mFeatureSentenceTerms == null ? EMPTY_ARRAY : mFeatureSentenceTerms;
  }

  public void setFeatureSentenceTerms(String[] pFeatureSentenceTerms) {
    this.mFeatureSentenceTerms = pFeatureSentenceTerms;
  }

  public void setIndex(Index pIndex) {
    mIndex = pIndex;
  }

  public void setIndexScheme(IndexScheme pIndexScheme) {
    mIndexScheme = pIndexScheme;
  }

  public void setIndexStopThresh(Integer pIndexStopThresh) {
    mIndexStopThresh = pIndexStopThresh;
  }

  public void setIndexTermMax(Integer pIndexTermMax) {
    mIndexTermMax = pIndexTermMax;
  }

  public void setIndexTermThresh(Integer pIndexTermThresh) {
    mIndexTermThresh = pIndexTermThresh;
  }

  public void setLanguage(Language pLanguage) {
    mLanguage = pLanguage;
  }

  public void setMetatagNorm(Boolean pMetatagNorm) {
    mMetatagNorm = pMetatagNorm;
  }

  public void setSentenceMaxSize(Integer pSentenceMaxSize) {
    mSentenceMaxSize = pSentenceMaxSize;
  }

  public void setSentenceMinSize(Integer pSentenceMinSize) {
    mSentenceMinSize = pSentenceMinSize;
  }

  public void setSpellChecker(SpellChecker pSpellChecker) {
    mSpellChecker = pSpellChecker;
  }

  /**
   * Returns null when unset; mergeFrom tests for that null before taking the source's value.
   */
  public SpellSplitWords getSpellSplitWords() {
    return mSpellSplitWords;
  }

  public void setSpellSplitWords(SpellSplitWords pSpellSplitWords) {
    this.mSpellSplitWords = pSpellSplitWords;
  }

  public void setSpellMaxSuggestions(Integer pSpellMaxSuggestions) {
    mSpellMaxSuggestions = pSpellMaxSuggestions;
  }

  public Integer getSpellSuggestionFactor() {
    return mSpellSuggestionFactor;
  }

  public void setSpellSuggestionFactor(Integer pSpellSuggestionFactor) {
    this.mSpellSuggestionFactor = pSpellSuggestionFactor;
  }

  public void setSpellSuggestionCutoff(Integer pSpellSuggestionCutoff) {
    mSpellSuggestionCutoff = pSpellSuggestionCutoff;
  }

  public void setStoreSource(Boolean pStoreSource) {
    mStoreSource = pStoreSource;
  }

  public void setIndexContentMax(Integer pIndexContentMax) {
    mIndexContentMax = pIndexContentMax;
  }

  public void setTargetLanguageExpansion(Boolean pTargetLanguageExpansion) {
    mTargetLanguageExpansion = pTargetLanguageExpansion;
  }

  public void setTopicConfidence(Integer pTopicConfidence) {
    mTopicConfidence = pTopicConfidence;
  }

  public void setTopicMaximum(Integer pTopicMaximum) {
    mTopicMaximum = pTopicMaximum;
  }

  public void setTopicPropOnly(Boolean pTopicPropOnly) {
    mTopicPropOnly = pTopicPropOnly;
  }

  public void setTopicRelevance(Integer pTopicRelevance) {
    mTopicRelevance = pTopicRelevance;
  }

  public void setTopicInheritance(Boolean pTopicInheritance) {
    this.mTopicInheritance = pTopicInheritance;
  }

  public void setWildcardMax(Integer pWildcardMax) {
    mWildcardMax = pWildcardMax;
  }

  public void setProcessLevel(String pProcessLevel) {
    mProcessLevel = pProcessLevel;
  }

  public void setTableCell(String pTableCell) {
    mTableCell = pTableCell;
  }

  public void setFeatureTerms(String[] pFeatureTerms) {
    mFeatureTerms = pFeatureTerms;
  }

  public void setFeatureZones(String[] pFeatureZones) {
    mFeatureZones = pFeatureZones;
  }

  public void setIgnoreStatements(String[] pIgnoreStatements) {
    mIgnoreStatements = pIgnoreStatements;
  }

  public void setIgnoreZones(String[] pIgnoreZones) {
    mIgnoreZones = pIgnoreZones;
  }

  public void setIndexImageFiles(String[] pIndexImageFiles) {
    mIndexImageFiles = pIndexImageFiles;
  }

  public void setIndexItemURLs(Boolean pIndexItemURLs) {
    this.mIndexItemURLs = pIndexItemURLs;
  }

  public void setMetatags(String[] pMetatags) {
    mMetatags = pMetatags;
  }

  public void setMetatagDelims(String[] pMetatagDelims) {
    mMetatagDelims = pMetatagDelims;
  }

  public void setMetatagEnumProps(String[] pMetatagEnumProps) {
    mMetatagEnumProps = pMetatagEnumProps;
  }

  public void setMetatagExcludes(String[] pMetatagExcludes) {
    mMetatagExcludes = pMetatagExcludes;
  }

  public void setTargetLanguages(Language[] pTargetLanguages) {
    mTargetLanguages = pTargetLanguages;
  }

  public void setMetatagFloatProps(String[] pMetatagFloatProps) {
    mMetatagFloatProps = pMetatagFloatProps;
  }

  public void setMetatagIndexes(String[] pMetatagIndexes) {
    mMetatagIndexes = pMetatagIndexes;
  }

  public void setMetatagInfoProps(String[] pMetatagInfoProps) {
    mMetatagInfoProps = pMetatagInfoProps;
  }

  public void setMetatagNumberProps(String[] pMetatagNumberProps) {
    mMetatagNumberProps = pMetatagNumberProps;
  }

  public void setMetatagPropWeights(String[] pMetatagPropWeights) {
    mMetatagPropWeights = pMetatagPropWeights;
  }

  public void setMetatagSearchables(String[] pMetatagSearchables) {
    mMetatagSearchables = pMetatagSearchables;
  }

  public void setMetatagStringProps(String[] pMetatagStringProps) {
    mMetatagStringProps = pMetatagStringProps;
  }

  public void setMetatagSummaries(String[] pMetatagSummaries) {
    mMetatagSummaries = pMetatagSummaries;
  }

  public void setMetatagTermProps(String[] pMetatagTermProps) {
    mMetatagTermProps = pMetatagTermProps;
  }

  public void setMetatagTextProps(String[] pMetatagTextProps) {
    mMetatagTextProps = pMetatagTextProps;
  }

  public void setPackageDisables(String[] pPackageDisables) {
    mPackageDisables = pPackageDisables;
  }

  public void setPropertyMappings(String[] pPropertyMappings) {
    mPropertyMappings = pPropertyMappings;
  }

  public void setQueryRuleEnables(String[] pQueryRuleEnables) {
    mQueryRuleEnables = pQueryRuleEnables;
  }

  public void setQueryRuleDisables(String[] pQueryRuleDisables) {
    mQueryRuleDisables = pQueryRuleDisables;
  }

  public void setRankDocProp(String pRankDocProp) {
    mRankDocProp = pRankDocProp;
  }

  public void setRuleEnables(String[] pRuleEnables) {
    mRuleEnables = pRuleEnables;
  }

  public void setSecurityRoles(String[] pSecurityRoles) {
    mSecurityRoles = pSecurityRoles;
  }

  public void setTableStructures(String[] pTableStructures) {
    mTableStructures = pTableStructures;
  }

  public void setTopicDisables(String[] pTopicDisables) {
    mTopicDisables = pTopicDisables;
  }

  public void setTopicEnables(String[] pTopicEnables) {
    mTopicEnables = pTopicEnables;
  }

  public void setWildcardChars(String[] pWildcardChars) {
    mWildcardChars = pWildcardChars;
  }

  /**
   * Returns true exactly when the list is non-null and has at least one item, whatever
   * appendOptionalElem then writes for each item. A null or empty list leaves pBuf unchanged and
   * returns false.
   */
  protected boolean appendOptionalElemList(StringBuilder pBuf, String pElemName,
      List pList) throws IncompleteCommandException {
    boolean appendedElems = false;

    // The null test comes first, so a null list short-circuits before size() could throw.
    if (pList != null && pList.size() > 0) {
      appendedElems = true;

      // Raw Iterator, so items reach appendOptionalElem as plain Objects in the list's own order.
      Iterator i = pList.iterator();

      // If appendOptionalElem throws for one item, the items before it are already in pBuf and the
      // exception leaves this method without the flag being returned.
      while (i.hasNext()) {
        appendOptionalElem(pBuf, pElemName, i.next());
      }
    }

    return appendedElems;
  }

  /**
   * Same contract as the List overload, for arrays. For example, {"a", "b"} leads to two
   * appendOptionalElem calls in index order and returns true, while a zero-length array returns
   * false and writes nothing.
   */
  protected boolean appendOptionalElemList(StringBuilder pBuf, String pElemName,
      Object[] pObjArray) throws IncompleteCommandException {
    boolean appendedElems = false;

    if (pObjArray != null && pObjArray.length > 0) {
      appendedElems = true;

      for (Object o : pObjArray) {
        appendOptionalElem(pBuf, pElemName, o);
      }
    }

    return appendedElems;
  }

  /**
   * Returns the stored array itself, not a copy, when one has been set.
   */
  public String[] getContexts() {
    return mContexts == null ? EMPTY_ARRAY : mContexts;
  }

  public String[] getDeletes() {
    return mDeletes == null ? EMPTY_ARRAY : mDeletes;
  }

  public Integer getDocNormMin() {
    return mDocNormMin;
  }

  public ExpandedStemmingType getExpandedStemming() {
    return mExpandedStemming;
  }

  public String[] getFeatureTerms() {
    return mFeatureTerms == null ? EMPTY_ARRAY : mFeatureTerms;
  }

  public String[] getFeatureZones() {
    return mFeatureZones == null ? EMPTY_ARRAY : mFeatureZones;
  }

  public String[] getIgnoreStatements() {
    return mIgnoreStatements == null ? EMPTY_ARRAY : mIgnoreStatements;
  }

  public String[] getIgnoreZones() {
    return mIgnoreZones == null ? EMPTY_ARRAY : mIgnoreZones;
  }

  public Index getIndex() {
    return mIndex;
  }

  public IndexScheme getIndexScheme() {
    return mIndexScheme;
  }

  public String[] getIndexImageFiles() {
    return mIndexImageFiles == null ? EMPTY_ARRAY : mIndexImageFiles;
  }

  public Integer getIndexStopThresh() {
    return mIndexStopThresh;
  }

  public Integer getIndexTermMax() {
    return mIndexTermMax;
  }

  public Integer getIndexTermThresh() {
    return mIndexTermThresh;
  }

  public Language getLanguage() {
    return mLanguage;
  }

  public String[] getMetatags() {
    return mMetatags == null ? EMPTY_ARRAY : mMetatags;
  }

  public String[] getMetatagDelims() {
    return mMetatagDelims == null ? EMPTY_ARRAY : mMetatagDelims;
  }

  public String[] getMetatagEnumProps() {
    return mMetatagEnumProps == null ? EMPTY_ARRAY : mMetatagEnumProps;
  }

  public String[] getMetatagExcludes() {
    return mMetatagExcludes == null ? EMPTY_ARRAY : mMetatagExcludes;
  }

  public Boolean getMetatagNorm() {
    return mMetatagNorm;
  }

  public Integer getSentenceMaxSize() {
    return mSentenceMaxSize;
  }

  public Integer getSentenceMinSize() {
    return mSentenceMinSize;
  }

  public SpellChecker getSpellChecker() {
    return mSpellChecker;
  }

  public Integer getSpellMaxSuggestions() {
    return mSpellMaxSuggestions;
  }

  public Integer getSpellSuggestionCutoff() {
    return mSpellSuggestionCutoff;
  }

  public Boolean getStoreSource() {
    return mStoreSource;
  }

  public Integer getIndexContentMax() {
    return mIndexContentMax;
  }

  public Boolean getIndexItemURLs() {
    return mIndexItemURLs;
  }

  /**
   * A fresh zero-length array on each call while unset; never null, which isSourceListNeeded
   * depends on when it reads the length.
   */
  public Language[] getTargetLanguages() {
    return mTargetLanguages == null ? new Language[0] : mTargetLanguages;
  }

  public Boolean getTargetLanguageExpansion() {
    return mTargetLanguageExpansion;
  }

  public Integer getTopicConfidence() {
    return mTopicConfidence;
  }

  public Integer getTopicMaximum() {
    return mTopicMaximum;
  }

  public Boolean getTopicPropOnly() {
    return mTopicPropOnly;
  }

  public Integer getTopicRelevance() {
    return mTopicRelevance;
  }

  public Integer getWildcardMax() {
    return mWildcardMax;
  }

  public String[] getMetatagFloatProps() {
    return mMetatagFloatProps == null ? EMPTY_ARRAY : mMetatagFloatProps;
  }

  public String[] getMetatagIndexes() {
    return mMetatagIndexes == null ? EMPTY_ARRAY : mMetatagIndexes;
  }

  public String[] getMetatagInfoProps() {
    return mMetatagInfoProps == null ? EMPTY_ARRAY : mMetatagInfoProps;
  }

  public String[] getMetatagNumberProps() {
    return mMetatagNumberProps == null ? EMPTY_ARRAY : mMetatagNumberProps;
  }

  public String[] getMetatagPropWeights() {
    return mMetatagPropWeights == null ? EMPTY_ARRAY : mMetatagPropWeights;
  }

  public String[] getMetatagSearchables() {
    return mMetatagSearchables == null ? EMPTY_ARRAY : mMetatagSearchables;
  }

  public String[] getMetatagStringProps() {
    return mMetatagStringProps == null ? EMPTY_ARRAY : mMetatagStringProps;
  }

  public String[] getMetatagSummaries() {
    return mMetatagSummaries == null ? EMPTY_ARRAY : mMetatagSummaries;
  }

  public String[] getMetatagTermProps() {
    return mMetatagTermProps == null ? EMPTY_ARRAY : mMetatagTermProps;
  }

  public String[] getMetatagTextProps() {
    return mMetatagTextProps == null ? EMPTY_ARRAY : mMetatagTextProps;
  }

  public String[] getPackageDisables() {
    return mPackageDisables == null ? EMPTY_ARRAY : mPackageDisables;
  }

  public String getProcessLevel() {
    return mProcessLevel;
  }

  public String[] getPropertyMappings() {
    return mPropertyMappings == null ? EMPTY_ARRAY : mPropertyMappings;
  }

  public String[] getQueryRuleEnables() {
    return mQueryRuleEnables == null ? EMPTY_ARRAY : mQueryRuleEnables;
  }

  public String[] getQueryRuleDisables() {
    return mQueryRuleDisables == null ? EMPTY_ARRAY : mQueryRuleDisables;
  }

  public String getRankDocProp() {
    return mRankDocProp;
  }

  public String[] getRuleEnables() {
    return mRuleEnables == null ? EMPTY_ARRAY : mRuleEnables;
  }

  public String[] getSecurityRoles() {
    return mSecurityRoles == null ? EMPTY_ARRAY : mSecurityRoles;
  }

  public String getTableCell() {
    return mTableCell;
  }

  public String[] getTableStructures() {
    return mTableStructures == null ? EMPTY_ARRAY : mTableStructures;
  }

  public String[] getTopicDisables() {
    return mTopicDisables == null ? EMPTY_ARRAY : mTopicDisables;
  }

  public String[] getTopicEnables() {
    return mTopicEnables == null ? EMPTY_ARRAY : mTopicEnables;
  }

  public String[] getWildcardChars() {
    return mWildcardChars == null ? EMPTY_ARRAY : mWildcardChars;
  }

  public Boolean getTopicInheritance() {
    return mTopicInheritance;
  }

  /**
   * Fills every option this object has not set from pOptionsSource; options already set here
   * always win. A single-value option is taken only while its own field is null. An array option
   * is replaced as a whole by a copy of the source's array only when the local array is null or
   * empty and the source's array is non-empty; arrays are never combined element by element. For
   * example, local metatags {} with source {"a", "b"} becomes a new {"a", "b"}, while local {"x"}
   * stays {"x"}. Calling this with several sources in turn lets the first source that sets an
   * option win. A null pOptionsSource throws NullPointerException at the first getter call.
   */
  public void mergeFrom(OptionsBase pOptionsSource) {
    // The source is read through its getters, which never return null for arrays, so
    // isSourceListNeeded can read the length directly.
    if (isSourceListNeeded(mContexts, pOptionsSource.getContexts())) {
      // The copy keeps later changes to the source's array from reaching this object; the cast
      // holds because the copy has the same runtime type as the source's array.
      mContexts = (String[]) addFromSourceList(pOptionsSource.getContexts());
    }

    if (isSourceListNeeded(mDeletes, pOptionsSource.getDeletes())) {
      mDeletes = (String[]) addFromSourceList(pOptionsSource.getDeletes());
    }

    // Copies the source's value even when that value is null too, so the option simply stays
    // unset.
    if (mDocNormMin == null) {
      mDocNormMin = pOptionsSource.getDocNormMin();
    }

    if (mExpandedStemming == null) {
      mExpandedStemming = pOptionsSource.getExpandedStemming();
    }

    if (isSourceListNeeded(mFeatureSentenceTerms, pOptionsSource
        .getFeatureSentenceTerms())) {
      mFeatureSentenceTerms = (String[]) addFromSourceList(pOptionsSource
          .getFeatureSentenceTerms());
    }

    if (isSourceListNeeded(mFeatureTerms, pOptionsSource.getFeatureTerms())) {
      mFeatureTerms = (String[]) addFromSourceList(pOptionsSource.getFeatureTerms());
    }

    if (isSourceListNeeded(mFeatureZones, pOptionsSource.getFeatureZones())) {
      mFeatureZones = (String[]) addFromSourceList(pOptionsSource.getFeatureZones());
    }

    if (isSourceListNeeded(mIgnoreStatements, pOptionsSource.getIgnoreStatements())) {
      mIgnoreStatements = (String[]) addFromSourceList(pOptionsSource
          .getIgnoreStatements());
    }

    if (isSourceListNeeded(mIgnoreZones, pOptionsSource.getIgnoreZones())) {
      mIgnoreZones = (String[]) addFromSourceList(pOptionsSource.getIgnoreZones());
    }

    if (mIndex == null) {
      mIndex = pOptionsSource.getIndex();
    }

    if (mIndexScheme == null) {
      mIndexScheme = pOptionsSource.getIndexScheme();
    }

    if (isSourceListNeeded(mIndexImageFiles, pOptionsSource.getIndexImageFiles())) {
      mIndexImageFiles = (String[]) addFromSourceList(pOptionsSource
          .getIndexImageFiles());
    }

    if (mIndexStopThresh == null) {
      mIndexStopThresh = pOptionsSource.getIndexStopThresh();
    }

    if (mIndexTermMax == null) {
      mIndexTermMax = pOptionsSource.getIndexTermMax();
    }

    if (mIndexTermThresh == null) {
      mIndexTermThresh = pOptionsSource.getIndexTermThresh();
    }

    if (mLanguage == null) {
      mLanguage = pOptionsSource.getLanguage();
    }

    if (isSourceListNeeded(mMetatags, pOptionsSource.getMetatags())) {
      mMetatags = (String[]) addFromSourceList(pOptionsSource.getMetatags());
    }

    if (isSourceListNeeded(mMetatagDelims, pOptionsSource.getMetatagDelims())) {
      mMetatagDelims = (String[]) addFromSourceList(pOptionsSource.getMetatagDelims());
    }

    if (isSourceListNeeded(mMetatagEnumProps, pOptionsSource.getMetatagEnumProps())) {
      mMetatagEnumProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagEnumProps());
    }

    if (isSourceListNeeded(mMetatagExcludes, pOptionsSource.getMetatagExcludes())) {
      mMetatagExcludes = (String[]) addFromSourceList(pOptionsSource.getMetatagExcludes());
    }

    if (mMetatagNorm == null) {
      mMetatagNorm = pOptionsSource.getMetatagNorm();
    }

    if (mSentenceMaxSize == null) {
      mSentenceMaxSize = pOptionsSource.getSentenceMaxSize();
    }

    if (mSentenceMinSize == null) {
      mSentenceMinSize = pOptionsSource.getSentenceMinSize();
    }

    if (mSpellChecker == null) {
      mSpellChecker = pOptionsSource.getSpellChecker();
    }

    if (mSpellMaxSuggestions == null) {
      mSpellMaxSuggestions = pOptionsSource.getSpellMaxSuggestions();
    }

    if (mSpellSplitWords == null) {
      mSpellSplitWords = pOptionsSource.getSpellSplitWords();
    }

    if (mSpellSuggestionCutoff == null) {
      mSpellSuggestionCutoff = pOptionsSource.getSpellSuggestionCutoff();
    }

    if (mSpellSuggestionFactor == null) {
      mSpellSuggestionFactor = pOptionsSource.getSpellSuggestionFactor();
    }

    if (mStoreSource == null) {
      mStoreSource = pOptionsSource.getStoreSource();
    }

    if (mIndexContentMax == null) {
      mIndexContentMax = pOptionsSource.getIndexContentMax();
    }

    if (mIndexItemURLs == null) {
      mIndexItemURLs = pOptionsSource.getIndexItemURLs();
    }

    // The copy has the component type of the array the source returned, so casting it to
    // Language[] succeeds just as the String[] casts do.
    if (isSourceListNeeded(mTargetLanguages, pOptionsSource.getTargetLanguages())) {
      mTargetLanguages = (Language[]) addFromSourceList(pOptionsSource
          .getTargetLanguages());
    }

    if (mTargetLanguageExpansion == null) {
      mTargetLanguageExpansion = pOptionsSource.getTargetLanguageExpansion();
    }

    if (mTopicConfidence == null) {
      mTopicConfidence = pOptionsSource.getTopicConfidence();
    }

    if (mTopicMaximum == null) {
      mTopicMaximum = pOptionsSource.getTopicMaximum();
    }

    if (mTopicPropOnly == null) {
      mTopicPropOnly = pOptionsSource.getTopicPropOnly();
    }

    if (mTopicRelevance == null) {
      mTopicRelevance = pOptionsSource.getTopicRelevance();
    }

    if (mTopicInheritance == null) {
      mTopicInheritance = pOptionsSource.getTopicInheritance();
    }

    if (mWildcardMax == null) {
      mWildcardMax = pOptionsSource.getWildcardMax();
    }

    if (isSourceListNeeded(mMetatagFloatProps, pOptionsSource.getMetatagFloatProps())) {
      mMetatagFloatProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagFloatProps());
    }

    if (isSourceListNeeded(mMetatagIndexes, pOptionsSource.getMetatagIndexes())) {
      mMetatagIndexes = (String[]) addFromSourceList(pOptionsSource.getMetatagIndexes());
    }

    if (isSourceListNeeded(mMetatagInfoProps, pOptionsSource.getMetatagInfoProps())) {
      mMetatagInfoProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagInfoProps());
    }

    if (isSourceListNeeded(mMetatagNumberProps, pOptionsSource.getMetatagNumberProps())) {
      mMetatagNumberProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagNumberProps());
    }

    if (isSourceListNeeded(mMetatagPropWeights, pOptionsSource.getMetatagPropWeights())) {
      mMetatagPropWeights = (String[]) addFromSourceList(pOptionsSource
          .getMetatagPropWeights());
    }

    if (isSourceListNeeded(mMetatagSearchables, pOptionsSource.getMetatagSearchables())) {
      mMetatagSearchables = (String[]) addFromSourceList(pOptionsSource
          .getMetatagSearchables());
    }

    if (isSourceListNeeded(mMetatagStringProps, pOptionsSource.getMetatagStringProps())) {
      mMetatagStringProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagStringProps());
    }

    if (isSourceListNeeded(mMetatagSummaries, pOptionsSource.getMetatagSummaries())) {
      mMetatagSummaries = (String[]) addFromSourceList(pOptionsSource
          .getMetatagSummaries());
    }

    if (isSourceListNeeded(mMetatagTermProps, pOptionsSource.getMetatagTermProps())) {
      mMetatagTermProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagTermProps());
    }

    if (isSourceListNeeded(mMetatagTextProps, pOptionsSource.getMetatagTextProps())) {
      mMetatagTextProps = (String[]) addFromSourceList(pOptionsSource
          .getMetatagTextProps());
    }

    if (isSourceListNeeded(mPackageDisables, pOptionsSource.getPackageDisables())) {
      mPackageDisables = (String[]) addFromSourceList(pOptionsSource.getPackageDisables());
    }

    // Only null counts as unset for this String option; any non-null value, even a blank one, is
    // kept.
    if (mProcessLevel == null) {
      mProcessLevel = pOptionsSource.getProcessLevel();
    }

    if (isSourceListNeeded(mPropertyMappings, pOptionsSource.getPropertyMappings())) {
      mPropertyMappings = (String[]) addFromSourceList(pOptionsSource.getPropertyMappings());
    }

    if (isSourceListNeeded(mQueryRuleEnables, pOptionsSource.getQueryRuleEnables())) {
      mQueryRuleEnables = (String[]) addFromSourceList(pOptionsSource.getQueryRuleEnables());
    }

    if (isSourceListNeeded(mQueryRuleDisables, pOptionsSource.getQueryRuleDisables())) {
      mQueryRuleDisables = (String[]) addFromSourceList(pOptionsSource
          .getQueryRuleDisables());
    }

    if (mRankDocProp == null) {
      mRankDocProp = pOptionsSource.getRankDocProp();
    }

    if (isSourceListNeeded(mRuleEnables, pOptionsSource.getRuleEnables())) {
      mRuleEnables = (String[]) addFromSourceList(pOptionsSource.getRuleEnables());
    }

    if (isSourceListNeeded(mSecurityRoles, pOptionsSource.getSecurityRoles())) {
      mSecurityRoles = (String[]) addFromSourceList(pOptionsSource.getSecurityRoles());
    }

    if (mTableCell == null) {
      mTableCell = pOptionsSource.getTableCell();
    }

    if (isSourceListNeeded(mTableStructures, pOptionsSource.getTableStructures())) {
      mTableStructures = (String[]) addFromSourceList(pOptionsSource.getTableStructures());
    }

    if (isSourceListNeeded(mTopicDisables, pOptionsSource.getTopicDisables())) {
      mTopicDisables = (String[]) addFromSourceList(pOptionsSource.getTopicDisables());
    }

    if (isSourceListNeeded(mTopicEnables, pOptionsSource.getTopicEnables())) {
      mTopicEnables = (String[]) addFromSourceList(pOptionsSource.getTopicEnables());
    }

    if (isSourceListNeeded(mWildcardChars, pOptionsSource.getWildcardChars())) {
      mWildcardChars = (String[]) addFromSourceList(pOptionsSource.getWildcardChars());
    }
  }

  /**
   * Builds a new array with the same runtime component type and length as pParentList, then copies
   * the element references into it. The copy is shallow: the elements themselves are shared, but
   * replacing a slot in either array does not affect the other. For example, a String[] of length
   * 3 yields a new String[3] holding the same three strings. The return type is Object, so callers
   * cast it back to the array type they need. A null argument throws NullPointerException at
   * getClass().
   */
  protected Object addFromSourceList(Object[] pParentList) {
    // Array.newInstance with the runtime component type, rather than a new Object[], is what lets
    // callers cast the result to String[] or Language[].
    Object newLocalList = Array.newInstance(pParentList.getClass().getComponentType(),
        pParentList.length);

    System.arraycopy(pParentList, 0, newLocalList, 0, pParentList.length);

    return newLocalList;
  }

  /**
   * True only when the local array is null or has length zero and the source array has at least
   * one element. For example, null or {} against {"a"} gives true; {"x"} against {"a"} gives
   * false; null against {} gives false. pParentList must not be null, since its length is read
   * unconditionally once the local test passes.
   */
  protected boolean isSourceListNeeded(Object[] pLocalList, Object[] pParentList) {
    return (pLocalList == null || pLocalList.length == 0) && pParentList.length != 0;
  }
}
