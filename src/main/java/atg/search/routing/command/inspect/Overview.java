package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class models the ATG Search overview command. Below is an example of the
 * command as described by the DTD and the IMXP equivalent.
 * 
 * This class models an ATG overview request.
 * <br>
 *    IMXP: [overview]
 * <br>
 *    XML:  <overview/>
 * <br>
 * The server will return the following information encoded in the raw content: 
 * <br> 
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?>
 * &lt;overview>
 *   &lt;documents>2332&lt;/documents>       <--Wordlike Document Count In Search
 *   &lt;structured>0&lt;/structured>        <--Collection Document Count In Search
 *   &lt;prefanswers>0&lt;/prefanswers>      <--Preferred Answer Count In Search
 *   &lt;total>0&lt;/total>                  <--Total Objects Count In Search
 *   &lt;totdocsets>1&lt;/totdocsets>        <--Document Set Structure Count In Search
 *   &lt;totcollections>1&lt;/totcollections>
 *   &lt;tottopics>1&lt;/tottopics>          <--Field Count In Search Indexed
 *   &lt;totmetasets>0&lt;/totmetasets>      <--Metaset Count In Search 
 *   &lt;totprops>0&lt;/totprops>            <--Collection Property Count In Search 
 *   &lt;totqrule>0&lt;/totqrule>            <--Query Rule Count In Search
 *   &lt;totrefine>0&lt;/totrefine>          <--Refinements Count In Search
 *   &lt;totrank>0&lt;/totrank>              <--Rank Count In Search
 *   &lt;terms>2221&lt;/terms>               <--Unique Word Count In All Documents In Search
 *   &lt;core>0&lt;/core>                    <--Core Object Structure In Search
 *   &lt;custom>0&lt;/custom>                <--Custom Object Structure In Search
 *   &lt;learned>170&lt;/learned>            <--Learned Search Terms In Search
 *   &lt;unknown>1&lt;/unknown>              <--Document Count In Unknown Language
 *   &lt;languages>                          <--Languages For Documents In This Case Just English
 *     &lt;language name="en">2332&lt;/language>
 *   &lt;/languages>
 *   &lt;UNKNOWN>4&lt;/UNKNOWN>               <--Document Count with Unknown Encoding (T, H, O)
 *   &lt;TEXT>440&lt;/TEXT>                  <--Document Count with Text Encoding (T, H, O)
 *   &lt;HTML>1888&lt;/HTML>                 <--Document Count with Html Encoding (T, H, O)
 *   &lt;OTHER>0&lt;/OTHER>
 *   &lt;PDF>0&lt;/PDF>
 *   &lt;XHTML>0&lt;/XHTML>
 *   &lt;XML>0&lt;/XML>
 *   &lt;docsize>49770213&lt;/docsize>        <--Total Size Of Indexed Document Storage
 *   &lt;textsize>2581797&lt;/textsize>       <--Total Document Size After Encoding Conversion
 *   &lt;indexsize>12168736&lt;/indexsize>   <--Total Size Of Index
 *   &lt;uniqterm>937434&lt;/uniqterm>       <--Unique Word Count In All Documents Not In Search
 *   &lt;wordcnt>136805&lt;/wordcnt>         <--Non-Unique Word Count In All Documents Not in Search
 *   &lt;sentcnt>76733&lt;/sentcnt>          <--Non-Unique Sentence Count In All Documents Not in Search
 *   &lt;idxterm>88771&lt;/idxterm>          <--Standard Index Term Count
 *   &lt;label>Sample Collection&lt;/label>
 *   &lt;version>...&lt;/version>
 *   &lt;servertype>G5&lt;/servertype>
 *   &lt;compression>off&lt;/compression>
 *   &lt;totbytes>Java Data Segment Size&lt;/totbytes>
 *   &lt;freebytes>Amount Of Free Memory Left In Java Data Segment&lt;/freebytes>
 *   &lt;allocbytes>Used Java Space (Allocbytes - Freebytes = Usedbytes)&lt;/allocbytes>
 *   &lt;maxbytes>Maximum Size For Java Data Segments&lt;/maxbytes>
 *   &lt;stgbytes>Amount Of Disk Storage Space Used By Search&lt;/stgbytes>
 *   &lt;docratio>4.09&lt;/docratio>
 *   &lt;textratio>19&lt;/textratio>
 *   &lt;history>...&lt;/history>
 * &lt;/overview>
 * </pre>
 * <p>
 * The data returned from the command is streamed back over the socket in XML
 * format. Since the response is short, we payload and parse the data in is 
 * entirety and deserialize the message elements into the response properties.
 * <p>
 */
