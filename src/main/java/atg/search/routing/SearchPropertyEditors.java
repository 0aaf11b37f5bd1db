/*
 * A Nucleus component whose start hook references one constant from each of many enum types in the
 * search command packages, plus the Language enum from the utils package. Reading an enum constant
 * is a static field access, which initializes the whole enum class and creates all of its
 * constants. Which constant is picked therefore makes no difference. The service keeps no state
 * and returns nothing, so its only effect is that these classes are ready before other code first
 * uses them.
 */
package atg.search.routing;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.search.routing.command.ErrorCategory;
import atg.search.routing.command.indexing.OptionsBase;
import atg.search.routing.command.search.BooleanExpressionType;
import atg.search.routing.command.search.BooleanMode;
import atg.search.routing.command.search.BooleanQuoteStatus;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.Case;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.DiagnosticStatus;
import atg.search.routing.command.search.DocSort;
import atg.search.routing.command.search.DocSortOrder;
import atg.search.routing.command.search.DocSortPropVal;
import atg.search.routing.command.search.DocumentFormat;
import atg.search.routing.command.search.ExpansionType;
import atg.search.routing.command.search.Field;
import atg.search.routing.command.search.GroupingMode;
import atg.search.routing.command.search.InputPositionType;
import atg.search.routing.command.search.InputType;
import atg.search.routing.command.search.ItemType;
import atg.search.routing.command.search.KeywordType;
import atg.search.routing.command.search.NumOp;
import atg.search.routing.command.search.OpType;
import atg.search.routing.command.search.PropType;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.QueryTermsMode;
import atg.search.routing.command.search.RefineCountType;
import atg.search.routing.command.search.RefinementSortOrder;
import atg.search.routing.command.search.RefinementType;
import atg.search.routing.command.search.RelevanceType;
import atg.search.routing.command.search.ResponseFormat;
import atg.search.routing.command.search.ResultCountType;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.SpellingType;
import atg.search.routing.command.search.StringOp;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.StructuredStatement;
import atg.search.routing.command.search.TermCountType;
import atg.search.routing.command.search.TermLookupOp;
import atg.search.routing.command.search.TermOp;
import atg.search.routing.command.search.TypeAheadSortType;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.search.routing.utils.Language;

public class SearchPropertyEditors
        extends GenericService {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchPropertyEditors.java#3 $$Change: 1174377 $";



    /**
     * Runs when Nucleus starts this component. Any static initializer code in the referenced enums
     * runs here. If one of those initializers throws, the failure surfaces as an
     * ExceptionInInitializerError, an Error that the ServiceException clause does not cover, and
     * it is not caught.
     */
    @Override
    public void doStartService()
            throws ServiceException {
        // Touch one constant of each enum so that its class is loaded and initialized
        ResponseFormat.COMP.getClass();
        // The Class objects returned by getClass are thrown away, because only the field access
        // matters. The order of these lines only sets the order in which the enums are
        // initialized.
        TypeAheadSortType.ALPHA.getClass();
        // Nested enums such as those in OptionsBase are separate classes. Initializing OptionsBase
        // does not initialize them, and touching one nested enum does not initialize its siblings,
        // so each needs its own line.
        OptionsBase.SpellChecker.INTERNAL.getClass();
        OptionsBase.IndexScheme.COMPRESSED.getClass();
        OptionsBase.Index.DOCUMENT.getClass();
        OptionsBase.ExpandedStemmingType.ALL.getClass();
        OptionsBase.SpellSplitWords.AFTER.getClass();
        // ViewDocumentRequest.Section and ViewDocumentRequest.Return are two independent nested
        // enums, so both are touched.
        ViewDocumentRequest.Section.ALL.getClass();
        ViewDocumentRequest.Return.DOCUMENT.getClass();
        StructuredStatement.Operator.NEGATIVE.getClass();
        StructuredStatement.Mode.ALL.getClass();
        StructuredStatement.Strategy.EVERYTHING.getClass();
        DocSort.ADDRESS.getClass();
        DocSortOrder.ASCENDING.getClass();
        // StructuredQueryRequest, SimilarDocsRequest and QueryRequest each declare their own
        // DocSetSort. All three are touched even though they share the constant name FULLTREE.
        StructuredQueryRequest.DocSetSort.FULLTREE.getClass();
        SimilarDocsRequest.DocSetSort.FULLTREE.getClass();
        SimilarDocsRequest.Mode.HDOC.getClass();
        Field.Op.BETWEEN.getClass();
        // QueryRequest declares several nested enums, and each has its own line here. A new nested
        // enum added to QueryRequest would not be covered until a line is added for it.
        QueryRequest.Strategy.EVERYTHING.getClass();
        QueryRequest.Sorting.DOCUMENT.getClass();
        QueryRequest.RuleMode.DISPLAY.getClass();
        QueryRequest.RequestMode.NORMAL.getClass();
        QueryRequest.Mode.AND.getClass();
        QueryRequest.DocSetSort.FULLTREE.getClass();
        CategorizeRequest.CategorizeInputMode.DOCUMENT.getClass();
        BrowseRequest.Sorting.DOCUMENT.getClass();
        BrowseRequest.SetSort.ALPHA.getClass();
        BrowseRequest.RecurseDocumentsType.EMPTY.getClass();
        BrowseRequest.AncestryType.DIRECT.getClass();
        // TermOp and TermLookupOp are distinct types that share the constant name DOC_NEGATIVE, so
        // each is listed separately.
        TermOp.DOC_NEGATIVE.getClass();
        TermLookupOp.DOC_NEGATIVE.getClass();
        TermCountType.ANY.getClass();
        // StringOp here and NumOp below each have their own BETWEEN constant. Field.Op above has
        // one too, and it is a third separate type.
        StringOp.BETWEEN.getClass();
        SpellingType.INTERNAL.getClass();
        ResultCountType.GROUP.getClass();
        RelevanceType.ITEM.getClass();
        RefineCountType.GROUP.getClass();
        RefinementSortOrder.COUNT.getClass();
        QueryTermsMode.FULL_BOOLEAN_DOC.getClass();
        PropType.BOOLEAN.getClass();
        RefinementType.BOOLEAN.getClass();
        OpType.ADD.getClass();
        NumOp.BETWEEN.getClass();
        KeywordType.ALL.getClass();
        ItemType.PREF_ANSWER.getClass();
        InputType.CASE.getClass();
        InputPositionType.FIRST.getClass();
        GroupingMode.DOCUMENT.getClass();
        ExpansionType.EQUAL.getClass();
        DocumentFormat.HTML.getClass();
        DocSortPropVal.FIRST.getClass();
        DiagnosticStatus.FAIL.getClass();
        Case.ANY.getClass();
        BooleanQuoteStatus.FAIL.getClass();
        BooleanMode.AND.getClass();
        BooleanExpressionType.AND.getClass();
        ErrorCategory.AUX_FAILURE.getClass();
        // Language lives in the utils package rather than the command packages. It is the last
        // enum initialized in this method.
        Language.ALL.getClass();
    }
}
