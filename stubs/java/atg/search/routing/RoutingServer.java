/*
 * Stand-in for the search routing server, the program that takes the client's
 * searches over RMI and commands the search engines of each environment's
 * partitions. It is exported with RMI and bound, under a name, in a registry
 * that it creates on the loopback address. It answers from the small document
 * set in documents.txt (next to this class), each partition through its own
 * PartitionEngine: it writes each request with the request's own toXML(), has
 * each partition of the target environment answer it in the engines' XML,
 * parses the answers with the request's own processResponse and merges them
 * with the request's own merge, and fills in what only the routing server
 * fills in: the environment id, the request identifier and the request chain
 * token.
 */
package atg.search.routing;

import atg.search.routing.command.ErrorCategory;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchEngineError;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.inspect.InspectRequest;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.search.routing.rmi.SearchService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in routing server.
 */
public class RoutingServer implements SearchService {

  /** The name the server is bound under when none is given. */
  public static final String DEFAULT_NAME = "atg/search/routing/SearchService";

  /** The port of the registry when none is given. */
  public static final int DEFAULT_PORT = 1099;

  /** The setting that gives the registry's port. */
  public static final String PORT_PROPERTY = "routing.port";

  /** The resource that holds the document set. */
  private static final String DOCUMENTS = "documents.txt";

  /**
   * A search environment: its id and partitions.
   */
  private static class Environment {
    String mName;
    String mId;
    List<PartitionEngine> mPartitions = new ArrayList<PartitionEngine>();
  }

  /**
   * Creates the server sockets of the registry and the server on the loopback address.
   */
  private static class LoopbackSocketFactory implements RMIServerSocketFactory {
    public ServerSocket createServerSocket(int pPort) throws IOException {
      return new ServerSocket(pPort, 0, InetAddress.getLoopbackAddress());
    }

    @Override
    public boolean equals(Object pObject) {
      return pObject instanceof LoopbackSocketFactory;
    }

    @Override
    public int hashCode() {
      return LoopbackSocketFactory.class.hashCode();
    }
  }

  /** The environments by name, in the order of the document set. */
  private final Map<String, Environment> mEnvironments = new LinkedHashMap<String, Environment>();

  /** The partitions by name. */
  private final Map<String, PartitionEngine> mPartitions = new LinkedHashMap<String, PartitionEngine>();

  /** The live indexing flag of each environment. */
  private final Map<String, Boolean> mLiveIndexing = new HashMap<String, Boolean>();

  /** The live searching flag of each environment. */
  private final Map<String, Boolean> mLiveSearching = new HashMap<String, Boolean>();

  /** The number of the last request identifier given. */
  private final AtomicLong mRequestCount = new AtomicLong();

  /** The registry, while the server runs. */
  private Registry mRegistry;

  /**
   * Creates a server that answers from the document set next to this class.
   * @throws IOException when the document set can't be read
   */
  public RoutingServer() throws IOException {
    try (Reader reader = new InputStreamReader(RoutingServer.class.getResourceAsStream(DOCUMENTS),
                                               StandardCharsets.UTF_8)) {
      load(reader);
    }
  }