public class Overview extends InspectRequest {
   public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Overview.java#3 $$Change: 1174377 $";

   private static final String OVERVIEW = "overview";

   /**
    * {@inheritDoc}
    */
   
   public SearchResponse processSearchResponse(SearchEngineResponse pResponse)
         throws RoutingCommandException {
      return new Response(pResponse);
   }

   /**
    * {@inheritDoc}
    */
   
   @Override
   protected SearchResponse doMerge(
    List<SearchResponse> pParsedResponses) throws MergeException {
      // All partition responses are combined by the list constructor; an empty list gives zero
      // partitions and NaN ratios.
      SearchResponse o = new Response(pParsedResponses);
      return o; 
   }

   /**
    * {@inheritDoc}
    */
   
   public String getRequestTag() {
      return OVERVIEW;
   }
   
   /**
    * The response to the overview command
    * <p>
    */
   public static class Response extends SearchResponse {
      
      public static final String CLASS_VERSION =
              "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Overview.java#3 $$Change: 1174377 $";
      
      private int mDocuments;
      private int mStructured;
      private int mPrefAnswers;
      private int mTotal;
      private int mTotalDocsets;
      private int mTotalCollections;
      private int mTotalTopics;
      private int mTotalMetasets;
      private int mTotalProperties;
      private int mTotalQueryRules;
      private int mTotalRefinements;
      private int mTerms;
      private int mCore;
      private int mCustom;
      private int mLearned;
      private int mUnknown;
      private Map<String,Integer> mLanguages = new HashMap<String,Integer>();
      private int mUnkownDocs;
      private int mTextDocs;
      private int mHtmlDocs;
      private int mOtherDocs;
      private int mPdfDocs;
      private int mXhtmlDocs;
      private int mXmlDocs;
      private long mDocSize;
      private long mTextSize;
      private int mSentenceCount;
      private int mWordCount;
      private int mUniqueTerms;
      private int mIndexTerms;
      private String mLabel;
      private String mVersion;
      private String mServerType;
      private String mCompression;
      private long mTotalMB;
      private long mFreeMB;
      private long mAllocMB;
      private long mMaxMB;
      private long mStorageMB;
      private double mDocRatio;
      private double mTextRatio;
      private Collection<String> mHistory = new ArrayList<String>();
      private int mTotalRanks;
      private long mIndexSize;

      /**
       * Number of partitions this response was built from, so that an
       * administrator can see when one or more partitions did not answer
       * and some values are incomplete.
       */
      private int mNumPartitions;

