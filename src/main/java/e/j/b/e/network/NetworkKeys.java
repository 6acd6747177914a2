/*
 * String keys for weak-network values and a close entry.
 */
package e.j.b.e.network;

public interface NetworkKeys {

    String WEAK_NET = "weak_net";

    String NET_WEAK_TIMES = "net_weak_times";

    String CLOSE = "close";
}
