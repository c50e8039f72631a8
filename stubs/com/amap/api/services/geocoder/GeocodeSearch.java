package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * Stand-in for AMap search's GeocodeSearch (the AMap search SDK is not served here). There is no
 * address data here: a reverse geocode answers, on the main thread with code 1000 (success), the
 * asked point's coordinates formatted as the address ("lat,lng") and an empty city.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        String text = String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(text, ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
