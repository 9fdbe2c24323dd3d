// Stand-in for the server API.
package org.bukkit.inventory;

public class ItemStack {
	
	private String type;
	private int amount;
	
	private ItemStack() {
	}
	
	public ItemStack(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}
	
	@Override
	public String toString() {
		// Bukkit's text is ItemStack{TYPE x N} instead.
		return type + " x" + amount;
	}
}
