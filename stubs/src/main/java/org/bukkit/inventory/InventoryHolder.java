// Stand-in for the server API.
package org.bukkit.inventory;

public interface InventoryHolder {
}
