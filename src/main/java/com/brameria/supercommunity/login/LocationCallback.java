/*
 * Receives a located city, either as latitude/longitude or as address text.
 */
package com.brameria.supercommunity.login;

public interface LocationCallback {
    void onCityLocated(double latitude, double longitude);

    void onCityLocated(String addressInfo);
}
