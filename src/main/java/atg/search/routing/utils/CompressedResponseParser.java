/*
 * Rebuilds a SearchMessageNode tree from line-oriented text in which each line gives a level, a
 * name and an optional value, each spelled out or taken by index from tables of earlier ones.
 * parse keeps the chain of open nodes from the root down on the mNodes stack and adds each created
 * node to mNodeList in line order. At the end the stack is cut back to the root, which getRoot
 * returns.
 */
package atg.search.routing.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Implementation of <code>SearchMessageParser</code> that parses 
 * uncompressed <code>&lt;compressed-response&gt;</code> XML messages.
 */
public class CompressedResponseParser extends SearchMessageParser {

    /** Class version string */
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/CompressedResponseParser.java#3 $$Change: 1174377 $";
    
    //---------------------------------------------------------------------------
    // Member variables
    //---------------------------------------------------------------------------

    /** Message nodes */
    private Deque<SearchMessageNode> mNodes;
    
    /** Message node list */
    private List<SearchMessageNode> mNodeList;
    
    //---------------------------------------------------------------------------
    // Constructor / initialization
    //---------------------------------------------------------------------------
    
    /**
     * Initialize a <code>CompressedResponseParser</code>
     */
    public CompressedResponseParser() {
        // Stack of open nodes, root at the bottom; after parse only the root is left on it.
        mNodes = new ArrayDeque<>(10);
        mNodeList = new ArrayList<>();
    }

    //---------------------------------------------------------------------------
    // Message parsing
    //---------------------------------------------------------------------------
    
