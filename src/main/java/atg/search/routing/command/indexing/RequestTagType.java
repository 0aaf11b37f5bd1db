package atg.search.routing.command.indexing;

/**
 * The enum representation of the XRP indexing commands.
 */
@SuppressWarnings("deprecation")
public class RequestTagType extends atg.core.util.Enum {
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/RequestTagType.java#3 $$Change: 1174377 $";

  /**
   * Private so the constants below are the only instances; each ordinal is the numeric code
   * returned by getCode and looked up by lookupTag.
   */
  private RequestTagType(String pName, int pOrdinal) {
    super(pName, pOrdinal);
  }

  /**
   * Code 0 is the fallback tag; its name string is used exactly as written.
   */
  public final static RequestTagType UNKNOWN_COMMAND = new RequestTagType(
      "Unkown", 0);

  /** IndexDocument command */
  public final static RequestTagType INDEX_DOCUMENT = new RequestTagType(
      "IndexDocument", 1);
  /** UpdateDocument command */
  public final static RequestTagType UPDATE_DOCUMENT = new RequestTagType(
      "UpdateDocument", 2);
  /** AddDocset command */
  public final static RequestTagType ADD_DOCSET = new RequestTagType(
      "AddDocset", 3);
  /** Auxiliary Data Load command request */
  public final static RequestTagType AUXILIARY_DATA_LOAD = new RequestTagType(
      "AuxiliaryDataLoad", 4);
  /** Convert text command */
  public final static RequestTagType CONVERT_TEXT = new RequestTagType(
      "ConvertText", 5);
  /** Delete docset command */
  public final static RequestTagType DELETE_DOCSET = new RequestTagType(
      "DeleteDocset", 6);
  /** Delete document command */
  public final static RequestTagType DELETE_DOCUMENT = new RequestTagType(
      "DeleteDocument", 7);
  /** FAQ compaction request */
  public final static RequestTagType FAQ_COMPACT = new RequestTagType(
      "FAQCompact", 8);
  /** FAQ normalization request */
  public final static RequestTagType FAQ_NORMALIZE = new RequestTagType(
      "FAQNormalize", 9);
  /** AdapterFile tag used in DCPs */
  public final static RequestTagType ADAPTER_FILE = new RequestTagType(
      "AdaptorFile", 10);
  /** BridgeFile tag used in DCPs */
  public final static RequestTagType BRIDGE_FILE = new RequestTagType(
      "BridgeFile", 11);
  /** Language definition tag used in DCPs */
  public final static RequestTagType LANGUAGE = new RequestTagType("Language",
      12);
  /** Language load command to mark languages used by XRP */
  public final static RequestTagType LANGUAGE_LOAD = new RequestTagType(
      "LanguageLoad", 13);
  /** Tag that specifies the language to use for other requests */
  public final static RequestTagType LANGUAGE_NAME = new RequestTagType("Name",
      14);
  /** Memory mapped information tag used in DCPs */
  public final static RequestTagType MEMMAP_INFO = new RequestTagType(
      "MemMapInfo", 15);
  /** Options for all indexing requests */
  public final static RequestTagType OPTIONS = new RequestTagType("Options", 16);
  /** Used for grouping preference answers in DCPs */
  public final static RequestTagType PREF_ANSWER = new RequestTagType(
      "prefAnswer", 17);
  /** Used for grouping history in DCPs */
  public final static RequestTagType HISTORY = new RequestTagType("history", 18);
  /** Preference Answer Load command */
  public final static RequestTagType PREF_ANSWER_LOAD = new RequestTagType(
      "PrefAnswerLoad", 19);
  /** Used to annotate the type of preference answer */
  public final static RequestTagType PREF_ANSWER_META = new RequestTagType(
      "meta", 20);
  /** Query rule load command */
  public final static RequestTagType QUERY_RULE_LOAD = new RequestTagType(
      "QueryRuleLoad", 21);
  /** Rank config load command */
  public final static RequestTagType RANK_CONFIG_LOAD = new RequestTagType(
      "RankConfigLoad", 22);
  /** Refine config load command */
  public final static RequestTagType REFINE_CONFIG_LOAD = new RequestTagType(
      "RefineConfigLoad", 23);
  /** Stop word load command */
  public final static RequestTagType STOP_WORD_LOAD = new RequestTagType(
      "StopWordLoad", 24);
  /** Term load command */
  public final static RequestTagType TERM_LOAD = new RequestTagType("TermLoad",
      25);
  /** Topic assigner command */
  public final static RequestTagType TOPIC_ASSIGNER = new RequestTagType(
      "TopicAssigner", 26);
  /** Topic learn categories command */
  public final static RequestTagType TOPIC_LEARN_CATEGORIES = new RequestTagType(
      "TopicLearnCategories", 27);
  /** Topic learn directories command */
  public final static RequestTagType TOPIC_LEARN_DIRECTORIES = new RequestTagType(
      "TopicLearnDirectories", 28);
  /** Topic learn properties command */
  public final static RequestTagType TOPIC_LEARN_PROPERTIES = new RequestTagType(
      "TopicLearnProperties", 29);
  /** Topic learn rules command */
  public final static RequestTagType TOPIC_LEARN_RULES = new RequestTagType(
      "TopicLearnRules", 30);
  /** Topic load command */
  public final static RequestTagType TOPIC_LOAD = new RequestTagType(
      "TopicLoad", 31);
  /** Parser options tag used in DCPs */
  public final static RequestTagType PARSER_OPTIONS = new RequestTagType(
      "parserOptions", 32);
  /** Used to insert an item into an XPG data instance */
  public final static RequestTagType INSERT_ITEM = new RequestTagType(
      "InsertItem", 33);
  /** Used to delete an item from an XPG data instance */
  public final static RequestTagType DELETE_ITEM = new RequestTagType(
      "DeleteItem", 34);
  /** Gives the total number of commands */
  public final static RequestTagType NUM_COMMANDS = new RequestTagType(
      "NumCmds", 35);

  /**
   * Getter method for the code of the tag
   * 
   * @return code of the operation
   */
  public int getCode() {
    // The code is the ordinal passed to the constructor, so changing a constant's ordinal changes
    // the code exchanged for that command.
    return getOrdinal();
  }

  /**
   * Getter method for a RequestTagType from the code
   * 
   * @param pCode
   *            code
   * @return RequestTagType
   */
  public static RequestTagType lookupTag(int pCode) {
    // Resolves a numeric code back to its constant; codes run from 0 to 35, and what the base
    // lookup returns outside that range depends on that base class.
    return (RequestTagType) atg.core.util.Enum.lookup(RequestTagType.class,
        pCode);
  }

}
