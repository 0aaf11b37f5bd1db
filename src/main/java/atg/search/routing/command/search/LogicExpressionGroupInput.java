/*
 * Renders an input element whose body is the input text and whose attributes give the input type
 * and, when set, the start and end positions.
 */
package atg.search.routing.command.search;

public class LogicExpressionGroupInput extends LogicExpressionGroupImpl {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicExpressionGroupInput.java#3 $$Change: 1174377 $";


  /**
   * type is always written; start and end are set only by the four-argument constructor or the
   * setters, and are otherwise null.
   */
  private String input;
  private InputType type;
  private InputPositionType mStart;
  private InputPositionType mEnd;


  public LogicExpressionGroupInput( String pInput, InputType pType ) {
    input = pInput;
    type = pType;
  }
  
  public LogicExpressionGroupInput( String pInput, InputType pType, InputPositionType pStart, InputPositionType pEnd ) {
    input = pInput;
    type = pType;
    mStart = pStart;
    mEnd = pEnd;
  }

  public String getInput() {
    return input;
  }

  public void setInput(String pInput) {
    input = pInput;
  }

  public InputPositionType getEnd() {
    return mEnd;
  }
  
  public void setEnd( InputPositionType pEnd ) {
    mEnd = pEnd;
  }
  
  public InputPositionType getStart() {
    return mStart;
  }
  
  public void setStart( InputPositionType pStart ) {
    mStart = pStart;
  }

  public InputType getType() {
    return type;
  }

  public void setType(InputType pType) {
    type = pType;
  }

  protected String getExpressionName() { return "input"; }
  protected String getAttributesXML() {
    StringBuilder buf = new StringBuilder(100);
    // Values are single-quoted; with a type and both positions the text reads type='..' start='..'
    // end='..', and an unset start or end is left out entirely rather than written empty.
    buf.append( "type='" ).append( type ).append( "'" );
    if ( mStart != null ) buf.append( " start='" ).append( mStart ).append( "'" );
    if ( mEnd != null ) buf.append( " end='" ).append( mEnd ).append( "'" );
    return buf.toString();
  }
  /**
   * The input text goes into the body as is, with no escaping.
   */
  protected String getValue() { return getInput(); } 
}
