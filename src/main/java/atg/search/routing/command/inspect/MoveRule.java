package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.command.search.DocumentSetConstraint;
import atg.search.routing.utils.SearchMessageNode;

/**
 * This TLC command is used to find or modify the constraints assigned to document
 * movement rules.
 *
 * <p>
 * All missing attributes are assumed to be <code>null</code>. A null <code>name</code>
 * indicates that all movement rules should be returned, otherwise only the one with
 * the name specified will be returned.
 * </p>
 *
 * <p>
 * The <code>trigger</code> attribute is ignored for Get Rule requests, but must be
 * supplied for other request types. The string <code>any</code> is a special
 * value which indicates that the specified rule should be moved at all scheduled
 * intervals or when manually moved. Only document rules can be moved automatically.
 * Constraint rules may be only moved manually.
 * </p>
 *
 * <p>
 * The body of the <code>MoveRule</code> command is a single <code>constraint</code>
 * which specifies the perform criteria for the document movement rule. The value of
 * <code>op</code> can be <code>update</code>, <code>delete</code> uses the constraint
 * specified to update or delete the constraint or movement rule.
 * <table border="0" cellpadding="2" cellspacing="2" align="center" width="90%">
 * <tr>
 * <td>
 *    Get rule by name:
 *    <ul>
 *    <li>xml =&nbsp;&nbsp;&lt;moverule op="get" name="<i>rulename</i>"/&gt;</li>
 *    <li>imxp =&nbsp;&nbsp;[moverule get name=<i>rulename</i>]</li>
 *    </ul>
 *    Get all rules:
 *    <ul>
 *    <li>xml =&nbsp;&nbsp;&lt;moverule op="get"/&gt;</li>
 *    <li>imxp =&nbsp;&nbsp;[moverule get]</li>
 *    </ul>
 *    Move rule to new collection:
 *    <ul>
 *    <li>xml =&nbsp;&nbsp;&lt;moverule op="update" name="<i>rulename</i>" trigger="<i>nthmove</i>|any"&gt;[range fieldSet=currentVersion]&lt;fieldvalue field=nthMove>2&lt;/fieldvalue&gt;&lt;/range&gt;&lt;/moverule&gt;
 *    <li>imxp =&nbsp;&nbsp;[moverule update name=<i>rulename</i> trigger=<i>nthmove</i>|any''[range fieldSet=currentVersion (fieldvalue field=nthMove "2")]]</li>
 *    </ul>
 *    Delete a rule:
 *    <ul>
 *    <li>xml =&nbsp;&nbsp;&lt;moverule op="delete" name="<i>rulename</i>"&gt;&lt;/moverule&gt;</li>
 *    <li>imxp =&nbsp;&nbsp;[moverule delete name=<i>rulename</i>]</li>
 *    </ul>
 * </td>
 * </tr>
 * </table>
 * </p>
 *
 *
 **/

public class MoveRule extends SearchXMLObject {

   public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/MoveRule.java#3 $$Change: 1174377 $" ;

   /**
    * This tag is camel-cased "moveRule", while the XML examples in the class comment use
    * "moverule"; both getRequestTag and any parsing keyed on the tag depend on this exact
    * spelling.
    */
   protected static final String MOVERULE = "moveRule" ;
   private static final String NAME = "name";
   private static final String OP = "op";
   private static final String TRIGGER = "trigger";

   private String name;
   private String op;
   private String trigger;
   private DocumentSetConstraint constraint;

   /**
    * {@inheritDoc}.
    **/
   public String getRequestTag() {
      return MOVERULE ;
   }

   /**
    * Static method to construct a MoveRule command from an XML idx.
    * @param pIdx an xml idx
    * @return a MoveRule command
    **/
   public static MoveRule fromXmlParser(SearchMessageNode pIdx) {
      // Attributes are copied as given, so any attribute absent from the node stays whatever
      // getStringAttrVal returns for a missing one; nothing here checks op or trigger against the
      // allowed values.
      MoveRule mr = new MoveRule();
      mr.setName(pIdx.getStringAttrVal(NAME));
      mr.setOp(pIdx.getStringAttrVal(OP));
      mr.setTrigger(pIdx.getStringAttrVal(TRIGGER));
      // Only the first child is read as the constraint; any further children are ignored, and with
      // no children the constraint stays null.
      if (pIdx.getChildCount() > 0) {
        // constraint specified
        mr.setConstraint(DocumentSetConstraint.
         createFromXML((SearchMessageNode)pIdx.getChildren().get(0)));
      }
      return mr;
   }


   /**
    * Method to return the name of the move rule (attribute).
    * 
    * @return name
    */
   public String getName() {
      return name;
   }
   
   /**
    * Method to set the name of the move rule (attribute).
    * 
    * @param name - move rule name
    */
   public void setName(String name) {
      this.name = name;
   }
   
   /**
    * Method to return the operation of the move rule (attribute).
    * 
    * @return operation
    */
   public String getOp() {
      return op;
   }
   
   /**
    * Method to set the operation of the move rule (attribute).
    * 
    * @param op - move rule operation
    */
   public void setOp(String op) {
      this.op = op;
   }
   
   /**
    * Method to return the trigger of the move rule (attribute).
    * 
    * @return trigger
    */
   public String getTrigger() {
      return trigger;
   }
   
   /**
    * Method to set the trigger of the move rule (attribute).
    * 
    * @param trigger - move rule trigger
    */
   public void setTrigger(String trigger) {
      this.trigger = trigger;
   }
   
   /**
    * Method to return the document set constraint of the move rule
    * 
    * @return document set constraint
    */
   public DocumentSetConstraint getConstraint() {
      return constraint;
   }
   
   /**
    * Method to set the document set constraint of the move rule
    * 
    * @param constraint - document set constraint
    */
   public void setConstraint(DocumentSetConstraint constraint) {
      this.constraint = constraint;
   }
   
   /** {@inheritDoc}. **/
   protected void getAttributeXML(StringBuilder s) 
   throws IncompleteCommandException {
   	// Name and op go through appendRequiredAttr while trigger is optional, so a get-all request
   	// with a null name depends on how appendRequiredAttr treats null.
   	appendRequiredAttr(s, NAME, getName());
      appendRequiredAttr(s, OP, getOp());
      appendOptionalAttr(s, TRIGGER, getTrigger());
   }

   /** {@inheritDoc}. **/
   protected void getBodyXML(StringBuilder s) 
   throws IncompleteCommandException {
      // The body is written through appendRequiredElem, so the constraint is treated as required
      // whenever the body is built, including for get and delete requests.
      appendRequiredElem(s, "[constraint]", getConstraint());
   }
   
}
