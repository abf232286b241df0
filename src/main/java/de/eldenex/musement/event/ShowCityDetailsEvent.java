/*
 * Carries one city id, set at construction and read back through getCityId.
 */
package de.eldenex.musement.event;

public class ShowCityDetailsEvent {

    private final long mCityId;

    public ShowCityDetailsEvent(long cityId) {

        this.mCityId = cityId;
    }

    public long getCityId() {

        return mCityId;
    }
}
