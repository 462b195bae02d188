/*
 * Draws a model of each nearby active raid crystal's boss species, tinted opaque black and
 * full-bright, hovering above the crystal and turned to follow the camera's yaw. render gets its
 * crystal list from crystalsNear, which rescans loaded chunks around the camera at most once every
 * 20 game ticks and otherwise returns a cached list. renderOne looks the boss up in the client
 * registry, builds a Cobblemon model and render context, and draws it inside a temporary pose
 * transform. A FloatingState cache keyed by crystal position keeps model state between frames, and
 * each scan trims it to the crystals it found.
 */
package dev.calnerix.raidcinematic.client;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.config.RaidCinematicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.Vec3;

public final class RaidSilhouetteRenderer {

    /**
     * The scan covers a 9 by 9 chunk square, reaching 4 chunks each way from the camera's chunk.
     */
    private static final int SCAN_RADIUS_CHUNKS = 4;
    private static final int RESCAN_INTERVAL_TICKS = 20;

    /**
     * Used both as the context scale and as the pose-stack scale factor.
     */
    private static final float SILHOUETTE_SCALE = 1.6f;
    /**
     * Blocks above the crystal's block position where the model origin is placed.
     */
    private static final float HEIGHT_ABOVE_CRYSTAL = 5.2f;
    private static final int SILHOUETTE_LIGHT = LightTexture.FULL_BRIGHT;
    /**
     * Opaque black, passed as the tint colour to the model render.
     */
    private static final int SILHOUETTE_COLOR_ARGB = 0xFF000000;

    private static List<RaidCrystalBlockEntity> cachedCrystals = List.of();
    /**
     * Long.MIN_VALUE marks that no scan has happened yet, so the first call always scans.
     */
    private static long lastScanTick = Long.MIN_VALUE;

    /**
     * Each crystal position keeps its own model state across frames. Entries for crystals missing
     * from the latest scan are removed.
     */
    private static final Map<BlockPos, FloatingState> STATE_CACHE = new HashMap<>();

