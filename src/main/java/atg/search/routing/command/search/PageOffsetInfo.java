package atg.search.routing.command.search;

import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/* <p> Internal class to manage information about paged searches.  The offsets list
        represents start of item in a page. </p>
**/

public class PageOffsetInfo implements Serializable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PageOffsetInfo.java#3 $$Change: 1174377 $";

    public PageOffsetInfo() {
    }

    /**
     * <p> Compare attributes of this PageOffsetInfo object to ones in
     * an incoming object.
     *
     * @param pObject the object to be tested for equality
     * @return true if all of this object's properties match the incoming 
     * PageOffsetInfo object's properties; otherwise, return false
     *
     **/     
    public boolean equals(Object pObject)
    {
        if ((pObject==null) || !(pObject instanceof PageOffsetInfo))
            return false;
        PageOffsetInfo r = (PageOffsetInfo) pObject;
        // The raw string takes part in equality, so a parsed object never equals one built only
        // with addOffset, whose string is null.
        return (Diff.compare(getPageOffsetString(), r.getPageOffsetString()) &&
                Diff.compare(getOffsets(), r.getOffsets()));
    }

    /**
     * <p> Generate hashcode for this PageOffsetInfo object.
     *
     * @return the calculated hashcode
     *
     **/     
    public int hashCode()
    {
        return HashUtil.hashCode(getPageOffsetString()) 
            + HashUtil.hashCode(getOffsets());
    }
    
    /**
     * This converts the string of offsets into an internal list.
     **/
    public PageOffsetInfo(String offsetInfo)
    {
        if (offsetInfo != null && offsetInfo.length()>0) {
            this.setPageOffsetString(offsetInfo);
            // Both ';' and ':' are delimiters and tokens are taken in pairs, e.g. "a:0;b:25" gives
            // offsets (a,0) and (b,25). A trailing id with no number keeps offset 0.
            StringTokenizer tok = new StringTokenizer(offsetInfo,";:");
        
            while (tok.hasMoreTokens()) {
                Offset off = new Offset();
                off.mContentId = tok.nextToken();
                // A non-numeric offset token throws NumberFormatException out of the constructor.
                if (tok.hasMoreTokens()) off.mOffset = Integer.parseInt(tok.nextToken());
                this.addOffset(off);
            }
        }
    }

    /**
     * The internal string used to send offsets from the server
     * to the client.
     **/
    private String mPageOffsetString;
    
    public String getPageOffsetString() {
        return mPageOffsetString;
    }
    
    public void setPageOffsetString(String pageOffsetString) {
        this.mPageOffsetString = pageOffsetString;
    }
    
    /**
     * Creates a PageOffsetInfo from its string form, or returns null
     * for a null or empty value.
     **/
    public static PageOffsetInfo valueOf(String pVal) {
        PageOffsetInfo poi = null;
        if (pVal != null && pVal.length() > 0) {
            poi = new PageOffsetInfo(pVal);
        }
        return poi;
    }
    
    public static class Offset implements Serializable {
        public static final String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PageOffsetInfo.java#3 $$Change: 1174377 $";
        
        public String mContentId;
        public int mOffset;

        public Offset() {
        }

        public Offset(String pContentId, int pOffset)
        {
            mContentId = pContentId;
            mOffset = pOffset;
        }
        /**
         * <p> Compare attributes of this Offset object to ones in
         * an incoming object.
         *
         * @param pObject the object to be tested for equality
         * @return true if all of this object's properties match the incoming 
         * Offset object's properties; otherwise, return false
         *
         **/     
        public boolean equals(Object pObject)
        {
            if ((pObject==null) || !(pObject instanceof Offset))
                return false;
            Offset r = (Offset) pObject;
            return (Diff.compare(getContentId(), r.getContentId()) &&
                    Diff.compare(Integer.valueOf(getOffset()), Integer.valueOf(r.getOffset())));
        }

        /**
         * <p> Generate hashcode for this Offset object.
         *
         * @return the calculated hashcode
         *
         **/     
        public int hashCode()
        {
            return HashUtil.hashCode(getContentId())
                + getOffset();
        }
     
        public String getContentId() {
          return mContentId;
        }

        public void setContentId(String pContentId) {
          mContentId = pContentId;
        }

        public int getOffset() {
          return mOffset;
        }

        public void setOffset(int pOffset) {
          mOffset = pOffset;
        }

        public String toString() {
          // An offset with a null id renders as an empty string, which still gets its ';'
          // separator in the joined form.
          return (mContentId != null) ? mContentId + ":" + mOffset : "";
        }
    }

    /**
     * This is a list of offset objects.
    **/
    List<Offset> mOffsets = new ArrayList<Offset>();
    
    public void addOffset(Offset offset)
    {
      mOffsets.add(offset);
    }

    /**
     * The live list is returned, so callers that change it change this object.
     */
    public List<Offset> getOffsets() {
      return mOffsets;
    }
    
    public void setOffsets(List<Offset> offsets) {
      mOffsets = offsets;
    }
    
    /**
     * Returns the page offset string if set; otherwise joins the
     * offsets with ';'.
    **/
    public String toString() {
        // The stored string wins over the list, so offsets added after parsing don't show in the
        // result.
        if (this.getPageOffsetString() != null) return this.getPageOffsetString();
        StringBuilder sb = new StringBuilder();
        int no = mOffsets.size();
        for (int i = 0; i < no; i++) {
            if (i > 0) sb.append(';');
            sb.append(mOffsets.get(i));
        }
        return sb.toString();
    }
}
