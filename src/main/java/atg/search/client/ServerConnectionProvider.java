/*
 * Package-private contract for objects holding a ServerConnection that callers can read and
 * replace.
 */
package atg.search.client;

interface ServerConnectionProvider {

	public static String CLASS_VERSION =
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/ServerConnectionProvider.java#3 $$Change: 1174377 $";

	public ServerConnection getServerConnection();
	public void setServerConnection(ServerConnection pServerConnection);
}
