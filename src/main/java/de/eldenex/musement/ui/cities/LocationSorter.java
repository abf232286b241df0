/*
 * Orders cities by their distance from one fixed location, nearest first, comparing distances
 * rounded to whole metres.
 */
package de.eldenex.musement.ui.cities;

import android.location.Location;

import de.eldenex.musement.data.model.City;

import java.util.Comparator;

class LocationSorter implements Comparator<City> {

	private final Location mLocation;

	/**
	 * These scratch locations are overwritten on every compare call, so one instance must not
	 * serve two sorts at once.
	 */
	private final Location mLocLHs = new Location("Default");
	private final Location mLocRHs = new Location("Default");

	LocationSorter(Location location) {
		mLocation = location;
	}

	@Override
	public int compare(City city1, City city2) {
		mLocLHs.setLatitude(city1.getLatitude());
		mLocLHs.setLongitude(city1.getLongitude());

		mLocRHs.setLatitude(city2.getLatitude());
		mLocRHs.setLongitude(city2.getLongitude());

		final float lhsDistance = mLocation.distanceTo(mLocLHs);
		final float rhsDistance = mLocation.distanceTo(mLocRHs);

		// Example: 1499.6 m and 1500.4 m both round to 1500 and compare as equal.
		return compare(Math.round((double) lhsDistance), Math.round((double) rhsDistance));
	}

	public int compare(long x, long y) {
		return (x < y) ? -1 : ((x == y) ? 0 : 1);
	}
}
