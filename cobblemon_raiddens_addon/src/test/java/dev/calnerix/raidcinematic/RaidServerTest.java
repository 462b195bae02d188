/*
 * Server-side tests for the raid addon. They cover config and lang files written at init(), the
 * optional 1.0.0 payload registrations, and the server's answer to a request to open team select.
 * They also cover how a chosen team is cleaned, stored and used once by RaidBuilder. Packets sent
 * with PacketDistributor.sendToServer loop back, so an answer shows up as the open screen's texts
 * through screenTexts(). Each test moves the player to its own x range with at() so crystals from
 * one test do not stand next to another's.
 */
package dev.calnerix.raidcinematic;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidBuilder;
import dev.calnerix.raidcinematic.config.RaidCinematicConfig;
import dev.calnerix.raidcinematic.config.RaidCinematicLang;
import dev.calnerix.raidcinematic.network.packets.*;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import static dev.calnerix.raidcinematic.RaidWorld.*;
import static org.junit.jupiter.api.Assertions.*;

class RaidServerTest {
    private static final Path CONFIG = Path.of("config", "cobblemon-raiddens-addon.json");
    private static final Path LANG = Path.of("config", "cobblemon-raiddens-addon-lang.json");

    @Test
    void startUpWritesConfigAndLangWithDefaultsAndKeepsFileValues() throws Exception {
        dev();
        // Both files are deleted so init() has to write them with every default.
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(LANG);
        RaidCinematic.init();
        assertTrue(Files.readString(CONFIG).contains("\"silhouetteEnabled\": true"));
        assertTrue(Files.readString(LANG).contains("\"screen.raidcinematic.team.start\": \"Start Raid\""));

        // Partial files: silhouetteEnabled false is kept, and every key missing from either file
        // is added back.
        Files.writeString(CONFIG, "{\"silhouetteEnabled\": false}");
        Files.writeString(LANG, "{\"screen.raidcinematic.team.players\": \"%d of %d\"}");
        RaidCinematic.init();
        assertFalse(RaidCinematicConfig.get().silhouetteEnabled);
        assertTrue(Files.readString(CONFIG).contains("\"teamSelectEnabled\": true"));
        assertTrue(Files.readString(LANG).contains("\"Leave\""));
        // Integer arguments fill the file's template. With strings, "%d" cannot format, so the raw
        // template is returned. An unknown key returns the key itself.
        assertEquals("2 of 4", text("screen.raidcinematic.team.players", 2, 4));
        assertEquals("%d of %d", text("screen.raidcinematic.team.players", "two", "four"));
        assertEquals("no.such.key", text("no.such.key"));

        // An unparsable config and an empty lang file both fall back to defaults, so silhouettes
        // are on and the built-in "%d/%d players" template is back.
        Files.writeString(CONFIG, "{broken");
        Files.writeString(LANG, "");
        RaidCinematic.init();
        assertTrue(RaidCinematicConfig.get().silhouetteEnabled);
        assertEquals("2/4 players", text("screen.raidcinematic.team.players", 2, 4));

        // A lang file that does not parse is left as it is, its translations kept for the user to mend.
        Files.writeString(LANG, "{\"screen.raidcinematic.team.start\": \"Go\",");
        RaidCinematic.init();
        assertEquals("Start Raid", text("screen.raidcinematic.team.start"));
        assertTrue(Files.readString(LANG).contains("\"Go\""));
    }

    private static String text(String key, Object... args) {
        return RaidCinematicLang.get(key, args).getString();
    }

    @Test
    void payloadsAreRegisteredOptionalAtVersion100() {
        dev();
        for (PayloadRegistrar.Registration r : List.of(PayloadRegistrar.TO_SERVER.get(OpenTeamSelectPacket.ID),
                PayloadRegistrar.TO_SERVER.get(SelectTeamPacket.ID), PayloadRegistrar.TO_CLIENT.get(TeamSelectInfoPacket.ID))) {
            // Each of the three payloads is optional and at version 1.0.0.
            assertTrue(r.optional() && r.version().equals("1.0.0"));
        }
    }

