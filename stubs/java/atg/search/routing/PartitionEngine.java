/*
 * Stand-in for a search engine that serves one partition of a search
 * environment, as the routing server commands it: it reads a command in the
 * engines' XML and computes the answer, in the engines' XML, from the
 * documents of its partition. It belongs to the stand-in routing server
 * (RoutingServer); the engine it stands in for is another program.
 */
package atg.search.routing;

import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;
import atg.search.routing.utils.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The engine of one partition.
 */
public class PartitionEngine {

  /** Words that no search matches. */
  private static final Set<String> STOP_WORDS = new HashSet<String>(Arrays.asList(
    "a", "an", "and", "are", "for", "in", "is", "it", "of", "on", "or", "the", "to", "with"));

  /** The catalog part of the context ids this engine writes. */
  private static final String CATALOG = "0";

  /** The partition's name. */
  private final String mName;

  /** The physical partition id. */
  private final String mPartitionId;

  /** The partition's GUID, which its answers give as their content id. */
  private final String mGUID;

  /** The label of the partition's content. */
  private final String mContentLabel;

  /** The partition's documents. */
  private final List<Doc> mDocuments = new ArrayList<Doc>();

  /** The documents whose title words the type-ahead completes, those of every partition. */
  private List<Doc> mDictionary = mDocuments;

  /**
   * A document of the partition.
   */
  static class Doc {
    int mHdoc;
    String mId;
    String mUrl;
    String mTitle;
    String mLanguage;
    String mCategory;
    Map<String, String> mProperties = new LinkedHashMap<String, String>();
    String mText;

    /**
     * Return the document's context id.
     */
    String getContextId() {
      return CATALOG + ":" + mId;
    }

    /**
     * Return the words of the title and the text.
     */
    List<String> getTerms() {
      List<String> terms = terms(mTitle);
      terms.addAll(terms(mText));
      return terms;
    }
  }

  /**
   * A document with its score.
   */
  private static class Match {
    final Doc mDoc;
    final float mScore;

    Match(Doc pDoc, float pScore) {
      mDoc = pDoc;
      mScore = pScore;
    }
  }

  /**
   * Creates the engine of a partition.
   * @param pName the partition's name
   * @param pPartitionId the physical partition id
   * @param pGUID the partition's GUID
   * @param pContentLabel the label of the partition's content
   */
  public PartitionEngine(String pName, String pPartitionId, String pGUID, String pContentLabel) {
    mName = pName;
    mPartitionId = pPartitionId;
    mGUID = pGUID;
    mContentLabel = pContentLabel;
  }

  public String getName() {
    return mName;
  }

  public String getPartitionId() {
    return mPartitionId;
  }

  public String getGUID() {
    return mGUID;
  }

  public String getContentLabel() {
    return mContentLabel;
  }

  /**
   * Return the partition's documents.
   */
  List<Doc> getDocuments() {
    return mDocuments;
  }

  /**
   * Sets the documents whose title words the type-ahead completes, shared by the
   * engines as one type-ahead dictionary.
   */
  void setDictionary(List<Doc> pDictionary) {
    mDictionary = pDictionary;
  }

  /**
   * Adds a document.
   */
  void addDocument(Doc pDoc) {
    pDoc.mHdoc = mDocuments.size() + 1;
    mDocuments.add(pDoc);
  }

  //-------------------------------------
  // Text

  /**
   * Return the words of a text, in lower case, without the stop words.
   */
  static List<String> terms(String pText) {
    List<String> terms = new ArrayList<String>();
    if (pText != null) {
      for (String word : pText.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
        if (word.length() > 0 && !STOP_WORDS.contains(word)) {
          terms.add(word);
        }
      }
    }
    return terms;
  }

  /**
   * Return the score of a document for some terms: each occurrence in the title
   * counts three, each in the text one.
   */
  private static float score(Doc pDoc, Set<String> pTerms) {
    float score = 0;
    for (String word : terms(pDoc.mTitle)) {
      if (pTerms.contains(word)) {
        score += 30;
      }
    }
    for (String word : terms(pDoc.mText)) {
      if (pTerms.contains(word)) {
        score += 10;
      }
    }
    return score;
  }

