package app.network;

/**
 * The network manager under the name that HttpRequests imports.
 */
public class NetworkManager extends network.NetworkManager {
}
