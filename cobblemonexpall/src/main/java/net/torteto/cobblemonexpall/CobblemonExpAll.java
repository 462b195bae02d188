package net.torteto.cobblemonexpall;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.mojang.logging.LogUtils;

import kotlin.Unit;
import net.torteto.cobblemonexpall.registry.ModCreativeTabs;
import net.torteto.cobblemonexpall.registry.ModItems;
import net.torteto.cobblemonexpall.service.ExpAllBattleShareService;
import net.neoforged.fml.common.Mod;
import org.slf4j.Logger;

/**
 * Registers the items and the tab, and hooks the fainted-without-award path; the award path is
 * joined by PlayerBattleActorMixin.
 */
@Mod(CobblemonExpAll.MOD_ID)
public final class CobblemonExpAll {

    public static final String MOD_ID = "cobblemonexpall";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CobblemonExpAll() {
        ModItems.register();
        ModCreativeTabs.register();
        // Cobblemon's subscribe takes a Kotlin function, so the handler returns Unit.
        CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, CobblemonExpAll::onBattleFainted);
    }

    /**
     * Every player actor on the side opposing the fainted Pokemon gets the share; an opponent that
     * was already shared through an award is skipped by the service.
     */
    private static Unit onBattleFainted(BattleFaintedEvent event) {
        BattlePokemon killed = event.getKilled();
        // Only player actors on that side get a share; other actors are skipped.
        for (BattleActor actor : killed.getActor().getSide().getOppositeSide().getActors()) {
            if (actor instanceof PlayerBattleActor playerActor) {
                ExpAllBattleShareService.shareDefeatedOpponent(playerActor, killed);
            }
        }
        return Unit.INSTANCE;
    }
}
