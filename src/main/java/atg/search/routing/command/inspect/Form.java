package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.HashUtil;

/**
 * Form is an XML object representing a form for a term.
 * 
 */
public class Form extends SearchXMLObject {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Form.java#3 $$Change: 1174377 $";

  private String form;
  private Integer frequency;

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object pObject) {
	if (pObject == null || !(pObject instanceof Form)) return false;
	
	Form f = (Form) pObject;
    // Equality uses only the form text, not frequency. A null form makes equals throw a
    // NullPointerException.
    return (getForm().equals(f.getForm()));   
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
	  // Hashes only the form text, so it stays consistent with equals.
	  return HashUtil.hashCode(getForm());
  }
  
  /**
   * @return the form
   */
  public String getForm() {
    return form;
  }

  /**
   * @param form the form to set
   */
  public void setForm(String form) {
    this.form = form;
  }

  /**
   * @return the frequency
   */
  public Integer getFrequency() {
    return frequency;
  }

  /**
   * @param frequency the frequency to set
   */
  public void setFrequency(Integer frequency) {
    this.frequency = frequency;
  }
  
  

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  @Override
  public String getRequestTag() {
    return "form";
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
   */
  @Override
  protected void getBodyXML(StringBuilder xml) throws IncompleteCommandException {
    xml.append(getForm());    
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang.StringBuilder)
   */
  @Override
  protected void getAttributeXML(StringBuilder xml) throws IncompleteCommandException {
    // Frequency is required, so a Form without one cannot be written out.
    appendRequiredAttr(xml, "freq", getFrequency());
  }

}