  /**
   * Return the documents that match some terms, best first.
   * @param pTerms the terms
   * @param pCandidates the documents to score
   */
  private static List<Match> rank(Set<String> pTerms, List<Doc> pCandidates) {
    List<Match> matches = new ArrayList<Match>();
    for (Doc doc : pCandidates) {
      float score = score(doc, pTerms);
      if (score > 0) {
        matches.add(new Match(doc, score));
      }
    }
    Collections.sort(matches, new Comparator<Match>() {
      public int compare(Match pLeft, Match pRight) {
        return Float.compare(pRight.mScore, pLeft.mScore);
      }
    });
    return matches;
  }

  /**
   * Return the first sentence of a text that holds one of some terms.
   */
  private static String snippet(String pText, Set<String> pTerms) {
    for (String sentence : pText.split("(?<=\\.)\\s+")) {
      for (String word : terms(sentence)) {
        if (pTerms.contains(word)) {
          return sentence;
        }
      }
    }
    return pText;
  }

  //-------------------------------------
  // Constraints

  /**
   * Return whether a value compares with the operand as an operator says;
   * numbers compare as numbers, other values as text.
   */
  static boolean compare(String pValue, String pOperator, String pOperand) {
    if (pValue == null || pOperand == null) {
      return false;
    }
    String op = pOperator == null ? "equal" : pOperator;
    String[] range = pOperand.split("\\|", 2);
    if (op.equals("contains")) {
      return pValue.toLowerCase().contains(pOperand.toLowerCase());
    }
    if (op.equals("starts")) {
      return pValue.toLowerCase().startsWith(pOperand.toLowerCase());
    }
    if (op.equals("ends")) {
      return pValue.toLowerCase().endsWith(pOperand.toLowerCase());
    }
    if (op.equals("between") || op.indexOf('-') > 0) {
      if (range.length < 2) {
        return false;
      }
      String[] ops = op.equals("between") ? new String[] { "greatereq", "lesseq" } : op.split("-");
      return compare(pValue, ops[0], range[0]) && compare(pValue, ops[1], range[1]);
    }
    int order;
    try {
      order = Double.compare(Double.parseDouble(pValue), Double.parseDouble(pOperand));
    }
    catch (NumberFormatException e) {
      order = pValue.compareToIgnoreCase(pOperand);
    }
    if (op.equals("greater")) {
      return order > 0;
    }
    if (op.equals("greatereq")) {
      return order >= 0;
    }
    if (op.equals("less")) {
      return order < 0;
    }
    if (op.equals("lesseq")) {
      return order <= 0;
    }
    return order == 0;
  }

  /**
   * Return whether a document meets a constraint of a documentSets element: a
   * property constraint (prop, strprop, numprop) or an and, or, not group.
   */
  private static boolean meets(Doc pDoc, SearchMessageNode pConstraint) {
    String name = pConstraint.getName();
    if (name.equals("and") || name.equals("or") || name.equals("not")) {
      boolean any = false;
      boolean all = true;
      for (SearchMessageNode child : pConstraint.getChildren()) {
        boolean met = meets(pDoc, child);
        any |= met;
        all &= met;
      }
      return name.equals("and") ? all : name.equals("or") ? any : !any;
    }
    if (name.equals("prop") || name.equals("strprop") || name.equals("numprop")) {
      return compare(pDoc.mProperties.get(pConstraint.getStringAttrVal("name")),
                     pConstraint.getStringAttrVal("op"), pConstraint.getValue());
    }
    return true;
  }

  /**
   * Return the documents that meet the constraints of a command's documentSets element.
   */
  private List<Doc> constrained(SearchMessageNode pCommand) {
    SearchMessageNode sets = pCommand.getChild("documentSets");
    List<Doc> docs = new ArrayList<Doc>();
    for (Doc doc : mDocuments) {
      boolean met = true;
      if (sets != null) {
        for (SearchMessageNode constraint : sets.getChildren()) {
          met &= meets(doc, constraint);
        }
      }
      if (met) {
        docs.add(doc);
      }
    }
    return docs;
  }

  //-------------------------------------
  // Answers

