/*
 * Test helpers shared by RaidClientTest and RaidServerTest. dev() loads the game, gives the player
 * "Dev" a fixed party of four on both server and client, and closes any screen. boss() and
 * crystal() place configured raid crystals in a level. screenTexts() and click() read and press
 * the open screen's widgets the way a player would.
 */
package dev.calnerix.raidcinematic;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.util.IRaidAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import standin.StandInLoader;

import java.util.List;
import java.util.Set;

/** The game's part shared by the tests: the local player "Dev" with a party of four, crystals, the open screen. */
final class RaidWorld {
    /**
     * One block instance serves every crystal placed by the tests.
     */
    static final RaidCrystalBlock CRYSTAL_BLOCK = new RaidCrystalBlock();
    /**
     * Tests index this list, so the order bulbasaur, charmander, squirtle, pikachu is relied on.
     */
    static final List<Pokemon> PARTY = List.of(pokemon("bulbasaur"), pokemon("charmander"), pokemon("squirtle"), pokemon("pikachu"));

    static ServerPlayer dev() {
        StandInLoader.load();
        ServerPlayer dev = StandInLoader.player;
        // Only an empty party is filled, so calling dev() from every test does not add the four
        // again.
        if (!PlayerExtensionsKt.party(dev).iterator().hasNext()) {
            PARTY.forEach(PlayerExtensionsKt.party(dev)::add);
            // The client's copy of the party, as Cobblemon syncs it.
            CobblemonClient.INSTANCE.getStorage().getMyParty().getSlots().addAll(PARTY);
        }
        // Closing the screen makes screenTexts() start empty, which the no-answer checks rely on.
        Minecraft.getInstance().setScreen(null);
        return dev;
    }

    private static Pokemon pokemon(String species) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", species)));
        return pokemon;
    }

    /**
     * Boxed parameters let tests pass null for any rule, as the default-values test does.
     */
    static RaidBoss boss(String species, Integer partySize, Integer maxPlayers, Integer lives, Boolean shareLives) {
        RaidBoss boss = new RaidBoss();
        boss.setId(ResourceLocation.fromNamespaceAndPath("cobblemon_raid_dens", "boss_" + species));
        boss.setRules(partySize, maxPlayers, lives, shareLives);
        boss.setDisplay(ResourceLocation.fromNamespaceAndPath("cobblemon", species), Set.of());
        return boss;
    }

    static RaidCrystalBlockEntity crystal(Level level, BlockPos pos, RaidBoss boss, boolean active) {
        // Placing the block and then its entity replaces any crystal a test put at the same
        // position before.
        level.setBlock(pos, CRYSTAL_BLOCK.defaultBlockState(), 3);
        RaidCrystalBlockEntity crystal = new RaidCrystalBlockEntity(pos, CRYSTAL_BLOCK.defaultBlockState());
        crystal.setRaidBoss(boss);
        crystal.setActive(active);
        level.setBlockEntity(crystal);
        return crystal;
    }

    /** The boss the crystal's raid spawned. */
    static PokemonEntity bossEntity(Level level, RaidCrystalBlockEntity crystal) {
        // Finds the spawned boss by the raid id on the entity; orElseThrow fails the test when no
        // boss was spawned.
        return (PokemonEntity) level.getEntities().stream()
                .filter(e -> e instanceof IRaidAccessor a && crystal.getUuid().equals(a.crd_getRaidId()))
                .findFirst().orElseThrow();
    }

    /** Every text of the open screen, labels and buttons alike; empty when no screen is open. */
    static List<String> screenTexts() {
        if (Minecraft.getInstance().screen == null) return List.of();
        // Every child is cast to AbstractWidget, which holds for the StringWidget labels and
        // Buttons that TeamSelectScreen adds.
        return Minecraft.getInstance().screen.children().stream().map(w -> ((AbstractWidget) w).getMessage().getString()).toList();
    }

    static void click(String text) {
        Button button = (Button) Minecraft.getInstance().screen.children().stream()
                .filter(w -> w instanceof Button b && b.getMessage().getString().equals(text)).findFirst().orElseThrow();
        // Presses inside the button's top-left corner with mouse button 0, the left button, so the
        // button's press action runs.
        Minecraft.getInstance().screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    private RaidWorld() {
    }
}
