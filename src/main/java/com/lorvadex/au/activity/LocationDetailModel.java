/*
 * Holder for a location's coordinates, id and name.
 */
package com.lorvadex.au.activity;

public class LocationDetailModel {

	public double lat, lon;
	public int id;
	public String locationName;
}
