package dev.calnerix.raidcinematic;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidBuilder;
import dev.calnerix.raidcinematic.config.RaidCinematicConfig;
import dev.calnerix.raidcinematic.config.RaidCinematicLang;
import dev.calnerix.raidcinematic.network.packets.OpenTeamSelectPacket;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.network.packets.TeamSelectInfoPacket;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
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
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(LANG);
        RaidCinematic.init();
        assertTrue(Files.readString(CONFIG).contains("\"silhouetteEnabled\": true"));
        assertTrue(Files.readString(LANG).contains("\"screen.raidcinematic.team.start\": \"Start Raid\""));

        Files.writeString(CONFIG, "{\"silhouetteEnabled\": false}");
        Files.writeString(LANG, "{\"screen.raidcinematic.team.start\": \"Go!\"}");
        RaidCinematic.init();
        assertFalse(RaidCinematicConfig.get().silhouetteEnabled);
        assertTrue(RaidCinematicConfig.get().teamSelectEnabled);
        assertTrue(Files.readString(CONFIG).contains("\"teamSelectEnabled\": true"));
        assertEquals("Go!", RaidCinematicLang.get("screen.raidcinematic.team.start").getString());
        assertTrue(Files.readString(LANG).contains("\"screen.raidcinematic.team.leave\": \"Leave\""));

        Files.writeString(CONFIG, "{broken");
        Files.writeString(LANG, "");
        RaidCinematic.init();
        assertTrue(RaidCinematicConfig.get().silhouetteEnabled);
        assertEquals("Start Raid", RaidCinematicLang.get("screen.raidcinematic.team.start").getString());
    }

    @Test
    void langFormatsArgsShowsMissingKeyAndMalformedTemplateRaw() throws Exception {
        dev();
        assertEquals("2/4 players", RaidCinematicLang.get("screen.raidcinematic.team.players", 2, 4).getString());
        assertEquals("no.such.key", RaidCinematicLang.get("no.such.key").getString());
        Files.writeString(LANG, "{\"screen.raidcinematic.team.players\": \"%d of %d\"}");
        RaidCinematicLang.load();
        assertEquals("%d of %d", RaidCinematicLang.get("screen.raidcinematic.team.players", "a", "b").getString());
        Files.delete(LANG);
        RaidCinematicLang.load();
    }

    @Test
    void payloadsAreRegisteredOptionalAtVersion100() {
        dev();
        for (PayloadRegistrar.Registration r : List.of(PayloadRegistrar.TO_SERVER.get(OpenTeamSelectPacket.ID),
                PayloadRegistrar.TO_SERVER.get(SelectTeamPacket.ID), PayloadRegistrar.TO_CLIENT.get(TeamSelectInfoPacket.ID))) {
            assertTrue(r.optional());
            assertEquals("1.0.0", r.version());
        }
    }

    @Test
    void openRequestNextToActiveCrystalIsAnsweredWithTheBossValues() {
        ServerPlayer dev = dev();
        ServerLevel level = dev.serverLevel();
        BlockPos pos = new BlockPos(1000, 64, 0);
        crystal(level, pos, boss("charizard", 3, 4, 2, true), true);
        dev.setPos(1002, 64, 0);
        PacketDistributor.sendToServer(new OpenTeamSelectPacket(pos));
        assertTrue(screenTexts().containsAll(List.of("Up to 3 Pokémon", "2 faints (shared)", "0/4 players")), screenTexts()::toString);

        crystal(level, pos, boss("charizard", null, null, null, null), true);
        PacketDistributor.sendToServer(new OpenTeamSelectPacket(pos));
        assertTrue(screenTexts().containsAll(List.of("Up to 6 Pokémon", "1 faint allowed", "0/1 players")), screenTexts()::toString);
    }

    @Test
    void openRequestFailingAnyCheckGetsNoAnswer() {
        ServerPlayer dev = dev();
        ServerLevel level = dev.serverLevel();
        BlockPos pos = new BlockPos(1100, 64, 0);
        RaidBoss boss = boss("charizard", 3, 4, 1, false);
        dev.setPos(1120, 64, 0);
        crystal(level, pos, boss, true);
        assertNoAnswer(pos);
        dev.setPos(1101, 64, 0);
        crystal(level, pos, boss, false);
        assertNoAnswer(pos);
        crystal(level, pos, null, true);
        assertNoAnswer(pos);
        crystal(level, pos, boss, true).addClear(dev);
        assertNoAnswer(pos);
        RaidCrystalBlockEntity limited = crystal(level, pos, boss, true);
        limited.setMaxClears(1);
        limited.addClear(new ServerPlayer(dev.server, level, "Other"));
        assertNoAnswer(pos);
        assertNoAnswer(pos.above());
    }

    private static void assertNoAnswer(BlockPos pos) {
        PacketDistributor.sendToServer(new OpenTeamSelectPacket(pos));
        assertEquals(List.of(), screenTexts());
    }

    @Test
    void chosenTeamIsCleanedStoredAndBuiltInOrderCappedOnce() {
        ServerPlayer dev = dev();
        ServerLevel level = dev.serverLevel();
        BlockPos pos = new BlockPos(1200, 64, 0);
        RaidBoss boss = boss("mewtwo", 2, 4, 1, false);
        RaidCrystalBlockEntity crystal = crystal(level, pos, boss, true);
        dev.setPos(1200, 65, 0);
        UUID foreign = UUID.randomUUID();
        PacketDistributor.sendToServer(new SelectTeamPacket(pos,
                List.of(PARTY.get(3).getUuid(), foreign, PARTY.get(2).getUuid(), PARTY.get(3).getUuid(), PARTY.get(0).getUuid())));
        assertEquals(1, crystal.getPlayerCount());

        assertEquals(List.of(PARTY.get(3), PARTY.get(2)), team(dev, crystal, boss));
        assertEquals(List.of(PARTY.get(0), PARTY.get(1)), team(dev, crystal, boss));

        // An empty choice clears what was kept.
        TeamSelectionStore.put(dev.getUUID(), crystal.getUuid(), List.of(PARTY.get(3).getUuid()));
        PacketDistributor.sendToServer(new SelectTeamPacket(pos, List.of()));
        assertEquals(List.of(PARTY.get(0), PARTY.get(1)), team(dev, crystal, boss));
    }

    @Test
    void raidNotStartedKeepsNothing() {
        ServerPlayer dev = dev();
        ServerLevel level = dev.serverLevel();
        BlockPos pos = new BlockPos(1300, 64, 0);
        RaidBoss boss = boss("mew", 2, 1, 1, false);
        RaidCrystalBlockEntity crystal = crystal(level, pos, boss, true);
        ServerPlayer other = new ServerPlayer(dev.server, level, "Other");
        other.setPos(1300, 65, 0);
        new SelectTeamPacket(pos, List.of()).handleServer(other);
        dev.setPos(1300, 65, 0);
        PacketDistributor.sendToServer(new SelectTeamPacket(pos, List.of(PARTY.get(2).getUuid())));
        assertEquals(List.of(other.getUUID()), crystal.getPlayers());
        assertNull(TeamSelectionStore.consumeForRaid(dev.getUUID(), crystal.getUuid()));
    }

    @Test
    void buildCapsAtLeastOneKeepsAllWithoutPartySizeAndIgnoresOtherRaids() {
        ServerPlayer dev = dev();
        ServerLevel level = dev.serverLevel();
        dev.setPos(1400, 65, 0);
        RaidBoss boss = boss("zapdos", 0, 4, 1, false);
        RaidCrystalBlockEntity crystal = crystal(level, new BlockPos(1400, 64, 0), boss, true);
        PacketDistributor.sendToServer(new SelectTeamPacket(crystal.getBlockPos(), List.of()));
        List<UUID> chosen = List.of(PARTY.get(1).getUuid(), PARTY.get(0).getUuid());

        TeamSelectionStore.put(dev.getUUID(), crystal.getUuid(), chosen);
        assertEquals(List.of(PARTY.get(1)), team(dev, crystal, boss));

        boss.setRules(null, 4, 1, false);
        TeamSelectionStore.put(dev.getUUID(), crystal.getUuid(), chosen);
        assertEquals(List.of(PARTY.get(1), PARTY.get(0)), team(dev, crystal, boss));

        UUID otherRaid = UUID.randomUUID();
        TeamSelectionStore.put(dev.getUUID(), otherRaid, chosen);
        assertEquals(PARTY, team(dev, crystal, boss));
        assertEquals(chosen, TeamSelectionStore.consumeForRaid(dev.getUUID(), otherRaid));
    }

    private static List<Pokemon> team(ServerPlayer dev, RaidCrystalBlockEntity crystal, RaidBoss boss) {
        return RaidBuilder.build(dev, bossEntity(dev.level(), crystal), null, boss).getTeam().stream()
                .map(BattlePokemon::getOriginalPokemon).toList();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void packetsSurviveTheirCodecsAndBadTeamSizesAreRefused() {
        BlockPos pos = new BlockPos(-5, 70, 12);
        List<Object[]> cases = List.of(
                new Object[]{OpenTeamSelectPacket.CODEC, new OpenTeamSelectPacket(pos)},
                new Object[]{SelectTeamPacket.CODEC, new SelectTeamPacket(pos, List.of(UUID.randomUUID(), UUID.randomUUID()))},
                new Object[]{TeamSelectInfoPacket.CODEC, new TeamSelectInfoPacket(pos, 3, 4, 2, true, 1)});
        for (Object[] c : cases) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            ((StreamCodec) c[0]).encode(buf, c[1]);
            assertEquals(c[1], ((StreamCodec) c[0]).decode(buf));
        }
        for (int count : new int[]{7, -1}) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            buf.writeBlockPos(pos).writeVarInt(count);
            for (int i = 0; i < 7; i++) buf.writeUUID(UUID.randomUUID());
            assertThrows(DecoderException.class, () -> SelectTeamPacket.CODEC.decode(buf));
        }
    }
}