  /**
   * Answers a command.
   * @param pCommandXml the command in the engines' XML
   * @return the answer in the engines' XML, or an error element
   */
  public String answer(String pCommandXml) {
    SearchMessageNode command = SearchMessageParser.parseMessage(pCommandXml.toCharArray()).getRoot();
    String name = command.getName();
    if (name.equals("query")) {
      return query(command);
    }
    if (name.equals("structquery")) {
      return structuredQuery(command);
    }
    if (name.equals("similardocs")) {
      return similarDocuments(command);
    }
    if (name.equals("browse")) {
      return browse(command);
    }
    if (name.equals("categorize")) {
      return categorize(command);
    }
    if (name.equals("typeahead")) {
      return typeAhead(command);
    }
    if (name.equals("treequery")) {
      return treeQuery(command);
    }
    if (name.equals("viewInContext")) {
      return viewDocument(command);
    }
    if (name.equals("inspect") && command.getChild("overview") != null) {
      return overview();
    }
    return "<error>Unsupported command " + XMLUtils.encodeXML(name) + "</error>";
  }

  /**
   * Answers a query: the documents whose title or text hold the question's terms,
   * and, when the query asks for report data, the question's words, length and
   * the words that no document of the partition holds.
   */
  private String query(SearchMessageNode pCommand) {
    String question = XMLUtils.encodeXML(pCommand.getStringElementVal("question"));
    List<String> words = terms(pCommand.getStringElementVal("question"));
    Set<String> terms = new HashSet<String>(words);
    StringBuilder answer = new StringBuilder("<question>").append(question).append("</question><userquestion>")
      .append(question).append("</userquestion>");
    if (pCommand.getChild("reportdata") != null) {
      answer.append("<reportdataResults><input>").append(question).append("</input><ClusterData>")
            .append(XMLUtils.encodeXML(String.join(" ", words))).append("</ClusterData><LengthData>")
            .append(words.size()).append("</LengthData>");
      for (String term : terms) {
        if (rank(Collections.singleton(term), mDocuments).isEmpty()) {
          answer.append("<UnknownData>").append(XMLUtils.encodeXML(term)).append("</UnknownData>");
        }
      }
      answer.append("</reportdataResults>");
    }
    return results("answer", pCommand, answer, rank(terms, constrained(pCommand)), terms);
  }

  /**
   * Answers a structured query: the documents that meet the property constraints
   * and hold the terms of the required and optional statements, and none of the
   * negative ones.
   */
  private String structuredQuery(SearchMessageNode pCommand) {
    Set<String> terms = new HashSet<String>();
    Set<String> negative = new HashSet<String>();
    Set<String> required = new HashSet<String>();
    for (SearchMessageNode statement : pCommand.getChildren("statement")) {
      List<String> words = terms(statement.getValue());
      String op = statement.getStringAttrVal("op");
      if ("negative".equals(op)) {
        negative.addAll(words);
      }
      else {
        terms.addAll(words);
        if ("required".equals(op)) {
          required.addAll(words);
        }
      }
    }
    List<Doc> candidates = new ArrayList<Doc>();
    for (Doc doc : constrained(pCommand)) {
      Set<String> words = new HashSet<String>(doc.getTerms());
      if (words.containsAll(required) && Collections.disjoint(words, negative)) {
        candidates.add(doc);
      }
    }
    List<Match> matches = rank(terms, candidates);
    if (terms.isEmpty()) {
      for (Doc doc : candidates) {
        matches.add(new Match(doc, 10));
      }
    }
    return results("structresults", pCommand, new StringBuilder(), matches, terms);
  }

  /**
   * Answers a similar documents request: the documents that share terms with the
   * one given by its URL or hdoc, or with the given text.
   */
  private String similarDocuments(SearchMessageNode pCommand) {
    String input = pCommand.getStringElementVal("input");
    String mode = pCommand.getStringAttrVal("mode");
    Doc given = null;
    for (Doc doc : mDocuments) {
      if (("hdoc".equals(mode) && String.valueOf(doc.mHdoc).equals(input))
          || (!"text".equals(mode) && doc.mUrl.equals(input))) {
        given = doc;
      }
    }
    Set<String> terms = new HashSet<String>(given != null ? given.getTerms() : terms(input));
    List<Doc> candidates = constrained(pCommand);
    candidates.remove(given);
    return results("similardocs", pCommand, new StringBuilder(), rank(terms, candidates), terms);
  }