      public Response(SearchEngineResponse pResponse) {
        super(pResponse);
        // The overview reply is small, so it is parsed whole with the non-SAX parser instead of
        // being streamed.
        SearchMessageParser parser = getNonSAXParser();
        SearchMessageNode xml = parser.getRoot();
        // A missing root leaves every counter at zero and the partition count at zero, which tells
        // a merge that this partition gave no data.
        if (xml != null) {
          setNumPartitions(1);
          setDocuments(xml.getIntElementVal("documents"));
          setStructured(xml.getIntElementVal("structured"));
          setPrefAnswers(xml.getIntElementVal("prefanswers"));
          setTotal(xml.getIntElementVal("total"));
          setTotalDocsets(xml.getIntElementVal("totdocsets"));
          setTotalCollections(xml.getIntElementVal("totcollections"));
          setTotalTopics(xml.getIntElementVal("tottopics"));
          setTotalMetasets(xml.getIntElementVal("totmetasets"));
          setTotalProperties(xml.getIntElementVal("totprops"));
          setTotalQueryRules(xml.getIntElementVal("totqrule"));
          setTotalRefinements(xml.getIntElementVal("totrefine"));
          setTotalRanks(xml.getIntElementVal("totrank"));
          setTerms(xml.getIntElementVal("terms"));
          setCore(xml.getIntElementVal("core"));
          setCustom(xml.getIntElementVal("custom"));
          setLearned(xml.getIntElementVal("learned"));
          setUnknown(xml.getIntElementVal("unknown"));
          // Get the language idx
          SearchMessageNode langIdx = xml.getChild("languages");
          for (SearchMessageNode firstLang : langIdx.getChildren()) {
            String langName = firstLang.getStringAttrVal("name");
            // Each language child carries its name as an attribute and its document count as the
            // element text, e.g. name="en" with 2332.
            int langCount  = firstLang.getIntElementVal();
            // Put replaces, so a language name listed twice in one reply keeps only its last
            // count.
            mLanguages.put(langName, langCount);
          }
          setUnkownDocs(xml.getIntElementVal("UNKNOWN"));
          setTextDocs(xml.getIntElementVal("TEXT"));
          setHtmlDocs(xml.getIntElementVal("HTML"));
          setOtherDocs(xml.getIntElementVal("OTHER"));
          setPdfDocs(xml.getIntElementVal("PDF"));
          setXhtmlDocs(xml.getIntElementVal("XHTML"));
          setXmlDocs(xml.getIntElementVal("XML"));
          setSentenceCount(xml.getIntElementVal("sentcnt"));
          setWordCount(xml.getIntElementVal("wordcnt"));
          setUniqueTerms(xml.getIntElementVal("uniqterm"));
          setIndexTerms(xml.getIntElementVal("idxterm"));
          setLabel(xml.getStringElementVal("label"));
          setVersion(xml.getStringElementVal("version"));
          setServerType(xml.getStringElementVal("servertype"));
          setCompression(xml.getStringElementVal("compression"));
          setDocSize(xml.getLongElementVal("docsize"));
          setTextSize(xml.getLongElementVal("textsize"));
          // Despite the MB names, these setters receive the raw totbytes, freebytes, allocbytes,
          // maxbytes and stgbytes values with no unit conversion.
          setTotalMB(xml.getLongElementVal("totbytes"));
          setFreeMB(xml.getLongElementVal("freebytes"));
          setAllocMB(xml.getLongElementVal("allocbytes"));
          setMaxMB(xml.getLongElementVal("maxbytes"));
          setStorageMB(xml.getLongElementVal("stgbytes"));
          // The float values are widened to double; the per-partition ratios come straight from
          // the server, unlike the merged ratios, which are computed.
          setDocRatio(xml.getFloatElementVal("docratio"));
          setTextRatio(xml.getFloatElementVal("textratio"));
          setIndexSize(xml.getLongElementVal("indexsize"));
          // This replaces the empty list set by the field initializer with whatever
          // fillListWithChildren returns.
          mHistory = xml.fillListWithChildren("history");
        }
      }

