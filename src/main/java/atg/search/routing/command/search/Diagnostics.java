package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Container for the diagnostics that the engine returns with a response: the
 * traces of the items and their inspection.
 */
public class Diagnostics extends SearchXMLObject implements Serializable {

  /**
   * The item traces.
   */
  private Trace mTrace;

  /**
   * The item inspection.
   */
  private Inspect mInspect;

  private static final String DIAGNOSTICS = "diagnostics";

  @Override
  public boolean equals(Object pObject) {
    if (pObject instanceof Diagnostics) {
      Diagnostics d = (Diagnostics) pObject;
      return Diff.compare(getTrace(), d.getTrace()) && Diff.compare(getInspect(), d.getInspect());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return HashUtil.hashCode(getTrace()) + HashUtil.hashCode(getInspect());
  }

  /**
   * @return the item traces, or null
   */
  public Trace getTrace() {
    return mTrace;
  }

  /**
   * @param pTrace the item traces
   */
  public void setTrace(Trace pTrace) {
    mTrace = pTrace;
  }

  /**
   * @return the item inspection, or null
   */
  public Inspect getInspect() {
    return mInspect;
  }

  /**
   * @param pInspect the item inspection
   */
  public void setInspect(Inspect pInspect) {
    mInspect = pInspect;
  }

  /**
   * Creates the diagnostics from the diagnostics child of the given node.
   *
   * @param pXml the node whose diagnostics child is read
   * @return the diagnostics, or null if there is no diagnostics child
   */
  static Diagnostics fromXmlParser(SearchMessageNode pXml) {
    Diagnostics diagnostics = null;
    // Only the diagnostics child is read. A response without one yields null, not empty
    // diagnostics, so callers must check for null.
    SearchMessageNode root = pXml.getChild(DIAGNOSTICS);
    if (root != null) {
      diagnostics = new Diagnostics();
      diagnostics.setTrace(Trace.fromXmlParser(root));
      diagnostics.setInspect(Inspect.fromXmlParser(root));
    }
    return diagnostics;
  }

  /**
   * Merges the diagnostics of another partition's response into these.
   *
   * @param pDiagnostics the other diagnostics, which may be null
   */
  void merge(Diagnostics pDiagnostics) {
    // A partition that sent no diagnostics leaves these unchanged.
    if (pDiagnostics == null) {
      return;
    }
    Trace trace = pDiagnostics.getTrace();
    // A trace that is missing or has null items is replaced by the other's trace object itself,
    // not a copy, and that trace may be null too.
    if (getTrace() == null || getTrace().getItems() == null) {
      setTrace(trace);
    }
    else if (trace != null && trace.getItems() != null) {
      getTrace().merge(trace);
    }
    Inspect inspect = pDiagnostics.getInspect();
    // Same rule as for the trace, applied to the inspection.
    if (getInspect() == null || getInspect().getItems() == null) {
      setInspect(inspect);
    }
    else if (inspect != null && inspect.getItems() != null) {
      getInspect().merge(inspect);
    }
  }

  @Override
  public String getRequestTag() {
    return DIAGNOSTICS;
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The trace is written before the inspection.
    appendOptionalElem(sb, "trace", getTrace());
    appendOptionalElem(sb, "inspect", getInspect());
  }
}
