// Stand-in for the AMap location SDK (not served by the registry): hands a location request on to the platform LocationManager and Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable pending;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Refuses to build unless the privacy terms were shown and agreed to first. */
    public AMapLocationClient(Context context) {
        if (!privacyShown || !privacyAgreed) {
            throw new IllegalStateException("privacy terms not shown and agreed");
        }
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /** Delivers one location, from the last known fix, on the main thread. */
    @SuppressWarnings("deprecation")
    public void startLocation() {
        // Gives one location per call, from the platform's last known fix, whatever onceLocation
        // says; the AMap SDK locates afresh and keeps reporting unless onceLocation is set.
        stopLocation();
        pending = () -> {
            pending = null;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = null;
            for (String provider : manager.getProviders(false)) {
                fix = manager.getLastKnownLocation(provider);
                if (fix != null) break;
            }
            // With no fix the listener still gets a location, with no coordinates or province; the
            // SDK reports failures through an error code on the location.
            AMapLocation location = fix != null ? new AMapLocation(fix) : new AMapLocation("lbs");
            if (fix != null && option.needAddress) {
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        location.setProvince(addresses.get(0).getAdminArea());
                    }
                } catch (IOException e) {
                    // no province
                }
            }
            if (listener != null) listener.onLocationChanged(location);
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
    }

    public void onDestroy() {
        stopLocation();
    }
}