      /**
       * Combines the responses of N partitions into a single response, as if
       * it came from one partition.
       * @param pParsedResponses the per-partition responses
       */
      @SuppressWarnings("unchecked")
      public Response(List<SearchResponse> pParsedResponses) {
          /* Save the total number of partitions */
          this.setNumPartitions(pParsedResponses.size());
          for (int i = 0; i < pParsedResponses.size(); i++){
            // Every element must be an Overview.Response, or the cast throws ClassCastException.
            Response pr = (Response) pParsedResponses.get(i);
            // Errors are gathered from all partitions rather than stopping at the first, so one
            // failing partition still lets the others' counts be summed.
            if (pr.getErrors() != null) {
              if (this.getErrors() == null) {
                this.setErrors(new ArrayList<>());
              }
              this.getErrors().addAll(pr.getErrors());
            }
            // This uses this response's own history list, which starts as the empty ArrayList from
            // the field initializer, and appends every partition's entries in order; duplicates
            // are kept.
            getHistory().addAll(pr.getHistory());
            // Per-partition counts are summed in int, so totals above Integer.MAX_VALUE wrap to
            // negative values with no error.
            this.setDocuments(getDocuments() + pr.getDocuments());
            this.setStructured(getStructured() + pr.getStructured());
            this.setPrefAnswers(getPrefAnswers() + pr.getPrefAnswers());
            this.setTotal(getTotal() + pr.getTotal());
            this.setTotalDocsets(getTotalDocsets() + pr.getTotalDocsets());
            this.setTotalCollections(getTotalCollections() + pr.getTotalCollections());
            this.setTotalMetasets(getTotalMetasets() + pr.getTotalMetasets());
            this.setTotalProperties(getTotalProperties() + pr.getTotalProperties());
            // Topics, query rules, refinements, ranks and custom are taken from the first
            // partition that reports a non-zero value rather than summed, since each partition
            // appears to report the same configuration. A partition reporting zero is skipped.
            if(this.getTotalTopics() == 0) {
              this.setTotalTopics(pr.getTotalTopics());
            }
            if(this.getTotalQueryRules() == 0) {
              this.setTotalQueryRules(pr.getTotalQueryRules());
            }
            if(this.getTotalRefinements() == 0) {
              this.setTotalRefinements(pr.getTotalRefinements());
            }
            if(this.getTotalRanks() == 0) {
              this.setTotalRanks(pr.getTotalRanks());
            }
            if(this.getCustom() == 0) {
              this.setCustom(pr.getCustom());
            }
            this.setTerms(getTerms() + pr.getTerms());
            this.setCore(getCore() + pr.getCore());
            this.setLearned(getLearned() + pr.getLearned());
            this.setUnknown(getUnknown() + pr.getUnknown());
            // Raw types here depend on getLanguages returning Map<String,Integer>; a missing
            // language gets the partition's count, and an existing one adds it, e.g. en 2332 plus
            // en 100 gives 2432.
            Set langs = pr.getLanguages().entrySet();
            for(Iterator iterator = langs.iterator();iterator.hasNext();) {
                Map.Entry<String, Integer> entry = (Map.Entry)iterator.next();
                Integer currentValue = getLanguages().get(entry.getKey());
                getLanguages().put(entry.getKey(), (currentValue == null)?entry.getValue().intValue():currentValue.intValue() + entry.getValue().intValue());
            }
            this.setUnkownDocs(getUnkownDocs() + pr.getUnkownDocs());
            this.setTextDocs(getTextDocs() + pr.getTextDocs());
            this.setHtmlDocs(getHtmlDocs() + pr.getHtmlDocs());
            this.setOtherDocs(getOtherDocs() + pr.getOtherDocs());
            this.setPdfDocs(getPdfDocs() + pr.getPdfDocs());
            this.setXhtmlDocs(getXhtmlDocs() + pr.getXhtmlDocs());
            this.setXmlDocs(getXmlDocs() + pr.getXmlDocs());
            // Sizes are long, so summing byte counts across partitions does not wrap the way the
            // int counters can.
            this.setDocSize(getDocSize() + pr.getDocSize());
            this.setTextSize(getTextSize() + pr.getTextSize());
            this.setIndexSize(getIndexSize() + pr.getIndexSize());
            this.setSentenceCount(getSentenceCount() + pr.getSentenceCount());
            this.setWordCount(getWordCount() + pr.getWordCount());
            this.setUniqueTerms(getUniqueTerms() + pr.getUniqueTerms());
            this.setIndexTerms(getIndexTerms() + pr.getIndexTerms());
            // Label, version, server type and compression come from the first partition that has a
            // non-null value; later differing values are dropped.
            if (this.getLabel() == null) {
              this.setLabel(pr.getLabel());
            }
            if(this.getVersion() == null) {
              this.setVersion(pr.getVersion());
            }
            if(this.getServerType() == null) {
              this.setServerType(pr.getServerType());
            }
            // Memory and storage figures are summed across partitions, so the result is a
            // cluster-wide total rather than a value for any one adapter.
            this.setTotalMB(getTotalMB() + pr.getTotalMB());
            this.setFreeMB(getFreeMB() + pr.getFreeMB());
            this.setAllocMB(getAllocMB() + pr.getAllocMB());
            this.setMaxMB(getMaxMB() + pr.getMaxMB());
            this.setStorageMB(getStorageMB() + pr.getStorageMB());
            if(this.getCompression() == null) {
              this.setCompression(pr.getCompression());
            }
          }
          // Ratios are recomputed from the summed sizes rather than averaged, e.g. doc 49770213
          // over index 12168736 gives about 4.09 and over text 2581797 about 19. With a divisor of
          // zero, double division yields Infinity or NaN, not an exception.
          this.setDocRatio(((double) getDocSize() / getIndexSize()));
          this.setTextRatio(((double) getDocSize() / getTextSize()));
      }
      
