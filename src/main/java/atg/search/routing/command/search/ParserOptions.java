/*
 * Parser options for an indexing request are carried here and converted to and from XML. setXml
 * parses a raw string with SearchMessageParser and passes the root node to initializeFromParser,
 * which finds the element named by getRequestTag and copies each child element into the setters
 * inherited from OptionsBase. A null or empty string, or a missing options element, sets the
 * private empty flag instead. toXML, and through it getXml and toString, returns an empty string
 * while that flag is set and otherwise defers to the base class, which uses getBodyXML for the
 * element body. equals and hashCode work over one shared list of option getters, so keep them,
 * getBodyXML and initializeFromParser in step when an option is added.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.indexing.OptionsBase;
import atg.search.routing.command.indexing.RequestTagType;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * This class represents a set of attributes passed to an indexing request.
 */
public class ParserOptions extends OptionsBase {
	@SuppressWarnings("nls")
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ParserOptions.java#3 $$Change: 1174377 $";

	/**
	 * Set to true when setXml gets a null or zero-length string or initializeFromParser finds no
	 * options element. setEmpty is private and is only called with true, so once set the flag
	 * stays set for the life of the instance.
	 */
	private boolean mEmpty;

	/*
	 * (non-Javadoc)
	 * @see atg.search.routing.command.indexing.OptionsBase#getRequestEnum()
	 */
	@Override
	public RequestTagType getRequestEnum() {
		return RequestTagType.PARSER_OPTIONS;
	}

	private boolean isEmpty() {
		return mEmpty;
	}

	/**
	 * Only called with true, from setXml and initializeFromParser.
	 */
	private void setEmpty(final boolean pEmpty) {
		mEmpty = pEmpty;
	}

	/**
	 * <p>
	 * Convenience method to set options from a raw XML string.
	 * </p>
	 * @param pXml an actual XML string
	 */
	public void setXml(final String pXml) {
		// A null string and a zero-length string both mark the object empty. A whitespace-only
		// string such as three spaces has length 3 and still goes to the parser.
		if (pXml != null && pXml.length() > 0) {
			// parseMessage takes a char array, so the string is converted before parsing.
			final char[] chars = pXml.toCharArray();
			final SearchMessageParser xml = SearchMessageParser.parseMessage(chars);
			// The parsed root may be the options element itself or an element that encloses it;
			// initializeFromParser handles both cases.
			initializeFromParser(xml.getRoot());
		} else {
			// Option values already present, such as the English default from the no-argument
			// constructor, are left in place. They are not written out, because toXML returns an
			// empty string from now on.
			setEmpty(true);
		}
	}

	/**
	 * <p>
	 * Convenience method to return options as a raw XML string.
	 * </p>
	 * @return the existing set of options as a raw XML string
	 * @throws IncompleteCommandException
	 */
	public String getXml() throws IncompleteCommandException {
		// Returns the same text as toXML, so it pairs with setXml to read and write the whole
		// option set as one XML string.
		return toXML();
	}

	@Override
	public String toXML() throws IncompleteCommandException {
		// While the empty flag is set the result is an empty string, whatever options are set
		// later. For example, valueOf("") followed by setDocNormMin(5) still serialises to an
		// empty string.
		return !isEmpty() ? super.toXML() : "";
	}

	/**
	 * Method to append the XML for this object to the passed in StringBuilder.
	 */
	@Override
	@SuppressWarnings("nls")
	protected void getBodyXML(final StringBuilder cmd) throws IncompleteCommandException {
		// Elements are written in this fixed, mostly alphabetical order. The list form takes the
		// array getters and the single form takes one value. Each tag written here is also read
		// back by initializeFromParser under the same name, so the output of toXML can be passed
		// to setXml.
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
		appendOptionalElem(cmd, "indexContentMax", getIndexContentMax());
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
		// processLevel, rankDocProp and tableCell are plain strings on both the write and the read
		// side, unlike the enum-typed options around them.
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
		appendOptionalElem(cmd, "tableCell", getTableCell());
		appendOptionalElemList(cmd, "tableStructure", getTableStructures());
		// getTargetLanguages holds Language values rather than strings; initializeFromParser turns
		// each element's text back into a Language by name.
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
		// wildcardChar follows wildcardMax here, the reverse of alphabetical order;
		// initializeFromParser reads them in the same order.
		appendOptionalElemList(cmd, "wildcardChar", getWildcardChars());
	}

