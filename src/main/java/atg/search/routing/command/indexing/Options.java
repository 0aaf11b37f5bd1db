/*
 * Serializes a set of parser options into a single parserOptions XML block for indexing requests.
 * The option values come from getters inherited from OptionsBase. getBodyXML only decides which
 * XML element name each getter maps to, whether it is written as a single element or as a list,
 * and the output order. cloneOptions builds a fresh instance and fills it through the inherited
 * mergeFrom, which gives callers a separate Options object to adjust before attaching it to a
 * request.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

/**
 * A class encapsulating a set of
 * <code>parserOptions</code>
 */
public class Options extends OptionsBase {
	
	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/Options.java#3 $$Change: 1174377 $";

	/** Options XML Path */
	private static final String PARSER_OPTIONS    = "<parserOptions>";

	/**
	 * Unlike the element names passed to the append helpers, this constant and the opening one
	 * hold complete tags with angle brackets. getBodyXML appends them straight to the buffer
	 * rather than through a helper.
	 */
	private static final String PARSER_OPTIONS_CLOSE  = "</parserOptions>";

	/**
	 * Identifies this fragment to the inherited XML-building code as the OPTIONS request tag type.
	 */
	public RequestTagType getRequestEnum() {
		return RequestTagType.OPTIONS;
	}

	/**
	 * Writes the opening tag, then every option, then the closing tag, so the result is a complete
	 * parserOptions element; when no option is set, only the two tags remain around whatever the
	 * helpers write.
	 */
	protected void getBodyXML(StringBuilder cmd) 
	throws IncompleteCommandException {
		
		cmd.append(PARSER_OPTIONS);

		// Elements appear in exactly the order of these calls, so moving a line changes the XML
		// that is sent. Collection-valued getters go through appendOptionalElemList, which
		// receives the whole collection, while single-valued getters go through
		// appendOptionalElem.
		appendOptionalElemList(cmd, "context", getContexts()); 
		appendOptionalElemList(cmd, "delete", getDeletes());
		appendOptionalElem(cmd, "docNormMin", getDocNormMin());
		appendOptionalElem(cmd, "expandedStemming", getExpandedStemming());
		appendOptionalElemList(cmd, "featureSentenceTerms", getFeatureSentenceTerms());
		appendOptionalElemList(cmd, "featureTerms", getFeatureTerms());
		appendOptionalElemList(cmd, "featureZones", getFeatureZones());
		appendOptionalElemList(cmd, "ignoreStatement", getIgnoreStatements());
		appendOptionalElemList(cmd, "ignoreZone", getIgnoreZones());
		appendOptionalElem(cmd, "index", getIndex());
		appendOptionalElemList(cmd, "indexImageFile", getIndexImageFiles());
		appendOptionalElem(cmd, "indexItemURLs", getIndexItemURLs());
		appendOptionalElem(cmd, "indexScheme", getIndexScheme());
		appendOptionalElem(cmd, "indexStopThresh", getIndexStopThresh());
		appendOptionalElem(cmd, "indexTermMax", getIndexTermMax());
		appendOptionalElem(cmd, "indexTermThresh", getIndexTermThresh());
		appendOptionalElem(cmd, "language", getLanguage());
		appendOptionalElemList(cmd, "metatag", getMetatags());
		appendOptionalElemList(cmd, "metatagDelim", getMetatagDelims());
		appendOptionalElemList(cmd, "metatagEnumProp", getMetatagEnumProps());
		appendOptionalElemList(cmd, "metatagExclude", getMetatagExcludes());
		appendOptionalElemList(cmd, "metatagFloatProp", getMetatagFloatProps());
		appendOptionalElemList(cmd, "metatagIndex", getMetatagIndexes());
		appendOptionalElemList(cmd, "metatagInfoProp", getMetatagInfoProps());
		appendOptionalElem(cmd, "metatagNorm", getMetatagNorm());
		appendOptionalElemList(cmd, "metatagNumberProp", getMetatagNumberProps());
		appendOptionalElemList(cmd, "metatagPropWeight", getMetatagPropWeights());
		appendOptionalElemList(cmd, "metatagSearchable", getMetatagSearchables());
		appendOptionalElemList(cmd, "metatagStringProp", getMetatagStringProps());
		appendOptionalElemList(cmd, "metatagSummary", getMetatagSummaries());
		appendOptionalElemList(cmd, "metatagTermProp", getMetatagTermProps());
		appendOptionalElemList(cmd, "metatagTextProp", getMetatagTextProps());
		appendOptionalElemList(cmd, "packageDisable", getPackageDisables());
		appendOptionalElem(cmd, "processLevel", getProcessLevel());
		appendOptionalElemList(cmd, "propertyMapping", getPropertyMappings());
		appendOptionalElemList(cmd, "queryRuleEnable", getQueryRuleEnables());
		appendOptionalElemList(cmd, "queryRuleDisable", getQueryRuleDisables());
		appendOptionalElem(cmd, "rankDocProp", getRankDocProp());
		appendOptionalElemList(cmd, "ruleEnable", getRuleEnables());
		appendOptionalElemList(cmd, "securityRole", getSecurityRoles());
		appendOptionalElem(cmd, "sentenceMaxSize", getSentenceMaxSize());
		appendOptionalElem(cmd, "sentenceMinSize", getSentenceMinSize());
		appendOptionalElem(cmd, "spellChecker", getSpellChecker());
		appendOptionalElem(cmd, "spellMaxSuggestions", getSpellMaxSuggestions());
		appendOptionalElem(cmd, "spellSplitWords", getSpellSplitWords());
		appendOptionalElem(cmd, "spellSuggestionCutoff", getSpellSuggestionCutoff());
		appendOptionalElem(cmd, "spellSuggestionFactor", getSpellSuggestionFactor());
		appendOptionalElem(cmd, "storeSource", getStoreSource());
		// indexContentMax sits here between storeSource and tableCell rather than beside the other
		// index settings, and it is emitted at this point in the sequence.
		appendOptionalElem(cmd, "indexContentMax", getIndexContentMax());
		appendOptionalElem(cmd, "tableCell", getTableCell());
		appendOptionalElemList(cmd, "tableStructure", getTableStructures());
		appendOptionalElemList(cmd, "targetLanguage", getTargetLanguages());
		appendOptionalElem(cmd, "targetLanguageExpansion", getTargetLanguageExpansion());
		appendOptionalElem(cmd, "topicConfidence", getTopicConfidence());
		appendOptionalElemList(cmd, "topicDisable", getTopicDisables());
		appendOptionalElemList(cmd, "topicEnable", getTopicEnables());
		appendOptionalElem(cmd, "topicMaximum", getTopicMaximum());
		appendOptionalElem(cmd, "topicPropOnly", getTopicPropOnly());
		appendOptionalElem(cmd, "topicRelevance", getTopicRelevance());
		appendOptionalElem(cmd, "topicInheritance", getTopicInheritance());
		appendOptionalElem(cmd, "wildcardMax", getWildcardMax());
		appendOptionalElemList(cmd, "wildcardChar", getWildcardChars());
		
		cmd.append(PARSER_OPTIONS_CLOSE); 
	}

	/**
	 * Returns a new object with the options of this one merged in.
	 */
	public Options cloneOptions() {
		// The copy starts as an empty Options, so everything it holds comes from mergeFrom applied
		// to this instance.
		Options optionsCopy = new Options();
		optionsCopy.mergeFrom(this);
		return optionsCopy;
	}

}
