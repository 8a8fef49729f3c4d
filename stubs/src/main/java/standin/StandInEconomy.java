// Stand-in for Vault's economy provider: in-memory balances, set by the console line `money`.
package standin;

import java.util.*;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public void set(String name, double amount) { balances.put(name.toLowerCase(Locale.ROOT), amount); }
	public double get(String name) { return balances.getOrDefault(name.toLowerCase(Locale.ROOT), 0.0); }
	public double getBalance(OfflinePlayer p) { return get(p.getName()); }

	public EconomyResponse withdrawPlayer(OfflinePlayer p, double amount) {
		double b = get(p.getName());
		if (amount < 0) return new EconomyResponse(0, b, ResponseType.FAILURE, "Cannot withdraw negative funds");
		if (b < amount) return new EconomyResponse(0, b, ResponseType.FAILURE, "Insufficient funds");
		set(p.getName(), b - amount);
		return new EconomyResponse(amount, b - amount, ResponseType.SUCCESS, null);
	}
}