	/**
	 * Initialize this object with the contents of a parsed XML document.
	 * @param root - parsed XML document
	 */
	@SuppressWarnings("nls")
	private void initializeFromParser(SearchMessageNode root) {
		// When the given node is not itself the options element, its child with the request tag's
		// name is taken instead. The null check below covers a lookup that yields no node, and the
		// object is then marked empty.
		if (!getRequestTag().equals(root.getName())) { // if we weren't given a properly enclosed root tag, go find it
			root = root.getChild(getRequestTag());
		}
		if (root != null) {
			// Each list option collects the text of the repeated child elements with that name as
			// a String array.
			setContexts(root.fillArrayWithChildren("context"));
			setDeletes(root.fillArrayWithChildren("delete"));
			// Integer and boolean options are read through the node's typed element accessors, so
			// the conversion from text happens in SearchMessageNode.
			setDocNormMin(root.getIntegerElementVal("docNormMin"));
			// Enum-typed options pass the element's text through the type's own valueOf, so the
			// handling of a missing or unknown name depends on that type.
			setExpandedStemming(ExpandedStemmingType.valueOf(root.getStringElementVal("expandedStemming")));
			setFeatureSentenceTerms(root.fillArrayWithChildren("featureSentenceTerms"));
			setFeatureTerms(root.fillArrayWithChildren("featureTerms"));
			setFeatureZones(root.fillArrayWithChildren("featureZones"));
			setIgnoreStatements(root.fillArrayWithChildren("ignoreStatement"));
			setIgnoreZones(root.fillArrayWithChildren("ignoreZone"));
			setIndex(Index.valueOf(root.getStringElementVal("index")));
			setIndexContentMax(root.getIntegerElementVal("indexContentMax"));
			setIndexScheme(IndexScheme.valueOf(root.getStringElementVal("indexScheme")));
			setIndexImageFiles(root.fillArrayWithChildren("indexImageFile"));
			setIndexItemURLs(root.getBooleanElementVal("indexItemURLs"));
			setIndexStopThresh(root.getIntegerElementVal("indexStopThresh"));
			setIndexTermMax(root.getIntegerElementVal("indexTermMax"));
			setIndexTermThresh(root.getIntegerElementVal("indexTermThresh"));
			// This overwrites any earlier language, including the English default set by the
			// no-argument constructor, with whatever Language.valueOf returns for the element
			// text.
			setLanguage(Language.valueOf(root.getStringElementVal("language")));
			setMetatags(root.fillArrayWithChildren("metatag"));
			setMetatagDelims(root.fillArrayWithChildren("metatagDelim"));
			setMetatagEnumProps(root.fillArrayWithChildren("metatagEnumProp"));
			setMetatagExcludes(root.fillArrayWithChildren("metatagExclude"));
			setMetatagFloatProps(root.fillArrayWithChildren("metatagFloatProp"));
			setMetatagIndexes(root.fillArrayWithChildren("metatagIndex"));
			setMetatagInfoProps(root.fillArrayWithChildren("metatagInfoProp"));
			setMetatagNorm(root.getBooleanElementVal("metatagNorm"));
			setMetatagNumberProps(root.fillArrayWithChildren("metatagNumberProp"));
			setMetatagPropWeights(root.fillArrayWithChildren("metatagPropWeight"));
			setMetatagSearchables(root.fillArrayWithChildren("metatagSearchable"));
			setMetatagStringProps(root.fillArrayWithChildren("metatagStringProp"));
			setMetatagSummaries(root.fillArrayWithChildren("metatagSummary"));
			setMetatagTermProps(root.fillArrayWithChildren("metatagTermProp"));
			setMetatagTextProps(root.fillArrayWithChildren("metatagTextProp"));
			setPackageDisables(root.fillArrayWithChildren("packageDisable"));
			setProcessLevel(root.getStringElementVal("processLevel"));
			setPropertyMappings(root.fillArrayWithChildren("propertyMapping"));
			setQueryRuleEnables(root.fillArrayWithChildren("queryRuleEnable"));
			setQueryRuleDisables(root.fillArrayWithChildren("queryRuleDisable"));
			setRankDocProp(root.getStringElementVal("rankDocProp"));
			setRuleEnables(root.fillArrayWithChildren("ruleEnable"));
			setSecurityRoles(root.fillArrayWithChildren("securityRole"));
			setSentenceMaxSize(root.getIntegerElementVal("sentenceMaxSize"));
			setSentenceMinSize(root.getIntegerElementVal("sentenceMinSize"));
			setSpellChecker(SpellChecker.valueOf(root.getStringElementVal("spellChecker")));
			setSpellMaxSuggestions(root.getIntegerElementVal("spellMaxSuggestions"));
			setSpellSplitWords(SpellSplitWords.valueOf(root.getStringElementVal("spellSplitWords")));
			setSpellSuggestionCutoff(root.getIntegerElementVal("spellSuggestionCutoff"));
			setSpellSuggestionFactor(root.getIntegerElementVal("spellSuggestionFactor"));
			setStoreSource(root.getBooleanElementVal("storeSource"));
			setTableCell(root.getStringElementVal("tableCell"));
			setTableStructures(root.fillArrayWithChildren("tableStructure"));
			// targetLanguage is the only list option that is not a String array, so its names are
			// converted one by one.
			String[] langNames = root.fillArrayWithChildren("targetLanguage");
			// The result array has exactly as many slots as there are targetLanguage elements;
			// with none it has length zero and setTargetLanguages receives an empty array.
			Language[] langs = new Language[langNames.length];
			for (int i = 0; i < langNames.length; i++) {
				// Each name keeps its position, so with two targetLanguage elements, names a and
				// b, langs[0] comes from a and langs[1] from b.
				langs[i] = Language.valueOf(langNames[i]);
			}
			setTargetLanguages(langs);
			setTargetLanguageExpansion(root.getBooleanElementVal("targetLanguageExpansion"));
			setTopicConfidence(root.getIntegerElementVal("topicConfidence"));
			setTopicDisables(root.fillArrayWithChildren("topicDisable"));
			setTopicEnables(root.fillArrayWithChildren("topicEnable"));
			setTopicMaximum(root.getIntegerElementVal("topicMaximum"));
			// topicInheritance is read before topicPropOnly and topicRelevance, while getBodyXML
			// writes it after them; the order of setter calls has no effect on the stored values.
			setTopicInheritance(root.getBooleanElementVal("topicInheritance"));
			setTopicPropOnly(root.getBooleanElementVal("topicPropOnly"));
			setTopicRelevance(root.getIntegerElementVal("topicRelevance"));
			setWildcardMax(root.getIntegerElementVal("wildcardMax"));
			setWildcardChars(root.fillArrayWithChildren("wildcardChar"));
		} else {
			// No setter runs on this path, so every option keeps its prior value. When called from
			// fromXmlParser, that still includes English as the language.
			setEmpty(true);
		}
	}

