package me.arvin.teleportp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RequestTest extends PluginHarness {
	@BeforeClass
	public static void up() {
		start();
	}

	/** /tpa shows the JSON buttons; accepted, the requester goes to the receiver through the countdown. */
	@Test
	public void tpaAccept() {
		join("ta", "tpa");
		join("tb", "tpaccept");
		assertHas(run("move tb 20 64 20", "ta /tpa tb"), "[ta] [Teleport+] Request sent to tb.", "[tb] [Teleport+] ta wants to teleport to you.",
				"[tb] Click to [ACCEPT] [click: /tpaccept] [hover: Accept the request]", "[tb] Click to [DENY] [click: /tpdeny] [hover: Deny the request]");
		String out = runSeconds(4, "tb /tpaccept");
		assertHas(out, "[ta] [Teleport+] tb accepted your request.", "[tb] [Teleport+] You accepted the request of ta.",
				"[ta title]  | Teleporting in 3...", "[ta] teleported to world 20 64 20");
		assertLacks(out, "[tb] teleported");
	}

	/** /tpahere accepted sends the receiver to the requester. */
	@Test
	public void tpahereAccept() {
		join("ha", "tpahere");
		join("hb", "tpaccept");
		assertHas(run("move ha -30 64 10", "ha /tpahere hb"), "[ha] [Teleport+] Request sent to hb.", "[hb] [Teleport+] ha wants you to teleport to them.",
				"[hb] Click to [ACCEPT] [click: /tpaccept]");
		String out = runSeconds(4, "hb /tpaccept");
		assertHas(out, "[ha] [Teleport+] hb accepted your request.", "[hb] teleported to world -30 64 10");
		assertLacks(out, "[ha] teleported");
	}

	/** /tpdeny tells both, moves nobody and ends the request. */
	@Test
	public void deny() {
		join("da", "tpa");
		join("db", "tpdeny", "tpaccept");
		run("move db 40 64 0", "da /tpa db");
		String out = runSeconds(4, "db /tpdeny");
		assertHas(out, "[da] [Teleport+] db denied your request.", "[db] [Teleport+] You denied the request of da.");
		assertLacks(out, "[da] teleported");
		assertLacks(out, "[db] teleported");
		assertHas(run("db /tpaccept"), "[db] [Teleport+] You have no pending request.");
	}

	/** A request runs out after Request.Timeout (60 s); a later /tpaccept finds nothing. */
	@Test
	public void timeout() {
		join("xa", "tpa");
		join("xb", "tpaccept");
		run("move xb 0 64 40", "xa /tpa xb");
		// 60 s is 1200 ticks, so at 1199 the request is still pending.
		assertLacks(run("tick 1199"), "to xb ran out");
		assertHas(run("tick 1"), "[xa] [Teleport+] Your request to xb ran out.", "[xb] [Teleport+] The request of xa ran out.");
		String out = runSeconds(4, "xb /tpaccept");
		assertHas(out, "[xb] [Teleport+] You have no pending request.");
		assertLacks(out, "[xa] teleported");
	}

	/** Refusals (permission, usage, unknown, self, console); a newer request replaces the older one and its timer. */
	@Test
	public void requestRules() {
		join("ra", "tpa", "tpahere");
		join("rb");
		join("rc", "tpaccept");
		join("rd", "tpa");
		String out = run("rb /tpa ra", "rb /tpahere ra", "rb /tpaccept", "rb /tpdeny", "rb /tptoggle", "ra /tpa", "ra /tpahere", "ra /tpa nobody",
				"ra /tpa ra", "rc /tpaccept now", "/tpa ra");
		// rb lacks all five permissions, so each of its five commands is refused.
		assertEquals(5, count(out, "[rb] [Teleport+] You do not have permission to do that."));
		assertHas(out, "[ra] [Teleport+] Usage: /tpa <player>", "[ra] [Teleport+] Usage: /tpahere <player>", "[ra] [Teleport+] That player is not online.",
				"[ra] [Teleport+] You cannot teleport to yourself.", "[rc] [Teleport+] Usage: /tpaccept", "[console] [Teleport+] Only players can use this command.");
		// rd's /tpa reaches rc after ra's /tpahere and replaces it.
		run("move rc 60 64 0", "ra /tpahere rc", "rd /tpa rc");
		out = runSeconds(4, "rc /tpaccept");
		assertHas(out, "[rd] [Teleport+] rc accepted your request.", "[rd] teleported to world 60 64 0");
		// The replaced request sends nothing to ra.
		assertLacks(out, "[ra]");
		assertLacks(out, "[rc] teleported");
		// The replaced request's timer is gone too: after 1200 ticks rc hears nothing.
		assertLacks(run("tick 1200"), "[rc]");
	}

	/** Accepting while the one to move is in a countdown tells them so instead of starting a second one that is lost. */
	@Test
	public void acceptWhileTeleporting() {
		join("za", "tpa", "back", "coor");
		join("zb", "tpaccept");
		// /tp gives za a back spot. Then /tpa is sent and the /back countdown runs one second.
		run("move zb 70 64 0", "za /tp 5 64 5", "za /tpa zb", "za /back", "tick 20");
		// zb accepts while za's /back countdown is still running.
		assertHas(runSeconds(8, "zb /tpaccept"), "[za] [Teleport+] You are already teleporting.");
	}

	/** /tptoggle sets Lock: requests are refused with a message to the sender and not kept; toggling back allows them. */
	@Test
	public void toggle() {
		join("ga", "tpa", "tpahere");
		join("gb", "toggle", "tpaccept");
		assertHas(run("gb /tptoggle"), "[gb] [Teleport+] Refusing teleport requests: true");
		assertTrue(yml("PlayersData/" + server.player("gb").getUniqueId() + ".yml").getBoolean("Lock"));
		String out = run("ga /tpa gb", "ga /tpahere gb");
		assertEquals(2, count(out, "[ga] [Teleport+] That player refuses teleport requests."));
		assertLacks(out, "[gb]");
		assertHas(run("gb /tptoggle", "gb /tpaccept"), "[gb] [Teleport+] Refusing teleport requests: false", "[gb] [Teleport+] You have no pending request.");
		assertHas(run("ga /tpa gb"), "[gb] [Teleport+] ga wants to teleport to you.");
	}

	/** /back after /tp returns to the spot before it: at once for an op, after the countdown otherwise. */
	@Test
	public void backAfterTeleport() {
		// bo is made op before joining.
		run("op bo");
		join("bo");
		// /tp saves 10 64 10 as the spot for /back.
		run("move bo 10 64 10", "bo /tp 50 64 50");
		assertHas(run("bo /back"), "[bo] teleported to world 10 64 10");
		join("bn", "back", "coor");
		run("move bn 12 64 12", "bn /tp 30 64 30");
		// Three seconds are not enough. The fourth brings bn back.
		assertLacks(runSeconds(3, "bn /back"), "[bn] teleported");
		assertHas(runSeconds(1, "where bn"), "[bn where] world 30 64 30", "[bn] teleported to world 12 64 12");
	}

	/** With Teleport.Save Death Location, /back after dying returns to the death spot. */
	@Test
	public void backAfterDeath() {
		join("de", "back");
		// Dying at 40 64 40 saves that spot for /back.
		run("move de 40 64 40", "die de", "respawn de");
		assertHas(runSeconds(4, "de /back"), "[de] teleported to world 40 64 40");
	}

	/** /back refusals: no permission, arguments, already teleporting; with nothing saved it arrives in place. */
	@Test
	public void backRules() {
		join("ka");
		join("kb", "back", "coor");
		// The first /back starts a countdown, the second is refused, and the move to another block
		// ends the countdown.
		String out = run("ka /back", "kb /back x", "kb /tp 5 64 5", "kb /back", "kb /back", "move kb 9 64 9");
		assertHas(out, "[ka] [Teleport+] You do not have permission to do that.", "[kb] [Teleport+] Usage: /back",
				"[kb] [Teleport+] You are already teleporting.");
		// kc has no saved spot, so /back arrives where kc stands, at 3 64 3.
		assertHas(run("join kc", "op kc", "move kc 3 64 3", "kc /back"), "[kc] teleported to world 3 64 3");
	}
}
