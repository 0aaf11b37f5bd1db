package atg.search.routing.command.indexing;

public class ConditionOp extends atg.core.util.Enum
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/ConditionOp.java#3 $$Change: 1174377 $";

    /**
     * The constructor is private, so the ten constants below are the only instances; each ordinal
     * is unique, running from 0 to 9.
     */
    private ConditionOp( String enumName, int ordinalVal )
    {
        super( enumName, ordinalVal );
    }

    /**
     * Check that the select returns only one row 
     * (like SQL "unique").
     */
    public static final ConditionOp EQUAL = new ConditionOp( "equal", 0 );

    /**
     * Check that the select value is numerically greater than (more than). 
     */
    public static final ConditionOp GREATER = new ConditionOp( "greater", 1 );

    /**
     * Check that the select value is numerically greater or equal to (more or equal).
     */
    public static final ConditionOp GREATEREQ = new ConditionOp( "greatereq", 2 );

    /**
     * Check that the select value is numerically less than (less than).
     */
    public static final ConditionOp LESS = new ConditionOp( "less", 3 );

    /**
     * Check that the select value is numerically less or equal to (less or equal).
     */
    public static final ConditionOp LESSEQ = new ConditionOp( "lesseq", 4 );

    /** 
     * Check that the select value is numerically between two other numbers 
     * (between one and two).
     */
    public static final ConditionOp BETWEEN = new ConditionOp( "between", 5 );

    /**
     * Check that the select value is between two dates (within).
     */
    public static final ConditionOp WITHIN = new ConditionOp( "within", 6 );

    /**
     * Check that the select value contains a certain value 
     * (like SQL contains)
     */
    public static final ConditionOp CONTAINS = new ConditionOp( "contains", 7 );

    /**
     * Check that the select value starts with a certain value 
     * (like SQL starts with).
     */
    public static final ConditionOp STARTS = new ConditionOp( "starts", 8 );

    /**
     * Check that the select value ends with a certain value 
     * (like SQL ends with)
     */
    public static final ConditionOp ENDS = new ConditionOp( "ends", 9 );
}
