/*
 * Loads the game once and keeps its overworld, then checks the mod through its own event bus. Data
 * tests fire the data event, read back the registry entries the world generation provider builds,
 * and check their keys, order and values. Placed features are checked by replaying their placement
 * modifiers from the origin with fixed random sources. Placement tests place the generated
 * tumblestone feature into the shared overworld with a scripted random source, so the spot, bud
 * and facing are chosen by the test. Each placement case uses its own x offset of 100 or more, so
 * blocks one case writes stay away from the others.
 */
package net.lanlatra.mc.tumblestonelegends;

import com.cobblemon.mod.common.CobblemonBlocks;
import net.lanlatra.mc.tumblestonelegends.world.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class TumblestoneLegendsTest {
    /**
     * Shared default state, used as support and as wall; the identity check after a refused
     * placement compares against this same instance.
     */
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    /**
     * Shared by every test; blocks set here stay for later tests, hence the separate x ranges.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        StandInLoader.load();
        level = StandInLoader.server.overworld();
    }

    /** Fires the data event on the mod's bus as a data run does. */
    private static GatherDataEvent gather(boolean server) {
        // The flag becomes the event's server flag; nothing is written to the path, as no provider
        // is run.
        var event = new GatherDataEvent(new DataGenerator(Path.of("generated")), server);
        // Posting on the mod container's bus reaches the listener the mod constructor added;
        // orElseThrow fails the test if the mod is not loaded.
        ModList.get().getModContainerById(TumblestoneLegends.MOD_ID).orElseThrow().getEventBus().post(event);
        return event;
    }

    private static HolderLookup.Provider generated() {
        // Only works after a server run, which added the provider under the name "Registries".
        var provider = (DatapackBuiltinEntriesProvider) gather(true).getGenerator().getProvidersView().get("Registries");
        // Each call fires a new event, so the entries are built again; join waits for the
        // bootstrapped lookup.
        return provider.getRegistryProvider().join();
    }

    private static <T> List<ResourceKey<T>> keys(HolderLookup<T> lookup) {
        // Keeps listing order, so the comparisons below also check registration order.
        return lookup.listElements().map(Holder.Reference::key).toList();
    }

    @Test
    void loaderRegistersTheTumblestoneFeature() {
        assertInstanceOf(ModTumblestoneFeature.class, ModFeature.TUMBLESTONE.get());
        assertEquals(ResourceLocation.fromNamespaceAndPath("tumblestonelegends", "tumblestone"), BuiltInRegistries.FEATURE.getKey(ModFeature.TUMBLESTONE.get()));
    }

    @Test
    void serverDataRunsTheThreeBootstrapsInOrder() {
        HolderLookup.Provider generated = generated();
        var configured = generated.<ConfiguredFeature<?, ?>>lookupOrThrow(Registries.CONFIGURED_FEATURE);
        assertEquals(List.of(ModConfiguredFeatures.TUMBLESTONE, ModConfiguredFeatures.BLACK_TUMBLESTONE, ModConfiguredFeatures.SKY_TUMBLESTONE), keys(configured));
        configured.listElements().forEach(holder -> {
            assertSame(ModFeature.TUMBLESTONE.get(), holder.value().feature());
            var config = (ModTumblestoneFeatureConfig) holder.value().config();
            // Four bud states; the roll picks among them by running sums of their chances.
            assertEquals(4, config.toPlace.size());
            // the tag file decides the support blocks
            assertTrue(config.target.test(STONE, null));
            assertTrue(config.target.test(Blocks.DEEPSLATE.defaultBlockState(), null));
            assertFalse(config.target.test(Blocks.WATER.defaultBlockState(), null));
        });

        var placed = generated.<PlacedFeature>lookupOrThrow(Registries.PLACED_FEATURE);
        List<ResourceKey<PlacedFeature>> placedKeys = List.of(ModPlacedFeatures.TUMBLESTONE, ModPlacedFeatures.BLACK_TUMBLESTONE, ModPlacedFeatures.SKY_TUMBLESTONE_UPPER, ModPlacedFeatures.SKY_TUMBLESTONE_LOWER);
        assertEquals(placedKeys, keys(placed));
        // For the first feature the lowest draws give 50 positions starting at y -50, and the
        // highest draw gives y 160.
        assertPlacement(placed.getOrThrow(placedKeys.get(0)).value(), ModConfiguredFeatures.TUMBLESTONE, 50, -50, 160);
        assertPlacement(placed.getOrThrow(placedKeys.get(1)).value(), ModConfiguredFeatures.BLACK_TUMBLESTONE, 50, -160, 140);
        // Both sky placements use one configured feature, in two height bands, 120 to 320 and 80
        // to 180.
        assertPlacement(placed.getOrThrow(placedKeys.get(2)).value(), ModConfiguredFeatures.SKY_TUMBLESTONE, 25, 120, 320);
        assertPlacement(placed.getOrThrow(placedKeys.get(3)).value(), ModConfiguredFeatures.SKY_TUMBLESTONE, 25, 80, 180);

        var modifiers = generated.<BiomeModifier>lookupOrThrow(NeoForgeRegistries.Keys.BIOME_MODIFIERS);
        // Compares paths only, in registration order.
        assertEquals(List.of("tumblestone", "black_umblestone", "sky_tumblestone_upper", "sky_tumblestone_lower"),
                keys(modifiers).stream().map(key -> key.location().getPath()).toList());
        // Takes the first feature of each modifier, so modifier i must add placed feature i.
        assertEquals(placedKeys, modifiers.listElements().map(holder -> {
            var modifier = (AddFeaturesBiomeModifier) holder.value();
            assertEquals(Optional.of(BiomeTags.IS_OVERWORLD), modifier.biomes().unwrapKey());
            assertEquals(GenerationStep.Decoration.UNDERGROUND_DECORATION, modifier.step());
            return modifier.features().stream().findFirst().orElseThrow().unwrapKey().orElseThrow();
        }).toList());
    }

    /** Runs the placement modifiers on one position with the lowest and the highest draws. */
    private static void assertPlacement(PlacedFeature placed, ResourceKey<ConfiguredFeature<?, ?>> feature, int count, int minY, int maxY) {
        assertEquals(Optional.of(feature), placed.feature().unwrapKey());
        // Edge(false) makes every nextInt return 0, so height draws land at the bottom of their
        // range.
        List<BlockPos> lowest = positions(placed, new Edge(false));
        assertEquals(count, lowest.size());
        assertEquals(minY, lowest.get(0).getY());
        assertEquals(maxY, positions(placed, new Edge(true)).get(0).getY());
    }

    private static List<BlockPos> positions(PlacedFeature placed, RandomSource random) {
        // Starts from one origin; each modifier expands every position so far, so counts multiply
        // and later modifiers see each position.
        Stream<BlockPos> positions = Stream.of(BlockPos.ZERO);
        for (PlacementModifier modifier : placed.placement()) positions = positions.flatMap(pos -> modifier.getPositions(random, pos));
        return positions.toList();
    }

    @Test
    void clientOnlyDataRunsNoProvider() {
        // With server false the provider is never added, so the view is empty.
        assertTrue(gather(false).getGenerator().getProvidersView().isEmpty());
    }

    /** Places the generated tumblestone feature at origin; the bud's spot is origin + (3, 0, 5). */
    private static boolean place(BlockPos origin, float roll, int... ints) {
        ConfiguredFeature<?, ?> feature = generated().lookupOrThrow(Registries.CONFIGURED_FEATURE).getOrThrow(ModConfiguredFeatures.TUMBLESTONE).value();
        // Script hands the first two ints to the spot, e.g. origin (0, 64, 0) with 3 and 5 gives
        // (3, 64, 5).
        return feature.place(new WorldGenRegion(level), new Script(roll, ints), origin);
    }

    private static void assertBud(BlockPos spot, Block bud, Direction facing) {
        assertSame(bud, level.getBlockState(spot).getBlock());
        assertEquals(facing, level.getBlockState(spot).getValue(DirectionalBlock.FACING));
    }

    @Test
    void aBudGrowsFacingUpOverStoneOrFacingAwayFromAStoneWall() {
        // Stone under the spot at y 63 supports an upward bud; only two ints are given, so a third
        // draw would pop an empty deque and fail.
        level.setBlock(new BlockPos(3, 63, 5), STONE, 0);
        // Roll 0.05 is below the small bud's 0.1, so the small bud is chosen.
        assertTrue(place(new BlockPos(0, 64, 0), 0.05f, 3, 5));
        assertBud(new BlockPos(3, 64, 5), CobblemonBlocks.SMALL_BUDDING_TUMBLESTONE, Direction.UP);

        // Stone at x 102 is the west neighbour of the spot at 103; the third int picks EAST, away
        // from the wall.
        level.setBlock(new BlockPos(102, 64, 5), STONE, 0);
        // roll 0.25 passes the small bud's 0.1 and stops at the medium bud's running 0.3
        assertTrue(place(new BlockPos(100, 64, 0), 0.25f, 3, 5, Direction.EAST.ordinal()));
        assertBud(new BlockPos(103, 64, 5), CobblemonBlocks.MEDIUM_BUDDING_TUMBLESTONE, Direction.EAST);
    }

    @Test
    void refusesAWalledInSpotMidAirAndAnOccupiedSpot() {
        BlockPos walled = new BlockPos(203, 64, 5);
        for (BlockPos side : List.of(walled.north(), walled.south(), walled.east(), walled.west(), walled.above()))
            level.setBlock(side, STONE, 0);
        // Water below is not a support block under the tag, and the other five sides are stone.
        level.setBlock(walled.below(), Blocks.WATER.defaultBlockState(), 0);
        assertFalse(place(new BlockPos(200, 64, 0), 0.95f, 3, 5, Direction.EAST.ordinal()));
        assertTrue(level.getBlockState(walled).isAir());

        // Nothing around this spot, so the feature has no support and refuses.
        assertFalse(place(new BlockPos(300, 64, 0), 0.95f, 3, 5, Direction.EAST.ordinal()));
        assertTrue(level.getBlockState(new BlockPos(303, 64, 5)).isAir());

        // The spot itself is stone, so placement is refused and the stone left as is.
        level.setBlock(new BlockPos(403, 64, 5), STONE, 0);
        level.setBlock(new BlockPos(403, 63, 5), STONE, 0);
        assertFalse(place(new BlockPos(400, 64, 0), 0.95f, 3, 5));
        assertSame(STONE, level.getBlockState(new BlockPos(403, 64, 5)));
    }

    /** Hands out the given ints in turn and always the same roll. */
    private record Script(float roll, Deque<Integer> ints) implements RandomSource {
        Script(float roll, int... ints) {
            // Keeps the given order of the ints.
            this(roll, new ArrayDeque<>(Arrays.stream(ints).boxed().toList()));
        }

        public int nextInt(int bound) {
            // Takes ints from the front, in the order the test passed them.
            int value = ints.pop();
            // Catches a script value out of range, e.g. a direction ordinal not below the
            // requested bound.
            assertTrue(value < bound);
            return value;
        }

        public float nextFloat() {
            // Every float draw returns the same roll, so one roll decides the bud.
            return roll;
        }
    }

    /** Always the lowest or the highest draw. */
    private record Edge(boolean high) implements RandomSource {
        public int nextInt(int bound) {
            // bound - 1 is the highest value nextInt(bound) may return.
            return high ? bound - 1 : 0;
        }

        public float nextFloat() {
            // Floats stay at 0 for both edges; only int draws differ.
            return 0;
        }
    }
}
