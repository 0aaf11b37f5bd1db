package atg.search.events;

import atg.nucleus.GenericService;
import atg.repository.RepositoryItem;
import atg.search.routing.command.search.SearchRequest;
import atg.servlet.BrowserType;
import atg.servlet.BrowserTyper;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * 
 * This class allows other Nucleus components to request
 * that broadcast messages about activity happening within
 * the search package. 
 * 
 * The class encapsulates
 * the specific names of the messages.
 * 
 *
 */
 public class SearchMessageTools
     extends GenericService
{
  
  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SearchMessageTools.java#3 $$Change: 1174377 $";
  
  
  /**
   * These names are passed to initializeBaseProperties as each message's event type and appear in
   * the error logs; the query kinds share one port and differ only by this value.
   */
  public static final String VIEW_CONTENT_EVENT_TYPE="ViewContentEvent";
  public static final String SIMPLE_SEARCH_EVENT_TYPE="SimpleSearchEvent";
  public static final String TREE_SEARCH_EVENT_TYPE="TreeSearchEvent";
  public static final String CATEGORY_NAVIGATION_EVENT_TYPE="CategoryNavigationEvent";
  public static final String BROWSE_EVENT_TYPE="BrowseEvent";
  public static final String STRUCTURED_SEARCH_EVENT_TYPE="StructuredSearchEvent";
  public static final String SIMILAR_DOC_SEARCH_EVENT_TYPE="SimilarDocSearchEvent";
  /**
   * The constant name is misspelled as "SEACRH" while its value is spelled correctly; code
   * elsewhere may refer to the name as it stands.
   */
  public static final String USE_SEACRH_ENVIRONMENT_EVENT_TYPE="UseSearchEnvironmentEvent";
  public static final String CATEGORIZE_SEARCH_EVENT_TYPE="CategorizeSearchEvent";  

	/**
	 * Defaults to false, so no messages are sent until this is enabled, except
	 * use-search-environment messages, which skip this check.
	 */
	private boolean mEnabled;
    /**
     * This method returns true if this tool is enabled and false otherwise.
     * 
     * 
     * @return true if message tool will be sending messages,
     *  false otherwise.
     */
    public boolean isEnabled() {
      return mEnabled;
    }

    /**
     * This method sets whether this tool is enabled.
     *  
     */
    public void setEnabled(boolean pEnabled) {
      mEnabled = pEnabled;
    }
    
  //-----------------------------
  // Filtering Properties : For Setting and Return
  //----------------------------
    
  /**
  * Array of BrowserTypes used when checking a UserAgent to determine
  * if the user is a web spider; if so, the search request
  * does not prompt a message to be sent.
  */
  private BrowserType[] mSpiderlikeTypes;
  
  /**
   * BrowserTyper used to match UserAgent string from the request to user agent values 
   * in a store
   */
  private BrowserTyper mBrowserTyper;
  
  
  
  /**
   * Returns BrowserTypes[] for this SearchMessageTool.
   * 
   * @return BrowserType[].
   */
  public BrowserType[] getSpiderlikeTypes() {
    return mSpiderlikeTypes;
  }
  
  /**
   * Sets BrowserTypes[] for this SearchMessageTool.
   * 
   * @param pSpiderlikeTypes BrowserType[]
   */
  public void setSpiderlikeTypes(BrowserType[] pSpiderlikeTypes) {
    mSpiderlikeTypes = pSpiderlikeTypes;
  }
  
/**
   * Returns BrowserTyper for this SearchMessageTool.
   * 
   * @return BrowserTyper
   */
  public BrowserTyper getBrowserTyper() {
    return mBrowserTyper;
  }

  /**
   * Sets BrowserTyper for this SearchMessageTool.
   * 
   * @param pBrowserTyper
   */
  public void setBrowserTyper(BrowserTyper pBrowserTyper) {
    mBrowserTyper = pBrowserTyper;
  }
  
  
  /**
   * Property to hold its underlying search message source.
   *
   **/
  private SearchMessageSource mSearchMessageSource ;
  /**
   * Sets SearchMessageSource for this SearchMessageTool.
   *
   */
  public void setSearchMessageSource( SearchMessageSource pSearchMessageSource)
   {
       mSearchMessageSource = pSearchMessageSource;
   }
  /**
   * Returns SearchMessageSource for this SearchMessageTool.
   *
   */
  public SearchMessageSource getSearchMessageSource()
   {
       return   mSearchMessageSource;
   }
  
  /**
   * Property to hold the login property name.
   *
   **/
   
  private String  mLoginPropertyName ;
  /**
   * Sets LoginPropertyName ;
   *
   */
  public void setLoginPropertyName(String  pLoginPropertyName )
   {
       mLoginPropertyName  =  pLoginPropertyName ;
   }
  /**
   * Returns LoginPropertyName .
   *
   */
  public String getLoginPropertyName ()
   {
       return    mLoginPropertyName ;
   }  
   
    /**
   * Property to hold its underlying search message filter.
   *
   **/
  private MessageFilter mMessageFilter ;
  /**
   * Sets MessageFilter for this SearchMessageTool.
   *
   */
  public void setMessageFilter( MessageFilter pMessageFilter)
   {
       mMessageFilter = pMessageFilter;
   }
  /**
   * Returns MessageFilter for this SearchMessageTool.
   *
   */
  public MessageFilter getMessageFilter()
   {
       return   mMessageFilter;
   }  
   
  
  /**
   * Property to hold search environment holder component path.
   *
   **/
   
  private String  mSearchEnvironmentHolderCompPath ;
  /**
   * Sets SearchEnvironmentHolderCompPath ;
   *
   */
  public void setSearchEnvironmentHolderCompPath(String  pSearchEnvironmentHolderCompPath )
   {
       mSearchEnvironmentHolderCompPath = pSearchEnvironmentHolderCompPath;
   }
  /**
   * Returns SearchEnvironmentHolderCompPath .
   *
   */
  public String getSearchEnvironmentHolderCompPath()
   {
       return mSearchEnvironmentHolderCompPath;
   }
   
   
   
	//--------------------------------
  	// Broadcasting methods
	//--------------------------------

	public void sendBrowseMessage(  BrowseMessage  pBrowseMessage )
        {
           sendQueryMessage (pBrowseMessage, BROWSE_EVENT_TYPE);
        }
	
   public void sendSimpleSearchMessage(  SimpleSearchMessage pSimpleSearchMessage )
        {
           sendQueryMessage (pSimpleSearchMessage, SIMPLE_SEARCH_EVENT_TYPE);
        }
        
   public void sendTreeSearchMessage(  TreeSearchMessage  pTreeSearchMessage )
        {
           sendQueryMessage (pTreeSearchMessage, TREE_SEARCH_EVENT_TYPE) ; 
        }
        
   public void sendCategoryNavigationMessage(  CategoryNavigationMessage     pCatNavMessage )
    {
           sendQueryMessage (pCatNavMessage, CATEGORY_NAVIGATION_EVENT_TYPE) ; 
    }
   
   public void sendSimilarDocsMessage( SimilarDocsMessage  pSimilarDocsMessage )
    {
          sendQueryMessage (pSimilarDocsMessage, SIMILAR_DOC_SEARCH_EVENT_TYPE) ;
    }
    
    
   public void  sendStructuredSearchMessage(   StructuredSearchMessage  pStructuredSearchMessage )
    {
          sendQueryMessage (pStructuredSearchMessage, STRUCTURED_SEARCH_EVENT_TYPE) ; 
    }
    
    
	 public void  sendCategorizeMessage(   CategorizeMessage  pCategorizeMessage )
    {
          sendQueryMessage (    pCategorizeMessage,  CATEGORIZE_SEARCH_EVENT_TYPE    ) ; 
    }

  public void sendQueryMessage( QueryMessage pQueryMessage, String eventType )
    {
        // Returns early when the tool is disabled, the message is null, the agent looks like a
        // spider, or a filter rule matches; on success this step has already set the base
        // properties.
        if (!proceedFireMessage(pQueryMessage, eventType)) return;

        try {
             // Any exception from the source, including a NullPointerException when no source is
             // configured, is logged and swallowed, so callers never see a failed send.
             getSearchMessageSource().sendQueryMessage( pQueryMessage ) ;
        } catch ( Exception ex ) {
                if (isLoggingError()) {
                    logError("Unable to broadcast '" + eventType + "' message " +
                             "due to unexpected exception: " + ex.toString(), ex);
                }
        }
    }

    /**
   *  Format and issue a JMS message based on the object
   * using SearchMessageSource
   * @param pViewContentMessage
   */
    public void sendViewContentMessage( ViewContentMessage    pViewContentMessage )
    {
        if (!proceedFireMessage(pViewContentMessage, VIEW_CONTENT_EVENT_TYPE)) return;
        try {
             getSearchMessageSource().sendViewContentMessage( pViewContentMessage ) ;
        } catch(Exception ex) {
            if (isLoggingError()) {
                logError("Unable to broadcast 'ViewContentEvent' message due " +
                          "to unexpected exception: " + ex.toString(), ex);
            }
        }

   }
   
    /**
    * Issues UseSearchEnvironment event to record a new SearchEnvironmentId.
    */
   
    public void sendUseSearchEnvironmentMessage(BaseSearchMessage pBaseSearchMessage) {
   	  
   	   // Skips proceedFireMessage entirely: no enabled, spider or filter check is made, and a null
   	   // message throws a NullPointerException here before the try block.
   	   pBaseSearchMessage.initializeBaseProperties(USE_SEACRH_ENVIRONMENT_EVENT_TYPE);
   	   try {
   	   	 this.getSearchMessageSource().sendUseSearchEnvironmetMessage( pBaseSearchMessage );
   	   } catch( Exception ex ) {
   	   	 if (isLoggingError()) {
   	   	   logError("Unable to broadcast 'UseSearchEnvironmentEvent' message " +
   	   	   	  "due to unexpected exception: " + ex.toString(), ex);
   	   	 } 
   	   }
   }
    

  /**
   * Provides facility for filtering messages prior to
   * broadcast.
   *
   */
  public boolean proceedFireMessage(BaseSearchMessage pSearchMessage, String eventType)
   {
       // Checked first, so a disabled tool does no profile lookups, filtering or session changes.
       if (!isEnabled()) return false;

		 if(this.isLoggingDebug()) {
       	   this.logDebug("Entering proceedFireMessage " +  pSearchMessage);
       }
       
       if (pSearchMessage == null) {
       	  if (this.isLoggingError()) {
          	 this.logError("SearchMessage is **NULL**");
          }  
          return false;
       }
       
       // Don't proceed for spiderlike user agents
       if( isSpiderlike(pSearchMessage) ) return false;
       
       
       // The filter reads the IP address that the base properties set, so they are set first too
       pSearchMessage.initializeBaseProperties( eventType );

       // if search message is to be filtered
       if( isApplyFilter(pSearchMessage) ) return false;
       
       // Must come before initializeBaseProperties below, so the use-search-environment message is
       // sent ahead of the caller's own message and can set that same object's base properties to
       // its own event type first.
       checkUserSearchEnvironmentSession(pSearchMessage);
       
       // Set base properties
	   pSearchMessage.initializeBaseProperties( eventType );
        
       return true;
    }
    
   	/**
   	 * Returns false when no BrowserTyper is set, when the message is neither a query nor a view
   	 * content message, or when the request or user agent is null.
   	 */
   	private boolean isSpiderlike(BaseSearchMessage pSearchMessage){
   	   boolean isSpiderlike = false;

   	   // Don't proceed for spiderlike user agents
       if(this.getBrowserTyper()!=null){
      
      // extract out the user agent property from different
      // types of BaseSearchMessages -- query and view content
      SearchRequest req = null;
      if(pSearchMessage instanceof QueryMessage) {
      	req = ((QueryMessage)pSearchMessage).getSearchRequest();
      } else if(pSearchMessage instanceof ViewContentMessage) {
      	req = ((ViewContentMessage)pSearchMessage).getQuery();
      }
      
      // if search request found, extract user agent and check it out...
      if (req != null && req.getUserAgent() != null) {
         String ua = req.getUserAgent();
         
         // first see if we have any at all
         if( mSpiderlikeTypes!=null){
         	int i = 0;
            // iterate through values until one matches, ensure we exit if found
            while (!isSpiderlike && i < mSpiderlikeTypes.length) {
               // Stops at the first match, so the order of spiderlikeTypes matters only for cost;
               // a null entry in the array throws a NullPointerException.
               isSpiderlike = this.getBrowserTyper().isBrowserType(mSpiderlikeTypes[i++].getName(), ua);
            }
         }//end if( mSpiderlikeTypes.....

      }//end if (req != null)

    }//end if(this.getBrowserTyper()!...
   	 
   	return isSpiderlike;
   	
   }
   
   
   /**
    * Returns true if 
    * 	the IP address is filtered
    *  or the logged in user is filtered.
    */
   public boolean  isApplyFilter(BaseSearchMessage pSearchMessage)
   {
   	     if (this.isLoggingDebug()) {
             this.logDebug("Entering isApplyFilter()");
          }
         
         String  login = null;
         // The IP address and login may both be null; the MessageFilter calls receive them
         // unchanged, and a missing MessageFilter causes a NullPointerException here.
         String ipAddress = pSearchMessage.getIPAddress();
         RepositoryItem profile;
         if((profile = ServletUtil.getCurrentUserProfile()) != null) {
             // Reads the configured login property from the current profile; there is no profile
             // outside a request, so the login stays null.
             login = (String)profile.getPropertyValue(getLoginPropertyName());
         }
                         
         if (this.isLoggingDebug()) {
             this.logDebug("IPAddress Value is :" + ipAddress);
             this.logDebug("Login value is :" + login);
         }
       
         //1. Check if the ip Address is filtered.
         if (getMessageFilter().checkForIPAddressExistance(ipAddress)) 
         {
              if (this.isLoggingDebug()) {
                  this.logDebug("Filtering criteria met. Return true.");
              }
         
              return true; // The filtering criteria is met.
         }
     
         //2. Check if  the login  is filtered.
         if ( getMessageFilter().checkForLoginExistance(login) )
         {
            if (this.isLoggingDebug()) {
                 this.logDebug("Filtering criteria met. Return true.");
            }
         
            return true; // The filtering criteria is met.
         }
            
         
         if (this.isLoggingDebug()) {
             this.logDebug("Filtering criteria **NOT** met. Return false.");
         }
         

     return false;   
   }
   
   
   /**
    * Checks if passed BaseSearchMessage contains a different 
    * search environment id from those stored in SearchEnvironmentHolder component.
    */
   public void checkUserSearchEnvironmentSession(BaseSearchMessage pSearchMessage) {
   	 if (this.isLoggingDebug()) {
   	   this.logDebug("Entering checkUserSearchEnvironmentSession()");
   	 }
   	 
   	 // A message without an environment id is still sent; this only skips session tracking.
   	 if (pSearchMessage.getSearchEnvironmentId() == null) {
   	 	if (this.isLoggingError()) {
   	 	   this.logError("SearchEnvironmentId is **NULL**.");
   	 	}
   	 	return;
   	 }
   	 // Outside an HTTP request, as in background jobs, there is no request and the check is
   	 // skipped silently.
   	 DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
   	 
   	 if(null != request){
   	    // retrieve search environment holder component
   	    SearchEnvironmentHolder seh = (SearchEnvironmentHolder) request.resolveName(getSearchEnvironmentHolderCompPath());
   	 
   	    if(seh == null) {
   	 	    // can not find -- nothing to check against so return
   	 	    if (this.isLoggingError()) {
               this.logError("Can't resolve SearchEnvironmentHolder component : " + getSearchEnvironmentHolderCompPath());
   	 	    }
   	 	    return;
   	    } 
   	 
   	    //retrieve search environment id from search message
        String seid = pSearchMessage.getSearchEnvironmentId();
        
         
        // check whether search envionment already exists in this user session
        if( seh.isElementExists(seid) ) {
           if (this.isLoggingDebug()) {
             this.logDebug("SearchEnvironment id already exists.");
           }
        } else {
           if (this.isLoggingDebug()) {
             this.logDebug("SearchEnvironment id does not exist.");
            }
           // The id is added before sending, so a failed send is not retried for this session;
           // each new id causes at most one use-environment message per holder.
           seh.add(seid);
           sendUseSearchEnvironmentMessage( pSearchMessage );
        }
   	 }  	 
	}  	  	    
   
   
  
    
}