      /**
       * Creates an empty response.
       * <p>
       */  
      public Response() {
         super();
      }
      
      /**
       * Merging is done entirely by the list constructor that doMerge calls, so this override does
       * nothing.
       */
      @Override
      protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
         /* Nothing to do here: all done in the constructor */
      }

      /**
       * Returns the ratio of document size to index size.
       * @return the docratio
       */
      public double getDocRatio() {
          return mDocRatio;
      }
      /**
       * Sets the ratio of document size to index size.
       * @param mDocRatio the docratio to set
       */
      public void setDocRatio(final double mDocRatio) {
          this.mDocRatio = mDocRatio;
      }
      /**
       * Returns the ratio of document size to text size.
       * @return the textratio
       */
      public double getTextRatio() {
          return mTextRatio;
      }
      /**
       * Sets the ratio of document size to text size.
       * @param pTextRatio the textratio to set
       */
      public void setTextRatio(final double pTextRatio) {
          this.mTextRatio = pTextRatio;
      }
      /**
       * Returns Text sized documents.
       * @return the textDocs
       */
      public int getTextDocs() {
          return mTextDocs;
      }
      /**
       * Sets the Text sized documents.
       * @param pTextDocs the textDocs to set
       */
      public void setTextDocs(final int pTextDocs) {
          this.mTextDocs = pTextDocs;
      }
      /**
       * Returns HTML sized documents.
       * @return the htmlDocs
       */
      public int getHtmlDocs() {
          return mHtmlDocs;
      }
      /**
       * Sets the HTML sized documents.
       * @param pHtmlDocs the htmlDocs to set
       */
      public void setHtmlDocs(final int pHtmlDocs) {
          this.mHtmlDocs = pHtmlDocs;
      }
      /**
       * Returns the totcollections - the number of collections.
       * @return the totCollections
       */
      public int getTotalCollections() {
          return mTotalCollections;
      }
      /**
       * Sets the totcollections - the number of collections.
       * @param pTotCollections the totCollections to set
       */
      public void setTotalCollections(final int pTotCollections) {
          this.mTotalCollections = pTotCollections;
      }
      /**
       * Returns Core Collection.
       * @return the core
       */
      public int getCore() {
          return mCore;
      }
      /**
       * Sets the Core Collection.
       * @param mCore the core to set
       */
      public void setCore(final int mCore) {
          this.mCore = mCore;
      }
      /**
       * Returns the adapter compression (off or on).
       * @return the compression
       */
      public String getCompression() {
          return mCompression;
      }
      /**
       * Sets the adapter compression (off or on).
       * @param pCompression the compression to set
       */
      public void setCompression(final String pCompression) {
          this.mCompression = pCompression;
      }
      /**
       * Returns the version - the version of ATG running the adapter.
       * @return the version
       */
      public String getVersion() {
          return mVersion;
      }
      /**
       * Sets the version - the version of ATG running the adapter.
       * @param pVersion the version to set
       */
      public void setVersion(final String pVersion) {
          this.mVersion = pVersion;
      }
      /**
       * Returns the Text size - the actual size of the documents.
       * @return the textSize
       */
      public long getTextSize() {
          return mTextSize;
      }
      /**
       * Sets the Text size - the actual size of the documents.
       * @param pTextSize the textSize to set
       */
      public void setTextSize(final long pTextSize) {
          this.mTextSize = pTextSize;
      }
      /**
       * Returns the command history - a list of the commands executed.
       * @return the history
       */
      public Collection<String> getHistory() {
          return mHistory;
      }
      /**
       * Sets the command history - a list of the commands executed.
       * @param history the history to set
       */
      public void setHistory(final Collection<String> history) {
          this.mHistory = history;
      } 
      /**
       * Returns Preferred Answers.
       * @return the prefAnswers
       */
      public int getPrefAnswers() {
          return mPrefAnswers;
      }
      /**
       * Sets Preferred Answers.
       * @param pPrefAnswers the prefAnswers to set
       */
      public void setPrefAnswers(final int pPrefAnswers) {
          this.mPrefAnswers = pPrefAnswers;
      }
      /**
       * Returns Documents In Collection (Search Summary).
       * @return the documents
       */
      public int getDocuments() {
          return mDocuments;
      }
      /**
       * Sets Documents In Collection (Search Summary).
       * @param pDocuments the documents to set
       */
      public void setDocuments(final int pDocuments) {
          this.mDocuments = pDocuments;
      }
      /**
       * Returns Structured Documents In Collection.
       * @return the structured
       */
      public int getStructured() {
          return mStructured;
      }
      /**
       * Sets Structured Documents In Collection.
       * @param pStructured the structured to set
       */
      public void setStructured(final int pStructured) {
          this.mStructured = pStructured;
      }
      /**
       * Returns Words In Standard Index.
       * @return the idxTerms
       */
      public int getIndexTerms() {
          return mIndexTerms;
      }
      /**
       * Sets Words In Standard Index.
       * @param pIdxTerms the idxTerms to set
       */
      public void setIndexTerms(final int pIdxTerms) {
          this.mIndexTerms = pIdxTerms;
      }
      /**
       * Returns Label - the name of the collection.
       * @return the label
       */
      public String getLabel() {
          return mLabel;
      }
      /**
       * Sets Label - the name of the collection.
       * @param pLabel the label to set
       */
      public void setLabel(final String pLabel) {
          this.mLabel = pLabel;
      }
      /**
       * Returns Languages - the language in the collection.
       * @return the languages
       */
      public Map<String,Integer> getLanguages() {
          return mLanguages;
      }
      /**
       * Sets Languages - the language in the collection.
       * @param pLanguages the languages to set
       */
      public void setLanguages(final Map<String,Integer> pLanguages) {
          this.mLanguages = pLanguages;
      }
      /**
       * Sets the Total Learned Terms.
       * @param pLearned the learned to set
       */
      public void setLearned(final int pLearned) {
          this.mLearned = pLearned;
      }
      /**
       * Returns Total Learned Terms.
       * @return the learned
       */
      public int getLearned() {
          return mLearned;
      }
      /**
       * Sets the Maximum Bytes Allowed for the collection.
       * @param pMaxBytes the maxBytes to set
       */
      public void setMaxMB(final long pMaxBytes) {
          this.mMaxMB = pMaxBytes;
      }
      /**
       * Returns Maximum Bytes Allowed for the collection.
       * @return the maxBytes
       */
      public long getMaxMB() {
          return mMaxMB;
      }
      /**
       * Sets the Other Sized documents count.
       * @param pOther the other to set
       */
      public void setOtherDocs(final int pOther) {
          this.mOtherDocs = pOther;
      }
      /**
       * Returns Other Sized documents count.
       * @return the other
       */
      public int getOtherDocs() {
          return mOtherDocs;
      }
      /**
       * Sets the PDF-sized documents.
       * @param pPdf the pdf to set
       */
      public void setPdfDocs(final int pPdf) {
          this.mPdfDocs = pPdf;
      }
      /**
       * Returns PDF-sized documents.
       * @return the pdf
       */
      public int getPdfDocs() {
          return mPdfDocs;
      }
      /**
       * Returns the sentence count.
       * @return the sentences
       */
      public int getSentenceCount() {
          return mSentenceCount;
      }
      /**
       * Sets the sentence count.
       * @param pSentenceCount the sentences to set
       */
      public void setSentenceCount(final int pSentenceCount) {
          this.mSentenceCount = pSentenceCount;
      }
      /**
       * Returns the word count.
       * @return the words
       */
      public int getWordCount() {
          return mWordCount;
      }
      /**
       * Sets the word count.
       * @param pWordCount the words to set
       */
      public void setWordCount(final int pWordCount) {
          this.mWordCount = pWordCount;
      }

