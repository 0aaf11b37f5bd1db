package atg.search.routing.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An implementation of SearchMessageNode that backs onto a FastXMLModel.
 * This will be constructed for an element index in a message, hence the data
 * is a view onto the model.
 */
public class SearchMessageFastXMLNode extends SearchMessageNode {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/SearchMessageFastXMLNode.java#3 $$Change: 1174377 $";  //$NON-NLS-1$
  
  /**
   * Model into where this class accesses data.
   */
  private FastXMLModel mFastXMLModel;

  
  
  /**
   * Create a flat XML view of an FastXMLModel Node
   * @param pIndex
   * @param pFastXMLModel
   */
  public SearchMessageFastXMLNode(int pIndex,  FastXMLModel pFastXMLModel){
    super(pIndex);
    setFastXMLModel(pFastXMLModel);
   }

  
  /**
   * @param pFastXMLModel the mFastXMLModel to set
   */
  private void setFastXMLModel(FastXMLModel pFastXMLModel) {
    this.mFastXMLModel = pFastXMLModel;
  }

  /**
   * @param pName
   * @return the attribute value, or null if pName is null or empty
   */
  public String getAttribute(String pName) {
    if (pName != null && !pName.isEmpty()) {
      return mFastXMLModel.getElemAttValue(getIndex(), pName);
    }
    return null;
  }

  /**
   * @return map of attribute names to values, built on first use
   */
  public Map<String, String> getAttributes() {
    if (mAttrs == null) {
      // Attributes are read by position. Duplicate names would keep only the last value.
      int attCount = mFastXMLModel.getElemAttCnt(mIndex);
      mAttrs = new HashMap<String, String>();
      for (int i = 0; i < attCount; i++) {
        mAttrs.put(mFastXMLModel.getElemAttName(mIndex, i),mFastXMLModel.getElemAttValue(mIndex, i));
      }
    }
    return mAttrs;
  }

  /**
   * @return the element name
   */
  public String getName() {
    if (mName == null) {
      //just get the name no qualifier
      mName = mFastXMLModel.getElemName(getIndex());
    }
    return mName;
  }

  /**
   * @return the element value
   */
  public String getValue() {
    if (mValue == null) {
      mValue = mFastXMLModel.getStringElementVal(getIndex());
    }
    return mValue;
  }


  /**
   * Get parent from fast XML
   */
  public SearchMessageNode getParent() {
    if (mParent == null) {
      int parent = mFastXMLModel.getElemParent(getIndex());
      // -1 marks the root, which has no parent, so the root returns null on every call.
      if (parent != -1) {
        mParent = new SearchMessageFastXMLNode(parent,mFastXMLModel);
      }
    }
    return mParent;
  }



  @SuppressWarnings("unchecked")
  @Override
  public List<SearchMessageNode> getChildren() {
    if (mChildren == null) {
      List<Integer> children = mFastXMLModel.getElemChildren(getIndex());
      int n = children.size();
      // With no children, the cache stays null and the model is asked again on every later call.
      if (n > 0) {
        List<SearchMessageNode> nodes = new ArrayList<SearchMessageNode>(n);
        for (Integer idx : children) {
          nodes.add(new SearchMessageFastXMLNode(idx,mFastXMLModel));
        }
        mChildren = nodes;
      }
    }
    return (mChildren != null) ? mChildren : EMPTY_LIST;
  }

  /**
   * Basically we will build children, which will be memory intensive
   * how to do this more smartly without building a DOM is not obvious.
   */
  @Override
  public int getChildCount() {
    // Counting children builds and caches every child node.
    if (mChildren != null ) {
      return mChildren.size();
    } else {
      List c = getChildren();
      if (c  != null) {
        return c.size();
      }
    }
    return 0;
  }


  /**
   * Use fast access to get the first qualifying child
   * without building all kids.
   */
  public SearchMessageNode getChild(String pName) {
    // Once the children are built, the cached list is searched instead of scanning the model
    // again.
    if (mChildren != null)
      return super.getChild(pName);

    if (pName != null && !pName.isEmpty()) {
      int idx = mFastXMLModel.findMatchingChildIDX(getIndex(), pName);

      if (idx != -1)
        return new SearchMessageFastXMLNode(idx, mFastXMLModel);
    }
    return null;

  }

  
  /**
   * Specialize and use search to do a fast access 
   * @param pName
   * @return the matching children, empty if none
   */
  @SuppressWarnings("unchecked")
  public List<SearchMessageNode> getChildren(String pName) {
    if (mChildren != null)
      return super.getChildren(pName);

    List<SearchMessageNode> matches = new ArrayList<SearchMessageNode>();

    if (pName != null && !pName.isEmpty()) {
      int child = -1;
      // Each search resumes after the previous match, starting at -1, until the model returns -1.
      while ((child =  mFastXMLModel.findNextMatchingChildIDX(getIndex(),child,pName)) != -1) {
        matches.add(new SearchMessageFastXMLNode(child,mFastXMLModel));
      }
    }
    return matches;
  }

  /**
   * Returns the XML of this element from the model.
   */
  @Override
  public String toString() {
    return mFastXMLModel.getElementXml(getIndex());
  }

}