    /**
     * Parse uncompressed <code>&lt;compressed-response&gt;</code> XML message
     * 
     * @param pBuf Buffer containing the message to be parsed
     * @param pBodyStart Offset just before the first character to be parsed
     * 
     */
    @Override
    public void parse(char [] pBuf, int pBodyStart) {
        List<String> vValues, vElements;
        char ch;
        int nLine = 0, nLevel, lineStart = 0,  charStart = 0;
        SearchMessageNode peekNode = null, n;
        int vsize;
        boolean lastThingWasAnAttribute = false;
        String lastThingsName = null;
        String name, value;

        // Up to two delimiters of the current line, and (start, length) pairs for its fields:
        // level, name and value.
        char[] delims   = new char[2];
        int[] toks  = new int[6];
        int delimIdx = 0, tokIdx = 0;
        int dequeSize = 0;
        int buflen = pBuf.length;

        // An empty buffer creates no node, so getRoot returns null.
        if ( buflen == 0 ) return; // empty response

        int i = pBodyStart;

        // Names and values defined with '=' are stored in definition order, so later '@' lines can
        // refer to them by index; initial capacity is one entry per 100 chars, e.g. 50 for 5000.
        vValues = new ArrayList<String>(buflen/100);

        vElements = new ArrayList<String>(buflen/100);

        // Each line holds a level, a name and an optional value, separated by
        // '=' (defines a new name or value) or '@' (index of an earlier one).
        // Level 0 lines are attributes of the current node, level -1 lines
        // continue the previous value on a new line.

        while (++i < buflen) {
            ch = pBuf[i];

            // The outer ++i lands on the character after a line's terminator; if that is '\n', as
            // in a \r\n pair, it is skipped too.
            if (ch == '\n')  // found a newline beginning a new attr line
                i++;

            if (i >= buflen || pBuf[i] == '<') //start of next sibling node or closing parent of currnode
                break;

            lineStart = i;
            charStart = i;

            delimIdx = tokIdx = 0;

            charloop:
            while (i < buflen) {
                ch = pBuf[i];

                if (ch == '\r' || ch == '\n') break charloop;

                // Only the first two delimiters split the line; later '@', '=' or '+' stay in the
                // value, so '2=item=a=b' gives level 2, name item, value a=b.
                if (delimIdx < 2 && (ch == '@' || ch == '=' || ch == '+')) {
                    delims[delimIdx++] = ch;

                    toks[tokIdx++] = charStart;
                    toks[tokIdx++] = i - charStart;

                    charStart = i+1;
                }

                i++;
            }

            // A terminated line under three characters cannot hold a level, a delimiter and a
            // name.
            if ( (i - lineStart) < 3 && i<buflen && delims[0] != '+') {
                System.err.println(nLine+" invalid line");
                return;
            }
            if ( (i>=buflen) && (tokIdx==0 || tokIdx>4)) {  //we could be 1 short but atleast at 1 field
                System.err.println(nLine+" not enough or too many tokens");
                return;
            }
            nLine++;
            // Close the last field, leaving level at toks[0..1], name at toks[2..3] and value at
            // toks[4..5].
            toks[tokIdx++] = charStart;
            toks[tokIdx] = i - charStart;

            nLevel = XMLUtils.getInt(pBuf, toks[0], toks[1]);

            // Level -1 joins its third field, after a newline, to the last stored value and writes
            // the result to the last attribute or the current node's value.
            if ( nLevel == -1 ) {
                vsize = vValues.size() - 1;
                String newv = vValues.get(vsize) + XMLUtils.NEWLINE + XMLUtils.getString(pBuf,toks[4],toks[5],isXMLEncoded());

                vValues.set(vsize,newv);

                if ( lastThingWasAnAttribute ) {
                    peekNode.updateLastAttribute(lastThingsName,newv);
                }
                else {
                    peekNode.mValue = newv;
                }

                continue;
            }

            lastThingWasAnAttribute = false;

            // '=' defines a new name and appends it to vElements; '@' takes the name at that
            // index, so '3@0' reuses the first name defined.
            if ( delims[0] == '=' ) {
                name = XMLUtils.getString(pBuf,toks[2],toks[3],isXMLEncoded());

                vElements.add(name);
            }
            else if ( delims[0] == '@' ) {
                int nElem = XMLUtils.getInt(pBuf,toks[2],toks[3]);

                name = vElements.get(nElem);
            }
            else {
                System.err.println(nLine+" invalid line: ");
                return;
            }

            // A second '=' defines a new value; a second '@' or '+' gives an index into vValues; a
            // line with one delimiter has no value.
            if ( delimIdx == 2 && delims[1] == '=' ) {
                value = XMLUtils.getString(pBuf,toks[4],toks[5],isXMLEncoded());

                vValues.add(value);
            }
            else if ( delimIdx == 2 ) {
                int nRef = XMLUtils.getInt(pBuf,toks[4],toks[5]);

                value = vValues.get(nRef);
            }
            else value = null;

            if ( nLevel == 0 ) {
                if ( dequeSize == 0 ) {
                    System.err.println(nLine+" no node for attribute");
                    return;
                }
                peekNode.setAttribute(name,value);

                lastThingsName = name;
                lastThingWasAnAttribute = true;
            }
            else if ( nLevel == 1 ) {
                // Level 1 is the root and is accepted only while no node is open.
                if ( dequeSize > 0 ) {
                    System.err.println(nLine+" two root nodes");
                    return;
                }
                n = new SearchMessageNode(name,value,dequeSize);
                mNodes.push(n);
                dequeSize++;
                peekNode = n;

                mNodeList.add(n);
            }
            else if ( (nLevel - 1) == dequeSize ) {
                // One level deeper than the current node makes a child of it at depth dequeSize,
                // so a node on level L gets depth L-1.
                n = new SearchMessageNode(name,value,peekNode,dequeSize);
                mNodes.push(n);
                dequeSize++;
                peekNode = n;

                mNodeList.add(n);
            }
            else if (  nLevel > dequeSize ) {
                // A skipped level, e.g. level 4 with two nodes open, has no parent to attach to.
                System.err.println(nLine+" invalid node level (curr="+dequeSize+")");
                return;
            }
            else if (  nLevel == dequeSize ) {
                // Same level: the current node is replaced on the stack by a sibling under its
                // parent, leaving dequeSize unchanged.
                mNodes.pop();
                n = new SearchMessageNode(name,value,peekNode.getParent(),dequeSize-1);
                mNodes.push(n);
                peekNode = n;

                mNodeList.add(n);
            }
            else {
                // Shallower level: pop while nLevel <= dequeSize, following parents up; with four
                // open and level 2 this pops three times and attaches to the root at depth 1.
                SearchMessageNode newPeekNode = peekNode;
                while (  nLevel <= dequeSize ) {
                    mNodes.pop();
                    dequeSize--;

                    newPeekNode = newPeekNode.getParent();
                }
                n = new SearchMessageNode(name,value,newPeekNode,dequeSize);
                mNodes.push(n);

                dequeSize++;
                peekNode = n;

                mNodeList.add(n);
            }
        } // while

        // Leave only the root, so mNodes.peek() in getRoot yields it.
        while (dequeSize > 1) {
            mNodes.pop();
            dequeSize--;
        }
    }

    /**
     * Get root of SearchMessageTree
     * 
     * @return root of tree
     */
    @Override
    public SearchMessageNode getRoot() {
        return mNodes != null & mNodes.size() != 0 ? mNodes.peek() : null;
    }

}
