package adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in, not an ad network's code: what every network stand-in in stubs/ shares. A request is
 * logged and answered on the main looper, with the ads that it builds, or with an error when its
 * unit id is empty or null. Answers come at once, so no timeout given with a request elapses.
 */
public final class StandIn {
    public static final int ERROR_NO_UNIT_ID = 40004;

    public interface Listener<T> {
        void onLoad(T ads);

        void onError(int code, String msg);
    }

    public interface Builder<T> {
        T build();
    }

    /**
     * A plain ad of a kind that the project only hands on; it carries its request.
     */
    public static final class Ad {
        public final String network;
        public final String kind;
        public final String unitId;

        public Ad(String network, String kind, String unitId) {
            this.network = network;
            this.kind = kind;
            this.unitId = unitId;
        }
    }

    private StandIn() {
    }

    /**
     * Answers with count ads (at least one), each made by builder.
     */
    public static <T> void request(String network, String kind, String appId, final String unitId, final int count,
                                   final Builder<T> builder, final Listener<List<T>> listener) {
        Log.i("StandIn", network + " " + kind + " unit=" + unitId + " app=" + appId + " count=" + count);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onError(ERROR_NO_UNIT_ID, "no unit id");
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(count, 1); i++) {
                    ads.add(builder.build());
                }
                listener.onLoad(ads);
            }
        });
    }

    /**
     * Answers with count plain ads of the given kind.
     */
    public static void request(final String network, final String kind, String appId, final String unitId, int count,
                               Listener<List<Ad>> listener) {
        request(network, kind, appId, unitId, count, new Builder<Ad>() {
            @Override
            public Ad build() {
                return new Ad(network, kind, unitId);
            }
        }, listener);
    }
}