    @Test
    void openRequestNextToActiveCrystalIsAnsweredWithTheBossValues() {
        // The player stands 2 blocks from the crystal, close enough for an answer.
        ServerPlayer dev = at(1002);
        BlockPos pos = new BlockPos(1000, 64, 0);
        crystal(dev.level(), pos, boss("charizard", 3, 4, 2, true), true);
        PacketDistributor.sendToServer(new OpenTeamSelectPacket(pos));
        // Party size 3, max players 4 and 2 shared lives give "Up to 3 Pokémon", "2 faints
        // (shared)" and "0/4 players".
        assertTrue(screenTexts().containsAll(List.of("Up to 3 Pokémon", "2 faints (shared)", "0/4 players")), screenTexts()::toString);

        crystal(dev.level(), pos, boss("charizard", null, null, null, null), true);
        PacketDistributor.sendToServer(new OpenTeamSelectPacket(pos));
        // With every rule null the screen shows a party of 6, one faint and one player.
        assertTrue(screenTexts().containsAll(List.of("Up to 6 Pokémon", "1 faint allowed", "0/1 players")), screenTexts()::toString);
    }

    @Test
    void openRequestFailingAnyCheckGetsNoAnswer() {
        // 20 blocks from the crystal, this first request is refused for distance; the player then
        // moves 1 block away for the remaining checks.
        ServerPlayer dev = at(1120);
        BlockPos pos = new BlockPos(1100, 64, 0);
        RaidBoss boss = boss("moltres", 3, 4, 1, false);
        crystal(dev.level(), pos, boss, true);
        assertNoAnswer(pos);
        at(1101);
        // Each check replaces the crystal at the same position: inactive, then no boss, then one
        // this player already cleared.
        crystal(dev.level(), pos, boss, false);
        assertNoAnswer(pos);
        crystal(dev.level(), pos, null, true);
        assertNoAnswer(pos);
        crystal(dev.level(), pos, boss, true).addClear(dev);
        assertNoAnswer(pos);
        RaidCrystalBlockEntity limited = crystal(dev.level(), pos, boss, true);
        // With max clears 1 and another player's clear recorded, the raid is closed to this
        // player.
        limited.setMaxClears(1);
        limited.addClear(new ServerPlayer(dev.server, dev.serverLevel(), "Other"));
        assertNoAnswer(pos);
        // No crystal is above the position, so the request for that block goes unanswered.
        assertNoAnswer(pos.above());
    }

    private static void assertNoAnswer(BlockPos pos) {
        PacketDistributor.sendToServer(new OpenTeamSelectPacket(pos));
        assertEquals(List.of(), screenTexts());
    }

    @Test
    void chosenTeamIsCleanedStoredAndBuiltInOrderCappedOnce() {
        ServerPlayer dev = at(1200);
        RaidBoss boss = boss("mewtwo", 2, 4, 1, false);
        RaidCrystalBlockEntity crystal = crystal(dev.level(), new BlockPos(1200, 64, 0), boss, true);
        // party 3, an unknown UUID, party 2, party 3 again and party 0 become [party 3, party 2].
        // The unknown id and the repeat are dropped, and party 0 falls past the party size of 2.
        select(crystal, PARTY.get(3).getUuid(), UUID.randomUUID(), PARTY.get(2).getUuid(), PARTY.get(3).getUuid(), PARTY.get(0).getUuid());
        // Selecting a team also adds the player to the raid.
        assertEquals(1, crystal.getPlayerCount());
        assertEquals(List.of(PARTY.get(3), PARTY.get(2)), team(dev, crystal, boss));
        // The first build consumed the stored team, so this build falls back to the party's first
        // two.
        assertEquals(PARTY.subList(0, 2), team(dev, crystal, boss));

        // An empty choice removes what was kept; so does a raid the player could not join.
        TeamSelectionStore.put(dev.getUUID(), crystal.getUuid(), List.of(PARTY.get(3).getUuid()));
        // An empty selection removes the stored team put just above, so the build again uses the
        // party's first two.
        select(crystal);
        assertEquals(PARTY.subList(0, 2), team(dev, crystal, boss));
        boss.setRules(2, 1, 1, false);
        RaidCrystalBlockEntity full = crystal(dev.level(), new BlockPos(1201, 64, 0), boss, true);
        // With max players 1 and one player already in, this player's select cannot join, and the
        // earlier stored choice is removed as well.
        full.getPlayers().add(UUID.randomUUID());
        TeamSelectionStore.put(dev.getUUID(), full.getUuid(), List.of(PARTY.get(3).getUuid()));
        select(full, PARTY.get(2).getUuid());
        assertNull(TeamSelectionStore.consumeForRaid(dev.getUUID(), full.getUuid()));
    }

