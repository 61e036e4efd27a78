package network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad networks' ad servers (tt, gdt, ks, ssp, noah, smb, adx). It is not the
 * networks' SDK: the network side puts ads in per unit id with fill(), and a load hands out those
 * of the asked kind, each once, or answers no fill. Nothing is made up here.
 */
public final class AdNetwork {
    public static final int NO_FILL = 20001;

    public interface LoadCallback<T> {
        void onLoad(List<T> ads);

        void onError(int code, String msg);
    }

    private static final Map<String, AdNetwork> NETWORKS = new HashMap<>();

    private final String name;
    private final Map<String, List<Object>> fills = new HashMap<>();
    /** The app id that the last load of this network went out with. */
    public String lastAppId;

    private AdNetwork(String name) {
        this.name = name;
    }

    public static synchronized AdNetwork of(String name) {
        AdNetwork network = NETWORKS.get(name);
        if (network == null) {
            network = new AdNetwork(name);
            NETWORKS.put(name, network);
        }
        return network;
    }

    /** Forgets every network's ads, as a new session of the ad servers would. */
    public static synchronized void reset() {
        NETWORKS.clear();
    }

    public synchronized void fill(String unitId, Object ad) {
        List<Object> ads = fills.get(unitId);
        if (ads == null) {
            ads = new ArrayList<>();
            fills.put(unitId, ads);
        }
        ads.add(ad);
    }

    /** Hands out up to count ads of the given kind that were put in for the unit id. */
    public <T> void load(String appId, String unitId, int count, Class<T> kind, LoadCallback<T> callback) {
        lastAppId = appId;
        List<T> ads = new ArrayList<>();
        synchronized (this) {
            List<Object> filled = fills.get(unitId);
            if (filled != null) {
                for (Iterator<Object> it = filled.iterator(); it.hasNext() && ads.size() < Math.max(count, 1); ) {
                    Object ad = it.next();
                    if (kind.isInstance(ad)) {
                        ads.add(kind.cast(ad));
                        it.remove();
                    }
                }
            }
        }
        if (ads.isEmpty()) {
            callback.onError(NO_FILL, name + " no fill for " + unitId);
        } else {
            callback.onLoad(ads);
        }
    }
}
