package atg.search.routing.command.search;

/**
 * Implemented by results that can be placed into answer groups. Each keeps a current group and its
 * original group, plus an id, score and content id.
 */
public interface Groupable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Groupable.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  // get a new answer group object
  public InternalAnswerGroup createNewAnswerGroup();

  // get sort property of document
  public String getSortProp();

  // get answer group
  public int getAnswerGroup();

  // set answer group
  public void setAnswerGroup(int pAnswerGroup);

  // get original answer group
  public int getOriginalAnswerGroup();

  // get document
  public Document getDocument();

  public void setId(int pId);
  
  public float getScore();
  
  public void setScore(float pScore);
  
  public String getContentId();
  
  public void setContentId(String pContentId);
}
