/*
 * Answer group backed by a single Result, reading its score and document from that representative.
 */
package atg.search.routing.command.search;

class ResultAnswerGroup extends InternalAnswerGroup {
  @SuppressWarnings("hiding")
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResultAnswerGroup.java#3 $$Change: 1174377 $";
  Result mRepresentative;

  @Override
  public float getScore() {
    // Throws NullPointerException until a representative has been set.
    return mRepresentative.getScore();
  }

  @Override
  public Document getDocument() {
    return mRepresentative.getDocument();
  }

  @Override
  public Groupable getRepresentative() {
    return mRepresentative;
  }

  @Override
  public void setRepresentative(Groupable pRep) {
    // The cast throws ClassCastException for any Groupable that is not a Result.
    mRepresentative = (Result) pRep;
  }

}
