/*
 * Tests how the site index service maps content ids and content labels to sites, and sites back to
 * content. The service and droplet are resolved from the example's wiring over its site
 * repository; one test instead builds a service over its own memory repository. Site collections
 * are compared as sorted id strings, so the checks ignore order and whether sites come back as
 * items or as ids. No routing server is started in this class.
 */
package atg.search.multisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.multisite.SiteManager;
import atg.nucleus.Nucleus;
import atg.repository.MemoryRepository;
import atg.repository.RepositoryItem;
import atg.search.multisite.droplets.FindSiteAssociationsDroplet;
import atg.servlet.DynamoHttpServletRequest;

import example.SearchHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests the site index information of content and the site associations droplet,
 * over the site repository the example wires.
 */
public class SiteIndexInfoServiceTest
{
  /**
   * Resolved again in each `wire`, so every test uses the service of a fresh wiring.
   */
  private SiteIndexInfoService mService;

  private Nucleus mNucleus;

  @Before
  public void wire() throws Exception
  {
    // The routing URL has no server started behind it in this class; these tests only use the site
    // components.
    mNucleus = SearchHost.wire("rmi://localhost:1/unused");
    mService = (SiteIndexInfoService) mNucleus.resolveName(SearchHost.SITE_INDEX_INFO_SERVICE);
  }

  private static String ids(Collection<?> pSites)
  {
    // A sorted set keeps the output independent of order and merges duplicates, e.g. "homeSite"
    // twice prints once.
    TreeSet<String> ids = new TreeSet<String>();
    for (Object site : pSites) {
      // Repository items give their repository id and anything else is cast to a string, so the
      // helper accepts both sites and ids.
      ids.add(site instanceof RepositoryItem ? ((RepositoryItem) site).getRepositoryId() : (String) site);
    }
    return ids.toString();
  }

  /**
   * Populating gives content the ids of its sites, and depopulating takes them away.
   */
  @Test
  public void testPopulateAndDepopulate() throws Exception
  {
    SiteIndexInfo info = new SiteIndexInfo();
    info.setContentId("garden-content");
    // Populating by content id sets the sites and marks the content as multisite, since garden
    // content belongs to two sites.
    mService.populateSiteIndexInfo(info);
    assertTrue(info.isMultisite());
    assertEquals("[homeSite, outletSite]", ids(info.getSiteIDs()));
    // Depopulating leaves an empty id collection, not null.
    mService.depopulateSiteIndexInfo(info);
    assertTrue(info.getSiteIDs().isEmpty());
  }

  /**
   * The sites of content ids, of labels and of both; the content ids of sites and labels.
   */
  @Test
  public void testAssociations() throws Exception
  {
    // The furniture content belongs only to homeSite.
    assertEquals("[homeSite]", ids(mService.getSiteIdsAssociatedWithContentIds(Arrays.asList("furniture-content"))));
    // The labels give the sites of both, including the inactive archiveSite.
    assertEquals("[archiveSite, homeSite, outletSite]",
                 ids(mService.getSitesAssociatedWithContentLabels(Arrays.asList("garden", "archive"))));
    // With a content id and labels the result is homeSite only, narrower than the labels alone;
    // the droplet test gives homeSite and outletSite for "garden".
    assertEquals("[homeSite]", ids(mService.getSitesAssociatedWithContentIdsAndLabels(
      Arrays.asList("furniture-content"), Arrays.asList("furniture", "garden"))));
    // Only garden content is tied to outletSite under these labels.
    assertEquals("[garden-content]", ids(mService.getContentIdsFor(Arrays.asList("outletSite"),
                                                                   Arrays.asList("garden", "furniture"))));
    // homeSite has two search content items.
    assertEquals(2, mService.getSearchContentItemsFor("homeSite").length);
    // Every content id that appears in a site association, each once.
    assertEquals("[archive-content, furniture-content, garden-content]",
                 ids(mService.getContentSetIdsFromSiteAssociations()));
  }