      /**
       * Sets the Adapter memory available.
       * @param pFreeBytes the free bytes to set
       */
      public void setFreeMB(final long pFreeBytes) {
          this.mFreeMB = pFreeBytes;
      }
      
      /**
       * Returns Total number of ranks - the total number of ranks indexed.
       * @return the totalRanks
       */
      public int getTotalRanks() {
          return mTotalRanks;
      }
      /**
       * Sets  total number of ranks - the total number of ranks indexed.
       * @param pTotalRanks the totalRanks to set
       */
      private void setTotalRanks(final int pTotalRanks) {
          this.mTotalRanks = pTotalRanks;
      }
      
      public int getUnkownDocs() {
        return mUnkownDocs;
      }
      public void setUnkownDocs(int pUnkownDocs) {
        this.mUnkownDocs = pUnkownDocs;
      }
      /**
       * Returns XHTML Sized documents.
       * @return the xhtml
       */
      public int getXhtmlDocs() {
          return mXhtmlDocs;
      }
      /**
       * Sets XHTML Sized documents.
       * @param pXhtml the xhtml to set
       */
      public void setXhtmlDocs(final int pXhtml) {
          this.mXhtmlDocs = pXhtml;
      }
      /**
       * Returns Unique Words In Document Not In Standard Index.
       * @return the uniqTerms
       */
      public int getUniqueTerms() {
          return mUniqueTerms;
      }
      /**
       * Sets Unique Words In Document Not In Standard Index.
       * @param pUniqTerms the uniqTerms to set
       */
      public void setUniqueTerms(final int pUniqTerms) {
          this.mUniqueTerms = pUniqTerms;
      } 
      /**
       * Returns XML Sized documents.
       * @return the xml
       */
      public int getXmlDocs() {
          return mXmlDocs;
      }
      /**
       * Sets XML Sized documents.
       * @param pXml the xml to set
       */
      public void setXmlDocs(final int pXml) {
          this.mXmlDocs = pXml;
      }


