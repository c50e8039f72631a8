package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings (the AMap SDK is not served here): which map controls show.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