    @Test
    void buildKeepsAtLeastOneKeepsAllWithoutPartySizeAndIgnoresOtherRaids() {
        ServerPlayer dev = at(1400);
        RaidBoss boss = boss("zapdos", 0, 4, 1, false);
        RaidCrystalBlockEntity crystal = crystal(dev.level(), new BlockPos(1400, 64, 0), boss, true);
        // Party size 0: the empty selection joins the raid, and the build below still keeps the
        // first chosen Pokemon.
        select(crystal);
        List<UUID> chosen = List.of(PARTY.get(1).getUuid(), PARTY.get(0).getUuid());
        TeamSelectionStore.put(dev.getUUID(), crystal.getUuid(), chosen);
        assertEquals(List.of(PARTY.get(1)), team(dev, crystal, boss));

        // With no party size every chosen Pokemon is kept, in chosen order.
        boss.setRules(null, 4, 1, false);
        TeamSelectionStore.put(dev.getUUID(), crystal.getUuid(), chosen);
        assertEquals(List.of(PARTY.get(1), PARTY.get(0)), team(dev, crystal, boss));

        UUID otherRaid = UUID.randomUUID();
        TeamSelectionStore.put(dev.getUUID(), otherRaid, chosen);
        // A team stored for another raid is ignored here, so the full party is used, and that
        // raid's entry is still there to consume.
        assertEquals(PARTY, team(dev, crystal, boss));
        assertEquals(chosen, TeamSelectionStore.consumeForRaid(dev.getUUID(), otherRaid));
    }

    private static ServerPlayer at(int x) {
        ServerPlayer dev = dev();
        // y 65 is one block above the crystals at y 64.
        dev.setPos(x, 65, 0);
        return dev;
    }

    private static void select(RaidCrystalBlockEntity crystal, UUID... chosen) {
        PacketDistributor.sendToServer(new SelectTeamPacket(crystal.getBlockPos(), List.of(chosen)));
    }

    private static List<Pokemon> team(ServerPlayer dev, RaidCrystalBlockEntity crystal, RaidBoss boss) {
        // Builds the raid team against the boss entity the crystal spawned and maps back to the
        // party Pokemon, in team order.
        return RaidBuilder.build(dev, bossEntity(dev.level(), crystal), null, boss).getTeam().stream()
                .map(BattlePokemon::getOriginalPokemon).toList();
    }

    /** Each packet's codec is already crossed by the loopback above; here a bad count is refused. */
    @Test
    void teamSizeAboveSixOrBelowZeroIsRefusedWhileDecoding() {
        // 7 is above the limit of six and -1 below zero; seven UUIDs follow so the buffer has
        // enough bytes and only the count can cause the failure.
        for (int count : new int[]{7, -1}) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            buf.writeBlockPos(BlockPos.ZERO).writeVarInt(count);
            for (int i = 0; i < 7; i++) buf.writeUUID(UUID.randomUUID());
            assertThrows(DecoderException.class, () -> SelectTeamPacket.CODEC.decode(buf));
        }
    }
}
