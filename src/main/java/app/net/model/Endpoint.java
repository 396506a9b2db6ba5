/*
 * Public, mutable host-and-port pair; toString places the host between decoded label text and a
 * quote, then adds the port and a closing brace.
 */
package app.net.model;

import static app.security.decode.StringDecoder2.decode;

public class Endpoint {
    public String host;
    public int port;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return decode(new byte[]{}, 158) + host + '\'' +
                decode(new byte[]{}, 79) + port + '}';
    }
}
