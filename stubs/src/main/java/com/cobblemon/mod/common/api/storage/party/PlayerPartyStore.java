// Stand-in for Cobblemon's PlayerPartyStore: a player's party, in slot order.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final List<Pokemon> slots = new ArrayList<>();

    public boolean add(Pokemon pokemon) {
        return slots.size() < 6 && slots.add(pokemon);
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return slots.iterator();
    }
}
