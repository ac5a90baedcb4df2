/*
 * Search result: a place name with latitude and longitude stored as strings.
 */
package com.lorvadex.au.activity;

public class SearchModel {
	public String name;
	public String lat,lon;
}