      /**
       * Returns Total Collection Properties.
       * @return the totalProperties
       */
      public int getTotalProperties() {
          return mTotalProperties;
      }
      /**
       * Sets Total Collection Properties.
       * @param pTotalProperties the totalProperties to set
       */
      public void setTotalProperties(final int pTotalProperties) {
          this.mTotalProperties = pTotalProperties;
      }
      /**
       * Returns Total Document Sets.
       * @return the totalDocsets
       */
      public int getTotalDocsets() {
          return mTotalDocsets;
      }
      /**
       * Sets Total Document Sets.
       * @param pTotalDocsets the totalDocsets to set
       */
      public void setTotalDocsets(final int pTotalDocsets) {
          this.mTotalDocsets = pTotalDocsets;
      }
      /**
       * Returns Total number of topics - the fields indexed.
       * @return the totalTopics
       */
      public int getTotalTopics() {
          return mTotalTopics;
      }
      /**
       * Sets Total number of topics - the fields indexed.
       * @param pTotalTopics the totalTopics to set
       */
      public void setTotalTopics(final int pTotalTopics) {
          this.mTotalTopics = pTotalTopics;
      }
      /**
       * Returns Total number of query rules.
       * @return the totalQueryRules
       */
      public int getTotalQueryRules() {
          return mTotalQueryRules;
      }
      /**
       * Sets Total number of query rules.
       * @param pTotalQueryRules the totalQueryRules to set
       */
      public void setTotalQueryRules(final int pTotalQueryRules) {
          this.mTotalQueryRules = pTotalQueryRules;
      }
      /**
       * Returns Total number of refinements.
       * @return the totalRefinements
       */
      public int getTotalRefinements() {
          return mTotalRefinements;
      }
      /**
       * Sets Total number of refinements.
       * @param pTotalRefinements the totalRefinements to set
       */
      public void setTotalRefinements(final int pTotalRefinements) {
          this.mTotalRefinements = pTotalRefinements;
      }
      /**
       * Returns Total number of metasets - the metasets indexed.
       * @return the totalMetasets
       */
      public int getTotalMetasets() {
          return mTotalMetasets;
      }
      /**
       * Sets Total number of metasets - the metasets indexed.
       * @param pTotalMetasets the totalMetasets to set
       */
      public void setTotalMetasets(final int pTotalMetasets) {
          this.mTotalMetasets = pTotalMetasets;
      }
      /**
       * Returns Total number of objects.
       * @return the total
       */
      public int getTotal() {
          return mTotal;
      }
      /**
       * Sets Total number of objects.
       * @param pTotal the total to set
       */
      public void setTotal(final int pTotal) {
          this.mTotal = pTotal;
      }
      /**
       * Returns Unique Words Indexed for the collection.
       * @return the terms
       */
      public int getTerms() {
          return mTerms;
      }
      /**
       * Sets Unique Words Indexed for the collection.
       * @param pTerms the terms to set
       */
      public void setTerms(final int pTerms) {
          this.mTerms = pTerms;
      }
      /**
       * Returns the count of documents in an unknown language.
       * @return the unknown
       */
      public int getUnknown() {
          return mUnknown;
      }
      /**
       * Sets the count of documents in an unknown language.
       * @param pUnknown the unknown to set
       */
      public void setUnknown(final int pUnknown) {
          this.mUnknown = pUnknown;
      }
      