  /**
   * Content linked to its site under another property name is found through the
   * configured name.
   */
  @Test
  public void testSearchSiteConfigurationPropertyName() throws Exception
  {
    MemoryRepository sites = new MemoryRepository("SiteRepository");
    Map<String, Object> properties = new HashMap<String, Object>();
    properties.put("name", "Pier");
    properties.put(SiteManager.ENABLED, true);
    // An enabled site item in a memory repository of its own, outside the example's wiring.
    RepositoryItem pier = sites.addItem("siteConfiguration", "pierSite", properties);
    properties = new HashMap<String, Object>();
    properties.put("contentId", "pier-content");
    properties.put("contentLabel", "pier");
    // The search content item points at its site through "site", the name the service is then told
    // to use.
    properties.put("site", pier);
    sites.addItem("searchContent", "sc1", properties);
    SiteManager siteManager = new SiteManager();
    siteManager.setSiteRepository(sites);
    // A service built by hand, with only its site manager and property name set.
    SiteIndexInfoService service = new SiteIndexInfoService();
    service.setSiteManager(siteManager);
    service.setSearchSiteConfigurationPropertyName("site");
    assertEquals(1, service.getSearchContentItemsFor("pierSite").length);
    assertEquals("[pier-content]", ids(service.getContentIdsFor(Arrays.asList("pierSite"), Arrays.asList("pier"))));
  }

  /**
   * Active, inactive and all sites and their ids, and the cached active ids.
   */
  @Test
  public void testSites() throws Exception
  {
    assertEquals("[homeSite, outletSite]", ids(Arrays.asList(mService.getActiveSites())));
    assertEquals("[archiveSite]", ids(Arrays.asList(mService.getInactiveSites())));
    assertEquals("[archiveSite, homeSite, outletSite]", ids(mService.getAllSiteIds()));
    assertEquals("[homeSite, outletSite]", ids(mService.getActiveSiteIds()));
    // The cached ids match the active ids read freshly above.
    assertEquals("[homeSite, outletSite]", ids(mService.getCachedActiveSiteIds()));
    // Of the ids given, only archiveSite is inactive.
    assertEquals("[archiveSite]", ids(mService.getInactiveSiteIds(Arrays.asList("homeSite", "archiveSite"))));
    assertFalse(mService.containsInactiveSiteIds(Arrays.asList("homeSite", "archiveSite")));
    // The name comes from the site item of outletSite.
    assertEquals("Outlet", mService.getSiteName(mService.getSite("outletSite")));
  }

  /**
   * The droplet sets the sites of the content ids and labels it is given, as a
   * string split by its expression, an array or a collection, and renders output.
   */
  @Test
  public void testFindSiteAssociationsDroplet() throws Exception
  {
    FindSiteAssociationsDroplet droplet = (FindSiteAssociationsDroplet) mNucleus.resolveName(SearchHost.FIND_SITE_ASSOCIATIONS);
    final List<String> rendered = new ArrayList<String>();
    // The output servlet renders once per droplet call and records the sorted ids of its "sites"
    // parameter.
    HttpServlet output = new HttpServlet() {
      @Override
      public void service(ServletRequest pRequest, ServletResponse pResponse) {
        rendered.add(ids((Collection<?>) ((DynamoHttpServletRequest) pRequest).getObjectParameter("sites")));
      }
    };
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    request.setParameter("output", output);
    // A string of content ids is split by the given expression: furniture content gives homeSite,
    // archive content gives archiveSite.
    request.setParameter("contentIds", "furniture-content,archive-content");
    request.setParameter("splitRegex", ",");
    droplet.service(request, request.getResponse());

    request = SearchHost.pageRequest();
    request.setParameter("output", output);
    // Labels as an array: "garden" gives homeSite and outletSite.
    request.setParameter("contentLabels", new String[] { "garden" });
    droplet.service(request, request.getResponse());

    request = SearchHost.pageRequest();
    request.setParameter("output", output);
    // Ids and labels as collections together give no sites, rendered as an empty list.
    request.setParameter("contentIds", Arrays.asList("garden-content"));
    request.setParameter("contentLabels", Arrays.asList("furniture"));
    droplet.service(request, request.getResponse());
    // Three renderings, one per call, in call order.
    assertEquals("[[archiveSite, homeSite], [homeSite, outletSite], []]", rendered.toString());
  }
}