  /**
   * Reads the environments, partitions and documents of a document set.
   */
  private void load(Reader pReader) throws IOException {
    BufferedReader lines = new BufferedReader(pReader);
    Map<String, String> partitionNames = new HashMap<String, String>();
    String line;
    while ((line = lines.readLine()) != null) {
      String[] fields = line.split("\t");
      if (fields[0].equals("environment")) {
        Environment environment = new Environment();
        environment.mName = fields[1];
        environment.mId = fields[2];
        mEnvironments.put(environment.mName, environment);
        partitionNames.put(environment.mName, fields[3]);
      }
      else if (fields[0].equals("partition")) {
        mPartitions.put(fields[1], new PartitionEngine(fields[1], fields[2], fields[3], fields[4]));
      }
      else if (fields[0].equals("document")) {
        PartitionEngine.Doc doc = new PartitionEngine.Doc();
        doc.mId = fields[2];
        doc.mUrl = fields[3];
        doc.mTitle = fields[4];
        doc.mLanguage = fields[5];
        doc.mCategory = fields[6];
        for (String property : fields[7].split(";")) {
          String[] pair = property.split("=", 2);
          doc.mProperties.put(pair[0], pair[1]);
        }
        doc.mText = fields[8];
        mPartitions.get(fields[1]).addDocument(doc);
      }
    }
    for (Environment environment : mEnvironments.values()) {
      for (String name : partitionNames.get(environment.mName).split(",")) {
        environment.mPartitions.add(mPartitions.get(name));
      }
    }
    List<PartitionEngine.Doc> dictionary = new ArrayList<PartitionEngine.Doc>();
    for (PartitionEngine partition : mPartitions.values()) {
      partition.setDictionary(dictionary);
      dictionary.addAll(partition.getDocuments());
    }
  }

  //-------------------------------------
  // Routing

  /**
   * Return the partitions a request goes to: those of its environment (the first
   * one when it names none), less those its target names leave out.
   * @return the partitions, none when the environment is unknown
   */
  private List<PartitionEngine> route(SearchRequest pRequest) {
    SearchTargetNames names = pRequest.getSearchTargetNames();
    String name = names.getSearchEnvironmentName();
    Environment environment = name == null || name.length() == 0
      ? mEnvironments.values().iterator().next() : mEnvironments.get(name);
    List<PartitionEngine> partitions = new ArrayList<PartitionEngine>();
    if (environment != null) {
      names.setSearchEnvironmentName(environment.mName);
      names.setSearchEnvironmentId(environment.mId);
      List<String> ids = new ArrayList<String>();
      for (PartitionEngine partition : environment.mPartitions) {
        List included = names.getLogicalPartitionNames();
        List excluded = names.getExcludeLogicalPartitionNames();
        if ((included == null || included.isEmpty() || included.contains(partition.getName()))
            && (excluded == null || !excluded.contains(partition.getName()))
            && (names.getPhysicalPartitionId() == null
                || names.getPhysicalPartitionId().equals(partition.getPartitionId()))) {
          partitions.add(partition);
          ids.add(partition.getPartitionId());
        }
      }
      names.setLogicalPartitionIds(ids);
    }
    return partitions;
  }

  /**
   * Runs a request on the partitions it goes to and returns the response: the one
   * partition's, or the merge of several. A request that can't be routed, because
   * it is incomplete or its environment is unknown, is refused with a
   * RemoteException that carries the reason; an answer that can't be read or
   * merged gives a response that holds the error.
   */
  private SearchResponse run(SearchRequest pRequest, List<PartitionEngine> pPartitions) throws RemoteException {
    if (pPartitions.isEmpty()) {
      throw new RemoteException("No partition of search environment '" + pRequest.getSearchEnvironmentName()
                                + "' to search");
    }
    if (pRequest.getRequestIdentifier() == null) {
      pRequest.setRequestIdentifier("rq-" + mRequestCount.incrementAndGet());
    }
    pRequest.setMultiPartitionSearch(pPartitions.size() > 1);
    String command;
    try {
      command = pRequest.toXML();
    }
    catch (IncompleteCommandException e) {
      throw new RemoteException("Unable to route the request", e);
    }
    SearchResponse response;
    try {
      List<SearchResponse> responses = new ArrayList<SearchResponse>();
      for (PartitionEngine partition : pPartitions) {
        long start = System.nanoTime();
        String answer = partition.answer(command);
        SearchEngineResponse engineResponse = engineResponse(partition, answer);
        engineResponse.setResponseTimeMs((System.nanoTime() - start) / 1e6);
        if (answer.startsWith("<error>")) {
          engineResponse.setError(new SearchEngineError("unsupported", ErrorCategory.QUERY_FAILURE,
                                                        partition.getGUID(), answer));
        }
        responses.add(fill(pRequest, (SearchResponse) pRequest.processResponse(engineResponse)));
      }
      response = responses.size() == 1 ? responses.get(0) : pRequest.merge(responses);
    }
    catch (RoutingException e) {
      response = failure(pRequest, e);
    }
    SearchEngineResponse engineResponse = response.getSearchEngineResponse();
    if (engineResponse != null && engineResponse.getXmlResponse().length() == 0) {
      engineResponse.setXmlResponse(engineResponse.getXmlResponseDecoded());
    }
    return fill(pRequest, response);
  }