      /**
       * Returns Custom Collection.
       * @return  custom Collection
       */
      public int getCustom() {
        return mCustom;
      }
      
      /**
       * Sets Custom Collection.
       * @param pCustom the custom value to set
       */
      public void setCustom(final int pCustom) {
        this.mCustom = pCustom;
      }
      
      /**
       * Returns  the total Data Segment Size.
       * @return the totalBytes
       */
      public long getTotalMB() {
          return mTotalMB;
      }
      /**
       * Sets  the total Data Segment Size.
       * @param pTotalBytes the totalBytes to set
       */
      public void setTotalMB(final long pTotalBytes) {
          this.mTotalMB = pTotalBytes;
      }
      /**
       * Returns Disk storage used by the adapter.
       * @return the stgBytes
       */
      public long getStorageMB() {
          return mStorageMB;
      }
      /**
       * Sets  Disk storage used by the adapter.
       * @param pStgBytes the stgBytes to set
       */
      public void setStorageMB(final long pStgBytes) {
          this.mStorageMB = pStgBytes;
      }
      
      /**
       * Returns the collection's server type.
       * @return the servertype
       */
      public String getServerType() {
          return mServerType;
      }
      /**
       * Sets the collection's server type.
       * @param pServertype the servertype to set
       */
      public void setServerType(final String pServertype) {
          this.mServerType = pServertype;
      }
      /**
       * Returns the memory used by the adapter.
       * @return the allocBytes
       */
      public long getAllocMB() {
          return mAllocMB;
      }
      /**
       * Sets the memory used by the adapter.
       * @param pAllocBytes the allocBytes to set
       */
      public void setAllocMB(final long pAllocBytes) {
          this.mAllocMB = pAllocBytes;
      }
      /**
       * Returns the total size of the indexed document storage.
       * @return the docsize
       */
      public long getDocSize() {
          return mDocSize;
      }
      /**
       * Sets the total size of the indexed document storage.
       * @param pDocsize the docsize to set
       */
      public void setDocSize(final long pDocsize) {
          this.mDocSize = pDocsize;
      }
      /**
       * Returns the Memory available.
       * @return the freeBytes
       */
      public long getFreeMB() {
          return mFreeMB;
      }
      public void setIndexSize(long indexSize){
        mIndexSize = indexSize;
      }
      public long getIndexSize(){
        return mIndexSize;
      }
      /**
       * Sets the number of partitions.
       * @param numPartitions number of partitions
       */
      public void setNumPartitions(int numPartitions) {
        this.mNumPartitions = numPartitions;
      }
      /**
       * Returns the number of partitions.
       * @return number of partitions
       */
      public int getNumPartitions() {
        return mNumPartitions;
      }
   }
}