	/**
	 * Create an empty set of parser options with default language of "English"
	 */
	public ParserOptions() {
		// Only this constructor sets the English default. ParserOptions(String) does not chain to
		// it.
		setLanguage(Language.ENGLISH);
	}

	/**
	 * <p>
	 * Convenience constructor to create a valid set of options from XML
	 * </p>
	 * @param pXml - an XML string containing a valid set of options
	 */
	public ParserOptions(final String pXml) {
		// Because this constructor does not call the no-argument one, the language stays unset
		// unless the XML supplies one. A null or empty string leaves it unset and marks the object
		// empty.
		setXml(pXml);
	}

	/**
	 * <p>
	 * Convenience method for creating a ParserOptions object from a parsed XML object.
	 * </p>
	 * @param xml - the parsed XML node of the options
	 * @return - the equivalent Java object instance
	 */
	protected static ParserOptions fromXmlParser(final SearchMessageNode xml) {
		// The no-argument constructor runs first, so language is English before the parsed values
		// are applied and overwrite it.
		final ParserOptions options = new ParserOptions();
		// The node is passed on directly, so it may be the options element itself or a node that
		// contains it as a child.
		options.initializeFromParser(xml);
		return options;
	}

	/**
	 * <p>
	 * Create a ParserOptions object from the the raw text of the options, in XML, passed in.
	 * </p>
	 * @param pOptionsXml the raw text of the options, in XML
	 * @return the equivalent Java object instance.
	 */
	public static ParserOptions valueOf(final String pOptionsXml) {
		// Unlike the String constructor, this starts from the no-argument constructor.
		// valueOf(null) therefore gives an empty object whose language is English, while new
		// ParserOptions(null) gives one with no language.
		final ParserOptions opts = new ParserOptions();
		opts.setXml(pOptionsXml);
		return opts;
	}

