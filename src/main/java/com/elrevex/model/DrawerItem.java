package com.elrevex.model;

/**
 * One navigation drawer entry; only its name is shown.
 */
public class DrawerItem {

	String itemName;

	public DrawerItem(String itemName) {
		this.itemName = itemName;
	}

	public String getItemName() {
		return itemName;
	}
}
