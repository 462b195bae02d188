// Stand-in for Cobblemon's ClientParty: the party slots the client knows.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class ClientParty {
    private final List<Pokemon> slots = new ArrayList<>();

    public List<Pokemon> getSlots() {
        return slots;
    }
}
