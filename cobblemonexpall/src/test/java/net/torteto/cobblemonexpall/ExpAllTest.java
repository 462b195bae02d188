/*
 * JUnit tests for the Exp. All mod in a loaded game. They cover the registered items and creative
 * tab, the per-player toggles and their saved state, the config fallback, and how experience and
 * EVs from an award or a faint reach party members. start writes a broken config file before the
 * mod loads, so the first config read takes the defaults path. Every test makes its own named
 * player and its own Battle, in which only the lead faced the beaten opponent.
 */
package net.torteto.cobblemonexpall;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.torteto.cobblemonexpall.config.ExpAllConfigManager;
import net.torteto.cobblemonexpall.service.ExpAllToggleService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ExpAllTest {
    private static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("cobblemonexpall.json");
    private static Item expAll;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Written before StandInLoader.load so the first ExpAllConfigManager.get meets an
        // unparseable file; brokenConfigGivesDefaultsAndIsWrittenBack relies on this order.
        Files.writeString(CONFIG, "{ broken");
        StandInLoader.load();
        expAll = BuiltInRegistries.ITEM.get(id("exp_all"));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(CobblemonExpAll.MOD_ID, path);
    }

    @Test
    void itemsAndCreativeTabAreRegistered() {
        assertEquals(1, expAll.getDefaultMaxStackSize());
        assertEquals(1, BuiltInRegistries.ITEM.get(id("exp_all_flat")).getDefaultMaxStackSize());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main"));
        // getDisplayItems is only filled once buildContents has run, so the tab must be built
        // before its items are checked.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals("Cobblemon Exp. All", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(expAll));
        // exp_all_flat is registered but not shown: the tab lists only exp_all.
        assertEquals(1, tab.getDisplayItems().size());
        assertTrue(tab.getDisplayItems().get(0).is(expAll));
    }

    @Test
    void usingExpAllTogglesSharingPerPlayerAndTheWorldKeepsIt() {
        ServerPlayer player = player("Toggler");
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(expAll));
        expAll.use(player.level(), player, InteractionHand.MAIN_HAND);
        // The first use turns experience sharing from its default of on to off, and the second use
        // turns it back on; each toggle reports on the action bar.
        assertEquals("Exp. All: experience sharing off", player.actionBar.getString());
        expAll.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals("Exp. All: experience sharing on", player.actionBar.getString());
        // Sneaking makes the use toggle EV sharing instead, while experience sharing stays on.
        player.setShiftKeyDown(true);
        expAll.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals("Exp. All: EV sharing off", player.actionBar.getString());

        StandInLoader.server.overworld().getDataStorage().save(); // the world is saved and read again
        Battle battle = new Battle(player, true);
        // With experience sharing on and EV sharing off, the bench gains experience but no speed
        // EVs. A different player still reads on, so the flags are kept per player.
        battle.actor.awardExperience(battle.lead, 100);
        assertTrue(battle.bench.getOriginalPokemon().getExperience() > 0);
        assertEquals(0, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
        assertTrue(ExpAllToggleService.isEffortValueSharingEnabled(player("Other")));
    }

    @Test
    void awardSharesWithTheBenchOnceAndNotWithFaintedOrExpShareHolders() {
        Battle battle = new Battle(player("Trainer"), true);
        battle.actor.awardExperience(battle.lead, 100);
        // The expected share is exactly what Cobblemon's calculator gives for the bench against
        // the fainted opponent, with the config multiplier of 0.5.
        int shared = Cobblemon.INSTANCE.getExperienceCalculator()
                .calculate(battle.bench, battle.opponent, ExpAllConfigManager.get().shareMultiplier);
        assertTrue(shared > 0);
        // The lead keeps only its own 100 from awardExperience; no share is added on top.
        assertEquals(100, battle.lead.getOriginalPokemon().getExperience());
        assertEquals(shared, battle.bench.getOriginalPokemon().getExperience());
        // 2 is the speed EV yield set in Battle.pokemon, so the bench received the opponent's EVs
        // once.
        assertEquals(2, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
        // The fainted member (health 0) and the Exp. Share holder get neither experience nor EVs.
        assertEquals(0, battle.fainted.getOriginalPokemon().getExperience());
        assertEquals(0, battle.holder.getOriginalPokemon().getExperience());
        assertEquals(0, battle.holder.getOriginalPokemon().getEvs().get(Stats.SPEED));
        // Chat shows the equipped line and one gain line for the bench only; the lead gets no
        // line.
        assertEquals(List.of("Exp All equipped: true", "pidgey gained +" + shared + " experience!"), chat(battle.player));

        // A second award and then the faint event for the same opponent add nothing, so the bench
        // stays at one share.
        battle.actor.awardExperience(battle.lead, 100);
        CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(battle.opponent));
        assertEquals(shared, battle.bench.getOriginalPokemon().getExperience());
        assertEquals(2, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
    }

    @Test
    void aFacedOpponentStillInBattleIsSharedWhenItFaintsNotWithTheAward() {
        Battle battle = new Battle(player("Doubles"), true);
        // The lead has also faced second, which is still alive when the award runs, so the award
        // shares only the fainted opponent's 2 speed EVs.
        battle.lead.getFacedOpponents().add(battle.second);
        battle.actor.awardExperience(battle.lead, 100);
        assertEquals(2, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
        // Once second faints, the faint event shares its EVs too: 2 + 2 = 4.
        battle.second.getOriginalPokemon().setCurrentHealth(0);
        CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(battle.second));
        assertEquals(4, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
    }

    @Test
    void withoutExpAllEquippedNothingIsShared() {
        // false leaves the head slot empty, so neither the award nor the faint shares anything and
        // no chat line is sent.
        Battle battle = new Battle(player("Bare"), false);
        battle.actor.awardExperience(battle.lead, 100);
        CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(battle.opponent));
        assertEquals(0, battle.bench.getOriginalPokemon().getExperience());
        assertEquals(0, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
        assertEquals(List.of(), chat(battle.player));
    }

    @Test
    void opponentFaintedWithoutAwardIsSharedOnce() {
        Battle battle = new Battle(player("Fainter"), true);
        // No award ran, so the faint event alone shares with the bench, and the lead stays at 0.
        CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(battle.opponent));
        int shared = battle.bench.getOriginalPokemon().getExperience();
        assertTrue(shared > 0);
        assertEquals(0, battle.lead.getOriginalPokemon().getExperience());
        assertEquals(List.of("Exp All equipped: true", "pidgey gained +" + shared + " experience!"), chat(battle.player));
        // Posting the same faint a second time leaves the bench at one share of experience and 2
        // EVs.
        CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(battle.opponent));
        assertEquals(shared, battle.bench.getOriginalPokemon().getExperience());
        assertEquals(2, battle.bench.getOriginalPokemon().getEvs().get(Stats.SPEED));
    }

    @Test
    void pvpSharesOnlyWhenCobblemonAllowsPvpExperience() {
        for (boolean allowed : new boolean[]{false, true}) {
            // Cobblemon's PvP flag is set on each pass; against a rival player the bench gains
            // experience only when allowed is true.
            Cobblemon.INSTANCE.getConfig().setAllowExperienceFromPvP(allowed);
            Battle battle = new Battle(player("Duelist"), true, player("Rival"));
            battle.actor.awardExperience(battle.lead, 100);
            assertEquals(allowed, battle.bench.getOriginalPokemon().getExperience() > 0);
        }
    }

    @Test
    void brokenConfigGivesDefaultsAndIsWrittenBack() throws Exception {
        // start wrote a broken file, so the load falls back to the defaults and writes them back
        // pretty-printed, which gives the key, colon and value as checked.
        assertEquals(0.5, ExpAllConfigManager.get().shareMultiplier);
        assertTrue(Files.readString(CONFIG).contains("\"shareMultiplier\": 0.5"));
    }

    private static ServerPlayer player(String name) {
        return new ServerPlayer(StandInLoader.server, StandInLoader.server.overworld(), name);
    }

    private static List<String> chat(ServerPlayer player) {
        return player.chat.stream().map(Component::getString).toList();
    }

    /** A trainer's party against a fainted wild Pidgey (or a rival's) and a second wild one still in battle: the lead faced the first, the rest did not. */
    private static final class Battle {
        final ServerPlayer player;
        /**
         * Every party Pokemon is level 5 and both opponents are level 10, all Pidgey with base
         * experience yield 50 and speed EV yield 2.
         */
        final BattlePokemon lead = pokemon(5), bench = pokemon(5), fainted = pokemon(5), holder = pokemon(5);
        final BattlePokemon opponent = pokemon(10), second = pokemon(10);
        final PlayerBattleActor actor;

        Battle(ServerPlayer player, boolean wearsExpAll, ServerPlayer... rival) {
            this.player = player;
            if (wearsExpAll) {
                ItemStack stack = new ItemStack(expAll);
                player.setItemSlot(player.getEquipmentSlotForItem(stack), stack);
            }
            // Health 0 makes fainted a fainted party member and opponent the beaten foe; second
            // stays alive.
            fainted.getOriginalPokemon().setCurrentHealth(0);
            opponent.getOriginalPokemon().setCurrentHealth(0);
            // A new item is bound to Cobblemon's experience-share tag for each Battle, so the item
            // that holder is given always counts as an Exp. Share.
            Item expShare = new Item(new Item.Properties());
            BuiltInRegistries.ITEM.bindTag(CobblemonItemTags.EXPERIENCE_SHARE, List.of(expShare));
            holder.getOriginalPokemon().swapHeldItem(new ItemStack(expShare));
            // Members are added to the player's Cobblemon party storage as well as to the battle
            // actor.
            for (BattlePokemon member : List.of(lead, bench, fainted, holder)) {
                Cobblemon.INSTANCE.getStorage().getParty(player).add(member.getOriginalPokemon());
            }
            // Only the lead faced opponent, so the bench, the fainted member and the holder are
            // non-participants.
            lead.getFacedOpponents().add(opponent);
            actor = new PlayerBattleActor(player, List.of(lead, bench, fainted, holder));
            // With a rival, the opposing side is one PlayerBattleActor holding opponent and second
            // is not used; otherwise it is two wild PokemonBattleActors. The PokemonBattle is
            // created but not stored.
            new PokemonBattle(new BattleSide(actor), rival.length > 0 ? new BattleSide(new PlayerBattleActor(rival[0], List.of(opponent)))
                    : new BattleSide(new PokemonBattleActor(opponent), new PokemonBattleActor(second)));
        }

        private static BattlePokemon pokemon(int level) {
            Species pidgey = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "pidgey"));
            pidgey.setBaseExperienceYield(50);
            pidgey.getEvYield().put(Stats.SPEED, 2);
            Pokemon pokemon = new Pokemon();
            pokemon.setSpecies(pidgey);
            pokemon.setLevel(level);
            return new BattlePokemon(pokemon);
        }
    }
}