  /**
   * Return the page size of a command, 10 when it gives none.
   */
  private static int pageSize(SearchMessageNode pCommand) {
    int pageSize = pCommand.getIntAttrVal("pageSize");
    return pageSize > 0 ? pageSize : 10;
  }

  /**
   * Writes an answer of ranked results, as a query, a structured query and a
   * similar documents request give it. With fast paging each partition gives the
   * page after its offset, and the offset after that page unless the router
   * merges the partitions' answers and works the offsets out itself. Without it,
   * for a search of several partitions each gives its best results up to the end
   * of the page, which the router merges; otherwise the page.
   */
  private String results(String pTag, SearchMessageNode pCommand, StringBuilder pBody,
                         List<Match> pMatches, Set<String> pTerms) {
    int pageSize = pageSize(pCommand);
    int pageNum = pCommand.getIntAttrVal("pageNum");
    String offsets = pCommand.getStringAttrVal("pageOffsetInfo");
    int first;
    int last;
    if (offsets != null) {
      first = 0;
      for (String offset : offsets.split(";")) {
        String[] parts = offset.split(":");
        if (parts.length == 2 && parts[0].equals(mGUID)) {
          first = Integer.parseInt(parts[1]);
        }
      }
      last = first + pageSize;
    }
    else if (pCommand.getBoolAttrVal("multiPartition")) {
      first = 0;
      last = (pageNum + 1) * pageSize;
    }
    else {
      first = pageNum * pageSize;
      last = first + pageSize;
    }
    StringBuilder answer = new StringBuilder(1024);
    answer.append('<').append(pTag).append(" pageNum=\"").append(pageNum).append("\" pageSize=\"")
          .append(pageSize).append("\" groupCount=\"").append(pMatches.size()).append("\" contentID=\"")
          .append(XMLUtils.encodeXML(mGUID)).append('"');
    if (offsets != null && !pCommand.getBoolAttrVal("multiPartition")) {
      answer.append(" pageOffsetInfo=\"").append(XMLUtils.encodeXML(mGUID)).append(':')
            .append(Math.min(last, pMatches.size())).append('"');
    }
    answer.append('>').append(pBody);
    for (int rank = first; rank < last && rank < pMatches.size(); rank++) {
      Match match = pMatches.get(rank);
      answer.append("<response id=\"").append(rank).append("\" score=\"").append(match.mScore)
            .append("\" answerGroup=\"").append(rank + 1).append("\">");
      document(answer, match.mDoc, "");
      answer.append("<text name=\"text\" score=\"").append(match.mScore).append("\">")
            .append(XMLUtils.encodeXML(snippet(match.mDoc.mText, pTerms))).append("</text></response>");
    }
    return answer.append("</").append(pTag).append('>').toString();
  }

  /**
   * Writes a document element.
   * @param pAttributes more attributes of the element, each after a space
   */
  private void document(StringBuilder pAnswer, Doc pDoc, String pAttributes) {
    pAnswer.append("<document contextID=\"").append(XMLUtils.encodeXML(pDoc.getContextId()))
           .append("\" hdoc=\"").append(pDoc.mHdoc).append("\" size=\"").append(pDoc.mText.length())
           .append("\" lang=\"").append(pDoc.mLanguage).append("\" type=\"HTML\"").append(pAttributes)
           .append("><title>").append(XMLUtils.encodeXML(pDoc.mTitle)).append("</title><_url>")
           .append(XMLUtils.encodeXML(pDoc.mUrl)).append("</_url><summary>")
           .append(XMLUtils.encodeXML(pDoc.mText.split("(?<=\\.)\\s+")[0])).append("</summary>");
    properties(pAnswer, pDoc);
    pAnswer.append("</document>");
  }

  /**
   * Writes the properties element of a document.
   */
  private static void properties(StringBuilder pAnswer, Doc pDoc) {
    pAnswer.append("<properties>");
    for (Map.Entry<String, String> property : pDoc.mProperties.entrySet()) {
      pAnswer.append("<meta name=\"").append(XMLUtils.encodeXML(property.getKey())).append("\" content=\"")
             .append(XMLUtils.encodeXML(property.getValue())).append("\"/>");
    }
    pAnswer.append("</properties>");
  }

