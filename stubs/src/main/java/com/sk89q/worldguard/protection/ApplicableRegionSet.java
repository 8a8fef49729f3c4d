// Stand-in for the WorldGuard 6 API: only the members the plugin calls.
package com.sk89q.worldguard.protection;

import java.util.List;

public class ApplicableRegionSet {
	private final List<String> ids;

	public ApplicableRegionSet(List<String> ids) { this.ids = ids; }

	public int size() { return ids.size(); }

	@Override
	public String toString() { return ids.toString(); }
}