  /**
   * Fills in what only the routing server knows of a response: the request's
   * target names with the environment id, its identifier, and its chain token,
   * which the first request of a chain takes from its identifier.
   * @return the response
   */
  private static SearchResponse fill(SearchRequest pRequest, SearchResponse pResponse) {
    pResponse.setSearchTargetNames(pRequest.getSearchTargetNames());
    pResponse.setRequestIdentifier(pRequest.getRequestIdentifier());
    pResponse.setRequestChainToken(pRequest.getRequestChainToken() != null
                                   ? pRequest.getRequestChainToken() : pRequest.getRequestIdentifier());
    return pResponse;
  }

  /**
   * Return the engine response of a partition's answer.
   */
  private static SearchEngineResponse engineResponse(PartitionEngine pPartition, String pAnswer) {
    SearchEngineResponse engineResponse = new SearchEngineResponse();
    engineResponse.setXmlResponse(pAnswer);
    engineResponse.setXmlResponseDecoded(pAnswer);
    engineResponse.setPhysicalPartitionId(pPartition.getPartitionId());
    engineResponse.setPhysicalPartitionGUID(pPartition.getGUID());
    return engineResponse;
  }

  /**
   * Return the response of a request that failed, which holds the error.
   */
  private SearchResponse failure(SearchRequest pRequest, RoutingException pException) throws RemoteException {
    PartitionEngine any = mPartitions.values().iterator().next();
    SearchEngineResponse engineResponse = engineResponse(any, "");
    engineResponse.setError(new SearchEngineError(pException.getClass().getSimpleName(), ErrorCategory.QUERY_FAILURE,
                                                  null, pException.getMessage()));
    try {
      return (SearchResponse) pRequest.processResponse(engineResponse);
    }
    catch (RoutingException e) {
      throw new RemoteException("Unable to answer the request", e);
    }
  }

  //-------------------------------------
  // SearchService

  public QueryRequest.Response search(QueryRequest pIn) throws RemoteException {
    return (QueryRequest.Response) run(pIn, route(pIn));
  }

  public TreeQueryRequest.Response search(TreeQueryRequest pIn) throws RemoteException {
    return (TreeQueryRequest.Response) run(pIn, route(pIn));
  }

  public TypeAheadRequest.Response search(TypeAheadRequest pIn) throws RemoteException {
    return (TypeAheadRequest.Response) run(pIn, route(pIn));
  }

  public BrowseRequest.Response search(BrowseRequest pIn) throws RemoteException {
    return (BrowseRequest.Response) run(pIn, route(pIn));
  }

  public CategorizeRequest.Response search(CategorizeRequest pIn) throws RemoteException {
    return (CategorizeRequest.Response) run(pIn, route(pIn));
  }

  public SimilarDocsRequest.Response search(SimilarDocsRequest pIn) throws RemoteException {
    return (SimilarDocsRequest.Response) run(pIn, route(pIn));
  }

  public StructuredQueryRequest.Response search(StructuredQueryRequest pIn) throws RemoteException {
    return (StructuredQueryRequest.Response) run(pIn, route(pIn));
  }

