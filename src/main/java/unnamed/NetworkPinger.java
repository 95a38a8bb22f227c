/*
 * Resolves host by name when run and calls isReachable with a 500 ms timeout. The boolean result
 * and any exception, including a failed name lookup, are discarded.
 */
package unnamed;

import java.net.InetAddress;

/**
 * Checks once whether a host is reachable.
 * */
public class NetworkPinger implements Runnable {
    public final NetworkMonitor owner;
    public String host;
    
    public NetworkPinger(NetworkMonitor owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void run() {
        try {
            final InetAddress inet = InetAddress.getByName(host);
            inet.isReachable(500);
        } catch (Exception e) {
            // failures are ignored
        }

    }
}
