/*
 * Holds one pending team choice per player, tagged with its raid id, in a shared concurrent map; a
 * lookup for that same raid hands the team back once and drops it.
 */
package dev.calnerix.raidcinematic.server;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TeamSelectionStore {
	private record Selection(UUID raidId, List<UUID> team) {
	}

	private static final Map<UUID, Selection> SELECTIONS = new ConcurrentHashMap<>();

	private TeamSelectionStore() {
	}

	public static void put(UUID player, UUID raidId, List<UUID> chosen) {
		// A new choice replaces any earlier one for this player; List.copyOf rejects null lists or
		// elements.
		SELECTIONS.put(player, new Selection(raidId, List.copyOf(chosen)));
	}

	public static List<UUID> consumeForRaid(UUID player, UUID raidId) {
		if (raidId == null) {
			return null;
		}

		Selection sel = SELECTIONS.get(player);
		// A choice made for another raid stays stored and yields null.
		if (sel == null || !raidId.equals(sel.raidId())) {
			return null;
		}

		SELECTIONS.remove(player);
		return sel.team();
	}

	public static void remove(UUID player) {
		SELECTIONS.remove(player);
	}
}
