/*
 * Tower entry with name, area and coordinates as strings, all set in the constructor and read only
 * through getters.
 */
package com.lorvadex.au.activity;

public class TowerBean {
	private String nameOfTower, areaOfTower, latOfTower, lonOfTower;

	public TowerBean(String nameOfTower, String areaOfTower, String latOfTower,
			String lonOfTower) {
		this.nameOfTower = nameOfTower;
		this.areaOfTower = areaOfTower;
		this.latOfTower = latOfTower;
		this.lonOfTower = lonOfTower;
	}

	public String getNameOfTower() {
		return nameOfTower;
	}

	public String getAreaOfTower() {
		return areaOfTower;
	}

	public String getLatOfTower() {
		return latOfTower;
	}

	public String getLonOfTower() {
		return lonOfTower;
	}

}