	/** @return the string representation of the Java object instance. */
	@Override
	public String toString() {
		try {
			// toString never throws: an IncompleteCommandException from serialisation becomes a
			// short error element holding the exception message.
			return getXml();
		} catch (final IncompleteCommandException e) {
			return "<error>" + e.getMessage() + "</error>";
		}
	}

	/** Override equals method to compare 2 Java objects. */
	@Override
	@SuppressWarnings("nls")
	public boolean equals(final Object pObject) {
		final boolean rc;
		// Any ParserOptions instance, including one of a subclass, is compared field by field;
		// anything else, including null, gives false.
		if (pObject != null && pObject instanceof ParserOptions) {
			final ParserOptions r = (ParserOptions) pObject;

			// The && chain stops at the first getter pair that Diff.compare reports as different.
			// The empty flag is not among the compared values, so two instances with equal option
			// values are equal whether or not either is marked empty.
			rc = Diff.compare(getContexts(), r.getContexts()) && //
					Diff.compare(getDeletes(), r.getDeletes()) && //
					Diff.compare(getDocNormMin(), r.getDocNormMin()) && //
					Diff.compare(getExpandedStemming(), r.getExpandedStemming()) && //
					Diff.compare(getFeatureSentenceTerms(), r.getFeatureSentenceTerms()) && //
					Diff.compare(getFeatureTerms(), r.getFeatureTerms()) && //
					Diff.compare(getFeatureZones(), r.getFeatureZones()) && //
					Diff.compare(getIgnoreStatements(), r.getIgnoreStatements()) && //
					Diff.compare(getIgnoreZones(), r.getIgnoreZones()) && //
					Diff.compare(getIndex(), r.getIndex()) && //
					Diff.compare(getIndexContentMax(), r.getIndexContentMax()) && //
					Diff.compare(getIndexImageFiles(), r.getIndexImageFiles()) && //
					Diff.compare(getIndexItemURLs(), r.getIndexItemURLs()) && //
					Diff.compare(getIndexScheme(), r.getIndexScheme()) && //
					Diff.compare(getIndexStopThresh(), r.getIndexStopThresh()) && //
					Diff.compare(getIndexTermMax(), r.getIndexTermMax()) && //
					Diff.compare(getIndexTermThresh(), r.getIndexTermThresh()) && //
					Diff.compare(getLanguage(), r.getLanguage()) && //
					Diff.compare(getMetatags(), r.getMetatags()) && //
					Diff.compare(getMetatagDelims(), r.getMetatagDelims()) && //
					Diff.compare(getMetatagEnumProps(), r.getMetatagEnumProps()) && //
					Diff.compare(getMetatagExcludes(), r.getMetatagExcludes()) && //
					Diff.compare(getMetatagFloatProps(), r.getMetatagFloatProps()) && //
					Diff.compare(getMetatagIndexes(), r.getMetatagIndexes()) && //
					Diff.compare(getMetatagInfoProps(), r.getMetatagInfoProps()) && //
					Diff.compare(getMetatagNorm(), r.getMetatagNorm()) && //
					Diff.compare(getMetatagNumberProps(), r.getMetatagNumberProps()) && //
					Diff.compare(getMetatagSearchables(), r.getMetatagSearchables()) && //
					Diff.compare(getMetatagStringProps(), r.getMetatagStringProps()) && //
					Diff.compare(getMetatagSummaries(), r.getMetatagSummaries()) && //
					Diff.compare(getMetatagTermProps(), r.getMetatagTermProps()) && //
					Diff.compare(getMetatagTextProps(), r.getMetatagTextProps()) && //
					Diff.compare(getPackageDisables(), r.getPackageDisables()) && //
					Diff.compare(getProcessLevel(), r.getProcessLevel()) && //
					Diff.compare(getPropertyMappings(), r.getPropertyMappings()) && //
					Diff.compare(getQueryRuleEnables(), r.getQueryRuleEnables()) && //
					Diff.compare(getQueryRuleDisables(), r.getQueryRuleDisables()) && //
					Diff.compare(getRankDocProp(), r.getRankDocProp()) && //
					Diff.compare(getRuleEnables(), r.getRuleEnables()) && //
					Diff.compare(getSecurityRoles(), r.getSecurityRoles()) && //
					Diff.compare(getSentenceMaxSize(), r.getSentenceMaxSize()) && //
					Diff.compare(getSentenceMinSize(), r.getSentenceMinSize()) && //
					Diff.compare(getSpellChecker(), r.getSpellChecker()) && //
					Diff.compare(getSpellSplitWords(), r.getSpellSplitWords()) && //
					Diff.compare(getSpellSuggestionCutoff(), r.getSpellSuggestionCutoff()) && //
					Diff.compare(getSpellSuggestionFactor(), r.getSpellSuggestionFactor()) && //
					Diff.compare(getStoreSource(), r.getStoreSource()) && //
					Diff.compare(getTableCell(), r.getTableCell()) && //
					Diff.compare(getTableStructures(), r.getTableStructures()) && //
					Diff.compare(getTargetLanguages(), r.getTargetLanguages()) && //
					Diff.compare(getTargetLanguageExpansion(), r.getTargetLanguageExpansion()) && //
					Diff.compare(getTopicConfidence(), r.getTopicConfidence()) && //
					Diff.compare(getTopicDisables(), r.getTopicDisables()) && //
					Diff.compare(getTopicEnables(), r.getTopicEnables()) && //
					Diff.compare(getTopicMaximum(), r.getTopicMaximum()) && //
					Diff.compare(getTopicPropOnly(), r.getTopicPropOnly()) && //
					Diff.compare(getTopicRelevance(), r.getTopicRelevance()) && //
					Diff.compare(getTopicInheritance(), r.getTopicInheritance()) && //
					Diff.compare(getWildcardMax(), r.getWildcardMax()) && //
					Diff.compare(getWildcardChars(), r.getWildcardChars());

		} else {
			rc = false;
		}
		return rc;
	}

