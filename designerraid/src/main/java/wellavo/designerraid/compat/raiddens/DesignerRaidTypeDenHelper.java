/*
 * Replaces a raid boss's den list with a single tag entry chosen from the primary type of its
 * reward Pokémon. applyTypeBasedDen reads the type through getFirstType and maps it to an arena
 * location through getDenPool. It writes the list only when it differs and reports the outcome as
 * an ApplyResult whose status the caller tallies. Any exception inside that work becomes a FAILED
 * result instead of propagating.
 */
package wellavo.designerraid.compat.raiddens;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public class DesignerRaidTypeDenHelper {

    public enum Status {
        CHANGED,
        ALREADY_CORRECT,
        SKIPPED,
        FAILED
    }

    /**
     * The message is readable text for logging; callers branch on the status.
     */
    public record ApplyResult(Status status, String message) {
    }

    public static ApplyResult applyTypeBasedDen(RaidBoss raidBoss) {
        if (raidBoss == null) {
            return new ApplyResult(
                    Status.SKIPPED,
                    "Skipped null RaidBoss"
            );
        }

        try {
            String primaryType = getFirstType(raidBoss);

            if (primaryType == null || primaryType.isBlank()) {
                return new ApplyResult(
                        Status.SKIPPED,
                        "Skipped " + raidBoss.getId() + ": no first type found"
                );
            }

            ResourceLocation denPool = getDenPool(primaryType);

            if (denPool == null) {
                return new ApplyResult(
                        Status.SKIPPED,
                        "Skipped " + raidBoss.getId() + ": no den pool for type " + primaryType
                );
            }

            // The entry is the location prefixed with a hash; for a Steel boss, "steel" maps to
            // fightingarena and the entry becomes "#cobblemonraiddens:fightingarena".
            String denPoolEntry = "#" + denPool;
            List<String> newDens = List.of(denPoolEntry);

            // List equality compares element by element, so a list holding this entry plus others
            // is replaced, and so is a null list.
            if (raidBoss.getDens() != null && raidBoss.getDens().equals(newDens)) {
                return new ApplyResult(
                        Status.ALREADY_CORRECT,
                        raidBoss.getId() + " already uses " + denPoolEntry
                );
            }

            // Caches are cleared only on this path, after the new list is set.
            raidBoss.setDens(newDens);
            raidBoss.clearCaches();

            return new ApplyResult(
                    Status.CHANGED,
                    raidBoss.getId() + " type=" + primaryType + " -> " + denPoolEntry
            );
        } catch (Exception e) {
            // A null exception message shows up as the text null.
            return new ApplyResult(
                    Status.FAILED,
                    "Failed " + raidBoss.getId()
                            + ": " + e.getClass().getSimpleName()
                            + " - " + e.getMessage()
            );
        }
    }

    private static ResourceLocation getDenPool(String type) {
        // Lowercasing with the root locale keeps matching independent of the system locale. Types
        // outside these eighteen names give null, which the caller reports as skipped.
        return switch (type.toLowerCase(Locale.ROOT)) {
            case "ground", "fighting", "rock", "steel", "dragon" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "fightingarena");

            case "water" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "waterarena");

            case "fire" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "firearena");

            case "ice" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "icearena");

            case "electric" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "electricarena");

            case "ghost", "dark", "psychic", "poison" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "darkarena");

            case "fairy", "bug", "grass", "normal", "flying" ->
                    ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", "grassarena");

            default ->
                    null;
        };
    }

    private static String getFirstType(RaidBoss raidBoss) {
        // Returns null when there is no reward Pokémon or no species, which the caller treats as
        // skipped.
        Pokemon rewardPokemon = raidBoss.getRewardPokemon(null);

        if (rewardPokemon == null || rewardPokemon.getSpecies() == null) {
            return null;
        }

        return rewardPokemon.getSpecies().getPrimaryType().getName().toLowerCase(Locale.ROOT);
    }
}
