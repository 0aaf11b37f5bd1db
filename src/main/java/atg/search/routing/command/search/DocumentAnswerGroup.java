package atg.search.routing.command.search;

/**
 * A wrapper for document objects in a group based sort of results
 */
class DocumentAnswerGroup extends atg.search.routing.command.search.InternalAnswerGroup {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentAnswerGroup.java#3 $$Change: 1174377 $";
    CategoryDocument mRepresentative;

    public float getScore() {
        return mRepresentative.getScore();
    }

    public Document getDocument() {
      return mRepresentative;
    }

    public Groupable getRepresentative() {
        return mRepresentative;
    }

    public void setRepresentative(Groupable pRep) {
        mRepresentative = (CategoryDocument) pRep;
    }

}