  /**
   * Return the categories of the documents: each path and the paths above it,
   * in order.
   */
  private Set<String> categories() {
    Set<String> paths = new TreeSet<String>();
    for (Doc doc : mDocuments) {
      String path = doc.mCategory;
      while (path.lastIndexOf('/') > 0) {
        paths.add(path);
        path = path.substring(0, path.lastIndexOf('/'));
      }
      paths.add(path);
    }
    return paths;
  }

  /**
   * Return the id of a category, the same in every partition.
   */
  private static int categoryId(String pPath) {
    return pPath.hashCode() & 0x7fffffff;
  }

  /**
   * Return the label of a category, the last part of its path.
   */
  private static String label(String pPath) {
    return pPath.substring(pPath.lastIndexOf('/') + 1);
  }

  /**
   * Return whether a document is in a category or below it.
   */
  private static boolean inCategory(Doc pDoc, String pPath) {
    return pDoc.mCategory.equals(pPath) || pDoc.mCategory.startsWith(pPath + "/");
  }

  /**
   * Answers a browse request: the start category with the documents in it and
   * below it, and its child categories.
   */
  private String browse(SearchMessageNode pCommand) {
    String start = pCommand.getStringElementVal("startCategory");
    int pageSize = pageSize(pCommand);
    int pageNum = pCommand.getIntAttrVal("pageNum");
    StringBuilder answer = new StringBuilder(1024);
    answer.append("<browse pageNum=\"").append(pageNum).append("\" pageSize=\"").append(pageSize)
          .append("\" contentID=\"").append(XMLUtils.encodeXML(mGUID)).append("\"><startCategory>")
          .append(XMLUtils.encodeXML(start)).append("</startCategory>");
    Set<String> categories = categories();
    if (start != null && categories.contains(start)) {
      List<Doc> docs = new ArrayList<Doc>();
      for (Doc doc : mDocuments) {
        if (inCategory(doc, start)) {
          docs.add(doc);
        }
      }
      List<String> children = new ArrayList<String>();
      for (String path : categories) {
        if (path.startsWith(start + "/") && path.indexOf('/', start.length() + 1) < 0) {
          children.add(path);
        }
      }
      category(answer, start, docs.size(), children.size());
      answer.append("<documents>");
      int first = pCommand.getBoolAttrVal("multiPartition") ? 0 : pageNum * pageSize;
      for (int rank = first; rank < docs.size() && rank < (pageNum + 1) * pageSize; rank++) {
        document(answer, docs.get(rank), " contentID=\"" + XMLUtils.encodeXML(mGUID) + "\" answerGroup=\""
                 + (rank + 1) + "\" score=\"100.0\"");
      }
      answer.append("</documents><children>");
      for (String child : children) {
        int count = 0;
        for (Doc doc : docs) {
          count += inCategory(doc, child) ? 1 : 0;
        }
        category(answer, child, count, 0);
        answer.append("</category>");
      }
      answer.append("</children></category>");
    }
    return answer.append("</browse>").toString();
  }

  /**
   * Opens a category element.
   */
  private static void category(StringBuilder pAnswer, String pPath, int pDocuments, int pChildren) {
    pAnswer.append("<category _path=\"").append(XMLUtils.encodeXML(pPath)).append("\" label=\"")
           .append(XMLUtils.encodeXML(label(pPath))).append("\" _id=\"").append(categoryId(pPath))
           .append("\" nDocuments=\"").append(pDocuments).append("\" nTotalDocuments=\"").append(pDocuments)
           .append("\" nUniqueDocuments=\"").append(pDocuments).append("\" nTotalGroups=\"").append(pDocuments)
           .append("\" nChildren=\"").append(pChildren).append("\" nTotalChildren=\"").append(pChildren)
           .append("\" nDisplayedChildren=\"").append(pChildren).append("\">");
  }