  /**
   * Views a document: the partition whose GUID is the document's content id, or
   * else the first partition that holds the document, answers.
   */
  public ViewDocumentRequest.Response search(ViewDocumentRequest pIn) throws RemoteException {
    List<PartitionEngine> partitions = route(pIn);
    ViewDocumentRequest.Response response = null;
    for (PartitionEngine partition : partitions) {
      String contentId = pIn.getDocument() != null ? pIn.getDocument().getContentId() : null;
      if (contentId == null || contentId.equals(partition.getGUID())) {
        List<PartitionEngine> one = new ArrayList<PartitionEngine>();
        one.add(partition);
        response = (ViewDocumentRequest.Response) run(pIn, one);
        if (response.getDocumentText() != null || response.getDocument() != null) {
          return response;
        }
      }
    }
    return response != null ? response : (ViewDocumentRequest.Response) run(pIn, partitions);
  }

  public SearchResponse search(InspectRequest pIn) throws RemoteException {
    return run(pIn, route(pIn));
  }

  /**
   * Return the environments, with their partitions.
   */
  public Collection getSearchEnvironmentTargets() {
    List<SearchEnvironmentTarget> targets = new ArrayList<SearchEnvironmentTarget>();
    for (Environment environment : mEnvironments.values()) {
      SearchEnvironmentTarget target = new SearchEnvironmentTarget();
      target.setEnvironmentName(environment.mName);
      List<SearchEnvironmentTarget.LogicalPartitionInfo> infos =
        new ArrayList<SearchEnvironmentTarget.LogicalPartitionInfo>();
      for (PartitionEngine partition : environment.mPartitions) {
        SearchEnvironmentTarget.LogicalPartitionInfo info = new SearchEnvironmentTarget.LogicalPartitionInfo();
        info.setLogicalPartitionName(partition.getName());
        info.setContentLabel(partition.getContentLabel());
        infos.add(info);
      }
      target.setLogicalPartitionInfos(infos);
      targets.add(target);
    }
    return targets;
  }

  public synchronized boolean isLiveIndexingSupported(String pTarget) {
    return Boolean.TRUE.equals(mLiveIndexing.get(pTarget));
  }

  public synchronized void setLiveIndexingSupported(String pTarget, boolean pFlag) {
    mLiveIndexing.put(pTarget, Boolean.valueOf(pFlag));
  }

  public synchronized boolean isLiveSearchingSupported(String pTarget) {
    return Boolean.TRUE.equals(mLiveSearching.get(pTarget));
  }

  public synchronized void setLiveSearchingSupported(String pTarget, boolean pFlag) {
    mLiveSearching.put(pTarget, Boolean.valueOf(pFlag));
  }

  //-------------------------------------
  // Running

  /**
   * Exports the server and binds it in a registry that it creates on the loopback
   * address.
   * @param pPort the registry's port
   * @param pName the name to bind the server under
   * @throws RemoteException when the registry or the server can't be exported
   */
  public void start(int pPort, String pName) throws RemoteException {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    LoopbackSocketFactory sockets = new LoopbackSocketFactory();
    mRegistry = LocateRegistry.createRegistry(pPort, null, sockets);
    SearchService stub = (SearchService) UnicastRemoteObject.exportObject(this, 0, null, sockets);
    mRegistry.rebind(pName, stub);
  }

  /**
   * Unbinds and unexports the server and its registry.
   */
  public void stop() throws NoSuchObjectException {
    UnicastRemoteObject.unexportObject(this, true);
    UnicastRemoteObject.unexportObject(mRegistry, true);
  }

  /**
   * Starts a server. The arguments are the registry's port (else the setting
   * routing.port, else 1099) and the name to bind the server under.
   */
  public static void main(String[] pArgs) throws Exception {
    int port = pArgs.length > 0 ? Integer.parseInt(pArgs[0])
                                : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT).intValue();
    String name = pArgs.length > 1 ? pArgs[1] : DEFAULT_NAME;
    new RoutingServer().start(port, name);
    System.out.println("Routing server bound at rmi://localhost:" + port + "/" + name);
  }
}
