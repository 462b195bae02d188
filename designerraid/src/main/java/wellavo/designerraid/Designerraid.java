/*
 * Holds the shared entry points that rewrite every registered raid boss's den list from its
 * Pokémon type and log a summary. reapplyRaidDens walks the raid registry, hands each boss to
 * DesignerRaidTypeDenHelper and tallies the returned status. reapplyRaidDensDelayed wraps it
 * behind a static flag so it runs once until resetDelayedFlag clears that flag.
 */
package wellavo.designerraid;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.registry.RaidRegistry;

import wellavo.designerraid.compat.raiddens.DesignerRaidTypeDenHelper;

import net.minecraft.resources.ResourceLocation;

public final class Designerraid {

    public static final String MOD_ID = "designerraid";
    /**
     * When true, per-boss messages for changed, already-correct and skipped bosses are printed;
     * the summary line is printed regardless.
     */
    public static final boolean DEBUG_LOG_EACH_BOSS = false;

    private static boolean delayedReapplyRan = false;

    public static void init() {
        System.out.println("[DesignerRaid] Loaded.");
    }

    public static void reapplyRaidDens(String reason) {
        int total = RaidRegistry.RAID_LIST.size();

        int changed = 0;
        int alreadyCorrect = 0;
        int skipped = 0;
        int failed = 0;

        // Each id adds one to exactly one counter, and ids with no boss count as skipped, so
        // changed + alreadyCorrect + skipped + failed equals total when the list is not modified
        // during the loop.
        for (ResourceLocation id : RaidRegistry.RAID_LIST) {
            RaidBoss boss = RaidRegistry.getRaidBoss(id);

            if (boss == null) {
                skipped++;
                continue;
            }

            DesignerRaidTypeDenHelper.ApplyResult result =
                    DesignerRaidTypeDenHelper.applyTypeBasedDen(boss);

            switch (result.status()) {
                case CHANGED -> {
                    changed++;

                    if (DEBUG_LOG_EACH_BOSS) {
                        System.out.println("[DesignerRaid] " + result.message());
                    }
                }

                case ALREADY_CORRECT -> {
                    alreadyCorrect++;

                    if (DEBUG_LOG_EACH_BOSS) {
                        System.out.println("[DesignerRaid] " + result.message());
                    }
                }

                case SKIPPED -> {
                    skipped++;

                    if (DEBUG_LOG_EACH_BOSS) {
                        System.out.println("[DesignerRaid] " + result.message());
                    }
                }

                // Failed results are only counted; their message is not printed, even in debug
                // mode.
                case FAILED -> {
                    failed++;
                }
            }
        }

        System.out.println(
                "[DesignerRaid] Type den reapply done"
                        + " | reason=" + reason
                        + " | total=" + total
                        + " | changed=" + changed
                        + " | alreadyCorrect=" + alreadyCorrect
                        + " | skipped=" + skipped
                        + " | failed=" + failed
        );
    }

    public static void reapplyRaidDensDelayed(String reason) {
        // Once the flag is set, later calls return without work until resetDelayedFlag runs.
        if (delayedReapplyRan) {
            return;
        }

        delayedReapplyRan = true;
        reapplyRaidDens(reason);
    }

    public static void resetDelayedFlag() {
        delayedReapplyRan = false;
    }
}