    private RaidSilhouetteRenderer() {}

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera, ClientLevel level) {
        if (!RaidCinematicConfig.get().silhouetteEnabled) {
            return;
        }

        List<RaidCrystalBlockEntity> crystals = crystalsNear(level, camera.getPosition());
        if (crystals.isEmpty()) {
            return;
        }

        Vec3 camPos = camera.getPosition();
        for (RaidCrystalBlockEntity crystal : crystals) {
            // Each crystal is drawn in its own try, so one failing model doesn't stop the rest.
            // The error is logged every time it fails.
            try {
                renderOne(poseStack, bufferSource, camera, camPos, crystal);
            } catch (Throwable t) {
                RaidCinematic.LOGGER.error("Failed to render raid boss silhouette", t);
            }
        }
    }

    /**
     * Returns without drawing when the crystal has no boss, the registry lacks that boss, the boss
     * has no display species, or no poser exists for it.
     */
    private static void renderOne(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera, Vec3 camPos, RaidCrystalBlockEntity crystal) {
        ResourceLocation bossId = crystal.getRaidBossLocation();
        if (bossId == null) return;
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(bossId);
        if (boss == null) return;
        ResourceLocation speciesId = boss.getDisplaySpeciesIdentifier();
        if (speciesId == null) return;

        FloatingState state = STATE_CACHE.computeIfAbsent(crystal.getBlockPos(), p -> new FloatingState());
        Set<String> aspects = boss.getDisplayAspects();
        // Null aspects become an empty set, so the state and the context always hold a set.
        state.setCurrentAspects(aspects != null ? aspects : Set.of());

        PosableModel poser = VaryingModelRepository.INSTANCE.getPoser(speciesId, state);
        if (poser == null) return;
        state.setCurrentModel(poser);

        ResourceLocation texture = VaryingModelRepository.INSTANCE.getTexture(speciesId, state);

        RenderContext context = new RenderContext();
        poser.setContext(context);
        context.put(RenderContext.Companion.getTEXTURE(), texture);
        context.put(RenderContext.Companion.getSCALE(), SILHOUETTE_SCALE);
        context.put(RenderContext.Companion.getSPECIES(), speciesId);
        context.put(RenderContext.Companion.getASPECTS(), state.getCurrentAspects());
        context.put(RenderContext.Companion.getPOSABLE_STATE(), state);
        // Quirks are turned off for the silhouette.
        context.put(RenderContext.Companion.getDO_QUIRKS(), false);
        context.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);

        // The model uses a standing pose, zero partial ticks, no entity and all motion arguments
        // at zero, so it is posed without any entity input.
        state.setPoseToFirstSuitable(PoseType.STAND);
        state.updatePartialTicks(0f);
        poser.applyAnimations(null, state, 0f, 0f, 0f, 0f, 0f);

        BlockPos pos = crystal.getBlockPos();
        // The position is taken relative to the camera. For example, a crystal at x=10 with the
        // camera at x=4.5 gives 10 + 0.5 - 4.5 = 6.
        double x = pos.getX() + 0.5 - camPos.x;
        double y = pos.getY() + HEIGHT_ABOVE_CRYSTAL - camPos.y;
        double z = pos.getZ() + 0.5 - camPos.z;

        poseStack.pushPose();
        // The pose is popped even when the model throws, so later silhouettes and the world keep their pose.
        try {
            poseStack.translate(x, y, z);
            // Yaw-only rotation of 180 minus the camera yaw turns the model toward the viewer; a
            // camera yaw of 90 gives 90 degrees.
            poseStack.mulPose(Axis.YP.rotationDegrees(180f - camera.getYRot()));
            // Negating X and Y is the usual flip for entity models, and the 1.6 factor sizes the
            // silhouette.
            poseStack.scale(-SILHOUETTE_SCALE, -SILHOUETTE_SCALE, SILHOUETTE_SCALE);

            RenderType renderType = RenderType.entityCutout(texture);
            VertexConsumer vertexConsumer = bufferSource.getBuffer(renderType);
            poser.render(context, poseStack, vertexConsumer, SILHOUETTE_LIGHT, OverlayTexture.NO_OVERLAY, SILHOUETTE_COLOR_ARGB);

            // Resets the model's parts after drawing, so this animated pose doesn't carry into
            // other renders of the same poser.
            poser.setDefault();
        } finally {
            poseStack.popPose();
        }
    }

    /**
     * Collects active raid crystals in already-loaded full chunks around the center. The false
     * argument means chunks that are not loaded are skipped rather than loaded.
     */
    private static List<RaidCrystalBlockEntity> crystalsNear(ClientLevel level, Vec3 center) {
        long tick = level.getGameTime();
        // Returns the cache while fewer than 20 ticks have passed. A backwards jump in game time,
        // as when another world is joined, rescans at once.
        if (lastScanTick != Long.MIN_VALUE && tick >= lastScanTick && tick - lastScanTick < RESCAN_INTERVAL_TICKS) {
            return cachedCrystals;
        }
        // The tick is stamped before scanning, so the next 19 ticks reuse this result and tick +20
        // rescans.
        lastScanTick = tick;

        List<RaidCrystalBlockEntity> found = new ArrayList<>();
        // Shifting right by 4 divides by 16, so x = 37 falls in chunk 2.
        int centerChunkX = ((int) center.x) >> 4;
        int centerChunkZ = ((int) center.z) >> 4;
        for (int dx = -SCAN_RADIUS_CHUNKS; dx <= SCAN_RADIUS_CHUNKS; dx++) {
            for (int dz = -SCAN_RADIUS_CHUNKS; dz <= SCAN_RADIUS_CHUNKS; dz++) {
                LevelChunk chunk = level.getChunkSource().getChunk(centerChunkX + dx, centerChunkZ + dz, ChunkStatus.FULL, false);
                if (chunk == null) continue;
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    // Whether a crystal is active is checked against the current block state at
                    // its position.
                    if (be instanceof RaidCrystalBlockEntity crystal && crystal.isActive(level.getBlockState(crystal.getBlockPos()))) {
                        found.add(crystal);
                    }
                }
            }
        }
        cachedCrystals = found;
        Set<BlockPos> stillPresent = new HashSet<>();
        for (RaidCrystalBlockEntity c : found) stillPresent.add(c.getBlockPos());
        // Drops model state for crystals no longer found, so the map only holds crystals from the
        // latest scan.
        STATE_CACHE.keySet().retainAll(stillPresent);
        return found;
    }
}