	/** delegate the hashCode to the fields compared in equals */
	@Override
	@SuppressWarnings("nls")
	public int hashCode() {
		// The result is the sum of HashUtil hashes over the same getters that equals compares; int
		// addition wraps on overflow instead of failing. Any getter added to equals must be added
		// here too, or equal objects could hash differently.
		return HashUtil.hashCode(getContexts()) + //
				HashUtil.hashCode(getDeletes()) + //
				HashUtil.hashCode(getDocNormMin()) + //
				HashUtil.hashCode(getExpandedStemming()) + //
				HashUtil.hashCode(getFeatureSentenceTerms()) + //
				HashUtil.hashCode(getFeatureTerms()) + //
				HashUtil.hashCode(getFeatureZones()) + //
				HashUtil.hashCode(getIgnoreStatements()) + //
				HashUtil.hashCode(getIgnoreZones()) + //
				HashUtil.hashCode(getIndex()) + //
				HashUtil.hashCode(getIndexContentMax()) + //
				HashUtil.hashCode(getIndexImageFiles()) + //
				HashUtil.hashCode(getIndexItemURLs()) + //
				HashUtil.hashCode(getIndexScheme()) + //
				HashUtil.hashCode(getIndexStopThresh()) + //
				HashUtil.hashCode(getIndexTermMax()) + //
				HashUtil.hashCode(getIndexTermThresh()) + //
				HashUtil.hashCode(getLanguage()) + //
				HashUtil.hashCode(getMetatags()) + //
				HashUtil.hashCode(getMetatagDelims()) + //
				HashUtil.hashCode(getMetatagEnumProps()) + //
				HashUtil.hashCode(getMetatagExcludes()) + //
				HashUtil.hashCode(getMetatagFloatProps()) + //
				HashUtil.hashCode(getMetatagIndexes()) + //
				HashUtil.hashCode(getMetatagInfoProps()) + //
				HashUtil.hashCode(getMetatagNorm()) + //
				HashUtil.hashCode(getMetatagNumberProps()) + //
				HashUtil.hashCode(getMetatagSearchables()) + //
				HashUtil.hashCode(getMetatagStringProps()) + //
				HashUtil.hashCode(getMetatagSummaries()) + //
				HashUtil.hashCode(getMetatagTermProps()) + //
				HashUtil.hashCode(getMetatagTextProps()) + //
				HashUtil.hashCode(getPackageDisables()) + //
				HashUtil.hashCode(getProcessLevel()) + //
				HashUtil.hashCode(getPropertyMappings()) + //
				HashUtil.hashCode(getQueryRuleEnables()) + //
				HashUtil.hashCode(getQueryRuleDisables()) + //
				HashUtil.hashCode(getRankDocProp()) + //
				HashUtil.hashCode(getRuleEnables()) + //
				HashUtil.hashCode(getSecurityRoles()) + //
				HashUtil.hashCode(getSentenceMaxSize()) + //
				HashUtil.hashCode(getSentenceMinSize()) + //
				HashUtil.hashCode(getSpellChecker()) + //
				HashUtil.hashCode(getSpellSplitWords()) + //
				HashUtil.hashCode(getSpellSuggestionCutoff()) + //
				HashUtil.hashCode(getSpellSuggestionFactor()) + //
				HashUtil.hashCode(getStoreSource()) + //
				HashUtil.hashCode(getTableCell()) + //
				HashUtil.hashCode(getTableStructures()) + //
				HashUtil.hashCode(getTargetLanguages()) + //
				HashUtil.hashCode(getTargetLanguageExpansion()) + //
				HashUtil.hashCode(getTopicConfidence()) + //
				HashUtil.hashCode(getTopicDisables()) + //
				HashUtil.hashCode(getTopicEnables()) + //
				HashUtil.hashCode(getTopicMaximum()) + //
				HashUtil.hashCode(getTopicPropOnly()) + //
				HashUtil.hashCode(getTopicRelevance()) + //
				HashUtil.hashCode(getTopicInheritance()) + //
				HashUtil.hashCode(getWildcardMax()) + //
				HashUtil.hashCode(getWildcardChars());
	}
}