  /**
   * Answers a categorize request: the categories whose documents share terms with
   * the input, best first.
   */
  private String categorize(SearchMessageNode pCommand) {
    String input = pCommand.getStringElementVal("input");
    Set<String> terms = new HashSet<String>(terms(input));
    Map<String, Integer> scores = new TreeMap<String, Integer>();
    Map<String, Integer> sizes = new TreeMap<String, Integer>();
    for (Match match : rank(terms, mDocuments)) {
      String path = match.mDoc.mCategory;
      scores.put(path, Math.round(match.mScore) + (scores.containsKey(path) ? scores.get(path) : 0));
      sizes.put(path, 1 + (sizes.containsKey(path) ? sizes.get(path) : 0));
    }
    List<String> paths = new ArrayList<String>(scores.keySet());
    final Map<String, Integer> order = scores;
    Collections.sort(paths, new Comparator<String>() {
      public int compare(String pLeft, String pRight) {
        return order.get(pRight) - order.get(pLeft);
      }
    });
    String mode = pCommand.getStringAttrVal("mode");
    StringBuilder answer = new StringBuilder(512);
    answer.append("<categorize mode=\"").append(mode != null ? mode : "question").append("\" contentID=\"")
          .append(XMLUtils.encodeXML(mGUID)).append("\"><input>").append(XMLUtils.encodeXML(input))
          .append("</input>");
    for (String path : paths) {
      answer.append("<category _path=\"").append(XMLUtils.encodeXML(path)).append("\" label=\"")
            .append(XMLUtils.encodeXML(label(path))).append("\" _id=\"").append(categoryId(path))
            .append("\" nSize=\"").append(sizes.get(path)).append("\" cScore=\"").append(scores.get(path))
            .append("\" cRelev=\"").append(scores.get(path)).append("\" cWeight=\"1\"/>");
    }
    return answer.append("</categorize>").toString();
  }

  /**
   * Answers a type-ahead request: the words of the dictionary's titles in the
   * language that start with the last word of the text, the most frequent first.
   */
  private String typeAhead(SearchMessageNode pCommand) {
    String text = pCommand.getValue() == null ? "" : pCommand.getValue().toLowerCase();
    String language = pCommand.getStringAttrVal("lang");
    int space = text.lastIndexOf(' ');
    String before = text.substring(0, space + 1);
    String prefix = text.substring(space + 1);
    final Map<String, Integer> counts = new TreeMap<String, Integer>();
    for (Doc doc : mDictionary) {
      if (language == null || language.equals(doc.mLanguage)) {
        for (String word : new TreeSet<String>(terms(doc.mTitle))) {
          if (prefix.length() > 0 && word.startsWith(prefix)) {
            counts.put(word, 1 + (counts.containsKey(word) ? counts.get(word) : 0));
          }
        }
      }
    }
    List<String> words = new ArrayList<String>(counts.keySet());
    Collections.sort(words, new Comparator<String>() {
      public int compare(String pLeft, String pRight) {
        int order = counts.get(pRight) - counts.get(pLeft);
        return order != 0 ? order : pLeft.compareTo(pRight);
      }
    });
    StringBuilder answer = new StringBuilder("<typeahead match=\"").append(XMLUtils.encodeXML(text)).append("\">");
    for (int i = 0; i < words.size(); i++) {
      answer.append("<s val=\"").append(counts.get(words.get(i))).append("\" id=\"").append(i)
            .append("\" cl=\"title\">").append(XMLUtils.encodeXML(before + words.get(i))).append("</s>");
    }
    return answer.append("</typeahead>").toString();
  }

  /**
   * Return how many of a tree query field's property names the document's value meets.
   */
  private static int namesMet(Doc pDoc, SearchMessageNode pField) {
    int met = 0;
    for (String name : pField.getStringAttrVal("name").split(",")) {
      met += compare(pDoc.mProperties.get(name), pField.getStringAttrVal("op"), pField.getValue()) ? 1 : 0;
    }
    return met;
  }

