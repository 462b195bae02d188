/*
 * Gives battle experience and effort values to party members that Cobblemon itself does not
 * reward, as long as the owner has the Exp All item equipped. Two entry points feed one routine.
 * One starts from a native experience award and uses the recipient's fainted faced opponents; the
 * other starts from a single opponent as it faints. The routine checks PvP rules, the owner's
 * toggles and equipment, then rewards eligible party members. A per-battle set of handled
 * player/opponent pairs makes sure an opponent reached through both entry points is only shared
 * once.
 */
package net.torteto.cobblemonexpall.service;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.experience.SidemodExperienceSource;
import com.cobblemon.mod.common.api.pokemon.stats.SidemodEvSource;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.torteto.cobblemonexpall.config.ExpAllConfig;
import net.torteto.cobblemonexpall.config.ExpAllConfigManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ExpAllBattleShareService {

    /**
     * A single source instance, tagged with the mod id, is reused for every shared experience
     * award.
     */
    private static final SidemodExperienceSource SHARED_EXPERIENCE_SOURCE =
            new SidemodExperienceSource("cobblemonexpall");
    /**
     * Maps each battle to the player/opponent pairs already handled in it. Weak keys let an entry
     * go once the battle object is no longer referenced elsewhere. The map is wrapped for
     * synchronization, but compound updates below still lock it explicitly.
     */
    private static final Map<PokemonBattle, Set<DefeatedPokemonAward>> PROCESSED_DEFEATED_POKEMON =
            Collections.synchronizedMap(new WeakHashMap<>());

    private ExpAllBattleShareService() {
    }

    /**
     * The experience amount only gates the call and feeds the original-recipient log. Example: an
     * award of 120 to a lead that faced two opponents, one of them fainted, shares for the fainted
     * one only.
     */
    public static void shareFromBattleAward(PlayerBattleActor actor, BattlePokemon originalRecipientBattlePokemon, int experience) {
        if (experience <= 0) {
            return;
        }
        // Stops when the battle Pokemon's effected Pokemon is not its original one, so such an
        // award does not start sharing.
        if (originalRecipientBattlePokemon.getEffectedPokemon() != originalRecipientBattlePokemon.getOriginalPokemon()) {
            return;
        }

        // Without a player entity there is no one whose equipment can be checked or who can
        // receive messages.
        ServerPlayer owner = actor.getEntity();
        if (owner == null) {
            return;
        }

        // Only faced opponents that have fainted are shared; one still in battle is shared when it faints.
        shareDefeatedOpponents(
                actor,
                owner,
                originalRecipientBattlePokemon.getFacedOpponents().stream()
                        .filter(opponent -> opponent.getEffectedPokemon().isFainted()).toList(),
                originalRecipientBattlePokemon.getEffectedPokemon(),
                experience);
    }

    public static void shareDefeatedOpponent(PlayerBattleActor actor, BattlePokemon defeatedOpponent) {
        ServerPlayer owner = actor.getEntity();
        if (owner == null) {
            return;
        }

        // A null recipient and zero experience mean no original-recipient log is sent, because
        // that log requires a non-null recipient.
        shareDefeatedOpponents(actor, owner, Collections.singleton(defeatedOpponent), null, 0);
    }

    private static void shareDefeatedOpponents(
            PlayerBattleActor actor,
            ServerPlayer owner,
            Iterable<BattlePokemon> defeatedOpponents,
            Pokemon originalRecipient,
            int originalExperience) {

        PokemonBattle battle = actor.getBattle();

        // Follows Cobblemon's own PvP experience setting; when it is off, effort values are not
        // shared either.
        if (battle.isPvP() && !Cobblemon.INSTANCE.getConfig().getAllowExperienceFromPvP()) {
            return;
        }

        ExpAllConfig config = ExpAllConfigManager.get();

        boolean shareExperience = ExpAllToggleService.isExperienceSharingEnabled(owner);
        boolean shareEffortValues = ExpAllToggleService.isEffortValueSharingEnabled(owner);
        if (!shareExperience && !shareEffortValues) {
            return;
        }

        boolean expAllEquipped = ExpAllEquipResolver.isExpAllEquipped(owner);

        // With chatLogWhenNotEquipped set, the equipped state is logged even when the method
        // returns right after.
        if (config.chatLogging && (expAllEquipped || config.chatLogWhenNotEquipped)) {
            sendChatLog(owner, "Exp All equipped: " + expAllEquipped);
        }

        if (!expAllEquipped) {
            return;
        }

        // This log is sent once per call, before the loop, not once per opponent.
        if (shareExperience && originalRecipient != null && config.chatLogging && config.chatLogOriginalRecipient) {
            sendExperienceChatLog(owner, originalRecipient, originalExperience);
        }

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(owner);

        for (BattlePokemon defeatedOpponent : defeatedOpponents) {
            // The first call to claim a player/opponent pair wins. Later calls from either entry
            // point skip that opponent for every party member.
            if (!markDefeatedOpponentProcessed(battle, owner.getUUID(), defeatedOpponent.getUuid())) {
                continue;
            }

            // Party members missing from the actor's battle list get no BattlePokemon and are
            // skipped, because both calculators need one.
            for (Pokemon partyPokemon : party) {
                if (partyPokemon.isFainted()) {
                    continue;
                }

                // Pokemon that already get Cobblemon's own rewards for this opponent are skipped
                BattlePokemon recipientBattlePokemon = findBattlePokemon(actor, partyPokemon);
                if (recipientBattlePokemon == null ||
                        receivesNativeBattleRewards(recipientBattlePokemon, defeatedOpponent)) {
                    continue;
                }

                if (shareExperience) {
                    // The configured multiplier is passed to Cobblemon's calculator. A result of
                    // zero or less grants nothing and logs nothing.
                    int sharedExperience = calculateSharedBattleExperience(recipientBattlePokemon, defeatedOpponent);
                    if (sharedExperience > 0) {
                        partyPokemon.addExperienceWithPlayer(owner, SHARED_EXPERIENCE_SOURCE, sharedExperience);
                        if (config.chatLogging && config.chatLogSharedRecipients) {
                            sendExperienceChatLog(owner, partyPokemon, sharedExperience);
                        }
                    }
                }

                if (shareEffortValues) {
                    // Effort values are shared independently of experience, so a member that got
                    // no shared experience can still gain EVs.
                    shareEffortValues(partyPokemon, recipientBattlePokemon, defeatedOpponent);
                }
            }
        }
    }

    private static void sendExperienceChatLog(ServerPlayer owner, Pokemon pokemon, int experience) {
        sendChatLog(owner, pokemon.getDisplayName(false).getString() + " gained +" + experience + " experience!");
    }

    private static void sendChatLog(ServerPlayer owner, String message) {
        owner.sendSystemMessage(Component.literal(message));
    }

    /**
     * Matches on the original Pokemon's UUID and returns the first match, or null if none matches.
     */
    private static BattlePokemon findBattlePokemon(PlayerBattleActor actor, Pokemon partyPokemon) {
        for (BattlePokemon battlePokemon : actor.getPokemonList()) {
            if (battlePokemon.getOriginalPokemon().getUuid().equals(partyPokemon.getUuid())) {
                return battlePokemon;
            }
        }

        return null;
    }

    /**
     * True when Cobblemon already rewards this member: either it faced the opponent, or its
     * effected Pokemon holds an item tagged as an experience share.
     */
    private static boolean receivesNativeBattleRewards(BattlePokemon recipient, BattlePokemon defeatedOpponent) {
        return recipient.getFacedOpponents().contains(defeatedOpponent) ||
                recipient.getEffectedPokemon().heldItem().is(CobblemonItemTags.EXPERIENCE_SHARE);
    }

    /**
     * The config is read again on each call, so the current shareMultiplier is always the one
     * used.
     */
    private static int calculateSharedBattleExperience(BattlePokemon recipient, BattlePokemon defeatedOpponent) {
        return Cobblemon.INSTANCE.getExperienceCalculator()
                .calculate(recipient, defeatedOpponent, ExpAllConfigManager.get().shareMultiplier);
    }

    private static void shareEffortValues(Pokemon recipient, BattlePokemon recipientBattlePokemon, BattlePokemon defeatedOpponent) {
        // Each stat and amount from Cobblemon's EV yield for this pairing is added to the party
        // Pokemon's EVs under a source naming the mod and the recipient.
        SidemodEvSource source = new SidemodEvSource("cobblemonexpall", recipient);
        Cobblemon.INSTANCE.getEvYieldCalculator()
                .calculate(recipientBattlePokemon, defeatedOpponent)
                .forEach((stat, amount) -> recipient.getEvs().add(stat, amount, source));
    }

    // Returns false if this opponent was already handled for the player in this battle
    private static boolean markDefeatedOpponentProcessed(PokemonBattle battle, UUID playerUuid, UUID defeatedPokemonUuid) {
        // Holding the map lock makes the lookup, the set creation and the add one atomic step. The
        // inner HashSet is only touched under this lock.
        synchronized (PROCESSED_DEFEATED_POKEMON) {
            return PROCESSED_DEFEATED_POKEMON
                    .computeIfAbsent(battle, ignored -> new HashSet<>())
                    .add(new DefeatedPokemonAward(playerUuid, defeatedPokemonUuid));
        }
    }

    /**
     * Record equality compares both UUIDs, so adding a repeated pair returns false.
     */
    private record DefeatedPokemonAward(UUID playerUuid, UUID defeatedPokemonUuid) {
    }
}
