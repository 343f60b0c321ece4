// Stand-in for the AMap location SDK (not served by the registry): a location fix with its province.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }
}