  /**
   * Answers a tree query: the documents whose properties meet every field, as
   * items with their properties.
   */
  private String treeQuery(SearchMessageNode pCommand) {
    List<SearchMessageNode> fields = pCommand.getChildren("field");
    List<Doc> items = new ArrayList<Doc>();
    for (Doc doc : mDocuments) {
      boolean met = true;
      for (SearchMessageNode field : fields) {
        met &= namesMet(doc, field) > 0;
      }
      if (met) {
        items.add(doc);
      }
    }
    int pageSize = pageSize(pCommand);
    int pageNum = pCommand.getIntAttrVal("pageNum");
    StringBuilder answer = new StringBuilder(1024);
    answer.append("<treeresults pageNum=\"").append(pageNum).append("\" pageSize=\"").append(pageSize)
          .append("\" total=\"").append(items.size()).append("\">");
    for (SearchMessageNode field : fields) {
      int count = 0;
      for (Doc doc : mDocuments) {
        count += namesMet(doc, field);
      }
      answer.append("<field name=\"").append(XMLUtils.encodeXML(field.getStringAttrVal("name")))
            .append("\" op=\"").append(field.getStringAttrVal("op") != null ? field.getStringAttrVal("op") : "equal")
            .append("\" items=\"").append(count).append("\" results=\"").append(count).append("\">")
            .append(XMLUtils.encodeXML(field.getValue())).append("</field>");
    }
    int first = pCommand.getBoolAttrVal("multiPartition") ? 0 : pageNum * pageSize;
    for (int i = first; i < items.size() && i < (pageNum + 1) * pageSize; i++) {
      Doc doc = items.get(i);
      answer.append("<item id=\"").append(XMLUtils.encodeXML(doc.mId)).append("\" idx=\"").append(doc.mHdoc)
            .append("\" contentID=\"").append(XMLUtils.encodeXML(mGUID)).append("\">");
      properties(answer, doc);
      answer.append("</item>");
    }
    return answer.append("</treeresults>").toString();
  }

  /**
   * Answers a view document request: the document found by its context id or URL,
   * as its text or as information about it, or nothing when only logged.
   */
  private String viewDocument(SearchMessageNode pCommand) {
    String contextId = pCommand.getStringElementVal("docContextID");
    String url = pCommand.getStringElementVal("url");
    String returnType = pCommand.getStringAttrVal("return");
    Doc found = null;
    for (Doc doc : mDocuments) {
      if ((contextId != null && contextId.substring(contextId.indexOf(':') + 1).equals(doc.mId))
          || (contextId == null && doc.mUrl.equals(url))) {
        found = doc;
      }
    }
    if (found == null || "logonly".equals(returnType)) {
      return "<viewInContextResults return=\"" + (returnType != null ? returnType : "document") + "\"/>";
    }
    if (returnType == null || "document".equals(returnType)) {
      return "<html><head><title>" + XMLUtils.encodeXML(found.mTitle) + "</title></head><body><h1>"
             + XMLUtils.encodeXML(found.mTitle) + "</h1><p>" + XMLUtils.encodeXML(found.mText) + "</p></body></html>";
    }
    String input = pCommand.getStringElementVal("input");
    StringBuilder answer = new StringBuilder("<viewInContextResults return=\"").append(returnType).append("\">");
    answer.append("<input>").append(XMLUtils.encodeXML(input)).append("</input><docContextID>")
          .append(XMLUtils.encodeXML(found.getContextId())).append("</docContextID><highlightInfo>")
          .append(XMLUtils.encodeXML(String.join(" ", terms(input)))).append("</highlightInfo><url>")
          .append(XMLUtils.encodeXML(found.mUrl)).append("</url>");
    document(answer, found, " contentID=\"" + XMLUtils.encodeXML(mGUID) + "\"");
    return answer.append("</viewInContextResults>").toString();
  }

  /**
   * Answers the overview inspect command: the counts of the partition's documents.
   */
  private String overview() {
    Map<String, Integer> languages = new TreeMap<String, Integer>();
    Set<String> words = new HashSet<String>();
    int wordCount = 0;
    for (Doc doc : mDocuments) {
      languages.put(doc.mLanguage, 1 + (languages.containsKey(doc.mLanguage) ? languages.get(doc.mLanguage) : 0));
      List<String> terms = terms(doc.mText);
      wordCount += terms.size();
      words.addAll(terms);
    }
    StringBuilder answer = new StringBuilder("<overview><documents>").append(mDocuments.size())
      .append("</documents><total>").append(mDocuments.size()).append("</total><HTML>").append(mDocuments.size())
      .append("</HTML><wordcnt>").append(wordCount).append("</wordcnt><uniqterm>").append(words.size())
      .append("</uniqterm><label>").append(XMLUtils.encodeXML(mName)).append("</label><languages>");
    for (Map.Entry<String, Integer> language : languages.entrySet()) {
      answer.append("<language name=\"").append(language.getKey()).append("\">").append(language.getValue())
            .append("</language>");
    }
    return answer.append("</languages></overview>").toString();
  }
}
