// Stand-in for Vault's economy provider: in-memory balances, set by the console line `money`.
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class StandInEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public void set(String name, double amount) { balances.put(name.toLowerCase(Locale.ROOT), amount); }
    public double get(String name) { return balances.getOrDefault(name.toLowerCase(Locale.ROOT), 0.0); }
    public boolean isEnabled() { return true; }
    public String getName() { return "StandInEconomy"; }
    public String format(double amount) { return CraftServer.fmt(amount); }
    public boolean hasAccount(OfflinePlayer p) { return true; }
    public double getBalance(OfflinePlayer p) { return get(p.getName()); }
    public boolean has(OfflinePlayer p, double amount) { return get(p.getName()) >= amount; }

    public EconomyResponse withdrawPlayer(OfflinePlayer p, double amount) {
        double b = get(p.getName());
        if (amount < 0) return new EconomyResponse(0, b, ResponseType.FAILURE, "Cannot withdraw negative funds");
        if (b < amount) return new EconomyResponse(0, b, ResponseType.FAILURE, "Insufficient funds");
        set(p.getName(), b - amount);
        return new EconomyResponse(amount, b - amount, ResponseType.SUCCESS, null);
    }

    public EconomyResponse depositPlayer(OfflinePlayer p, double amount) {
        double b = get(p.getName());
        if (amount < 0) return new EconomyResponse(0, b, ResponseType.FAILURE, "Cannot deposit negative funds");
        set(p.getName(), b + amount);
        return new EconomyResponse(amount, b + amount, ResponseType.SUCCESS, null);
    }
}
