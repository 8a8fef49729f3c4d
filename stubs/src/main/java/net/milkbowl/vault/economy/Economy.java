// Stand-in for the Vault economy API: only the members the plugin calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer player);
	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
