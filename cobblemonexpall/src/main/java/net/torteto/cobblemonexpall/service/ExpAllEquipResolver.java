/*
 * Decides whether a player has the Exp All item equipped, checking an optional Accessories slot,
 * an optional Curios slot and the head slot, as the config allows. The two slot mods are reached
 * only by reflection, with classes and methods looked up by name at runtime. The objects they
 * return go through helpers that accept Optionals, maps, single stacks, containers, collections or
 * handler-style objects. A reflective failure switches that mod's check off in a shared static
 * flag for the rest of the run.
 */
package net.torteto.cobblemonexpall.service;

import dev.architectury.platform.Platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import net.torteto.cobblemonexpall.config.ExpAllConfig;
import net.torteto.cobblemonexpall.config.ExpAllConfigManager;
import net.torteto.cobblemonexpall.registry.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ExpAllEquipResolver {

    /**
     * The same slot name is looked up in both Accessories and Curios.
     */
    private static final String EXP_ALL_SLOT = "exp_all";

    // Turned off after the first failed reflective lookup
    private static boolean accessoriesCheckEnabled = true;
    /**
     * Both flags are static, not volatile, and shared by all players. Nothing here sets either one
     * back to true.
     */
    private static boolean curiosCheckEnabled = true;

    private ExpAllEquipResolver() {
    }

    /**
     * Each source needs its config flag, and the slot mods must also be loaded, so reflection is
     * not attempted when a mod is absent. All three sources are evaluated before the results are
     * combined.
     */
    public static boolean isExpAllEquipped(ServerPlayer player) {
        ExpAllConfig config = ExpAllConfigManager.get();

        boolean accessoriesEquipped = config.useAccessoriesSlot &&
                Platform.isModLoaded("accessories") &&
                isAccessoriesEquipped(player);

        boolean curiosEquipped = config.useCuriosSlot &&
                Platform.isModLoaded("curios") &&
                isCuriosEquipped(player);

        ItemStack headItem = player.getItemBySlot(EquipmentSlot.HEAD);
        // Only EXP_ALL counts here; EXP_ALL_FLAT in the head slot does not.
        boolean headEquipped = config.useHelmetSlot && headItem.is(ModItems.EXP_ALL.get());
        
        return accessoriesEquipped || curiosEquipped || headEquipped;
    }

    private static boolean isAccessoriesEquipped(ServerPlayer player) {
        if (!accessoriesCheckEnabled) {
            return false;
        }

        try {
            Class<?> capabilityClass = Class.forName("io.wispforest.accessories.api.AccessoriesCapability");
            Method getCapability = capabilityClass.getMethod("get", LivingEntity.class);
            // The receiver is null because get is invoked as a static method. A null capability
            // returns false without disabling the check.
            Object capability = getCapability.invoke(null, player);
            if (capability == null) {
                return false;
            }

            Object container = getAccessoriesContainer(capability, EXP_ALL_SLOT);
            return containsExpAll(container);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            accessoriesCheckEnabled = false;
            return false;
        }
    }

    private static boolean isCuriosEquipped(ServerPlayer player) {
        if (!curiosCheckEnabled) {
            return false;
        }

        try {
            Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventory = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            // The lookup result may be an Optional or a plain object; an empty Optional becomes
            // null.
            Object inventory = unwrapLookupResult(getCuriosInventory.invoke(null, player));
            if (inventory == null) {
                return false;
            }

            // If getStacksHandler is missing, getMethod throws NoSuchMethodException, which
            // disables the Curios check.
            return containsCurioStack(inventory, EXP_ALL_SLOT);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            curiosCheckEnabled = false;
            return false;
        }
    }

    /**
     * An empty Optional gives null and a present one gives its value. Anything else, null
     * included, passes through unchanged.
     */
    private static Object unwrapLookupResult(Object result) {
        if (result instanceof Optional<?> optional) {
            return optional.orElse(null);
        }

        return result;
    }

    /**
     * Uses the first no-arg getContainers that returns a Map; an absent slot name yields null. If
     * no such method returns a Map, the exception thrown here disables the Accessories check.
     */
    private static Object getAccessoriesContainer(Object capability, String slotName)
            throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        for (Method method : capability.getClass().getMethods()) {
            if (method.getName().equals("getContainers") && method.getParameterCount() == 0) {
                Object containers = method.invoke(capability);
                if (containers instanceof Map<?, ?> byName) {
                    return unwrapLookupResult(byName.get(slotName));
                }
            }
        }

        throw new NoSuchMethodException("Unable to resolve Accessories container lookup");
    }

    private static boolean containsExpAll(Object container)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (container == null) {
            return false;
        }

        // Every no-arg getAccessories result is checked. Only when none of them holds the item is
        // the container itself tried as a stack source.
        for (Method getAccessories : container.getClass().getMethods()) {
            if (getAccessories.getName().equals("getAccessories") && getAccessories.getParameterCount() == 0) {
                Object stackSource = getAccessories.invoke(container);
                if (containsExpAllStacks(stackSource)) {
                    return true;
                }
            }
        }

        return containsExpAllStacks(container);
    }

    /**
     * Tries shapes in order: a single ItemStack, a Container, a Collection (non-stack entries are
     * ignored), then any object with getSlots() and getStackInSlot(int). Example: getSlots
     * returning 3 checks slots 0, 1 and 2.
     */
    private static boolean containsExpAllStacks(Object stackSource)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (stackSource == null) {
            return false;
        }

        if (stackSource instanceof ItemStack stack) {
            return stack.is(ModItems.EXP_ALL.get());
        }

        if (stackSource instanceof Container container) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                ItemStack stack = container.getItem(slot);
                if (stack.is(ModItems.EXP_ALL.get())) {
                    return true;
                }
            }
            return false;
        }

        if (stackSource instanceof Collection<?> collection) {
            for (Object entry : collection) {
                if (entry instanceof ItemStack stack && stack.is(ModItems.EXP_ALL.get())) {
                    return true;
                }
            }
            return false;
        }

        // Item handler style source with getSlots/getStackInSlot
        Method getSlots = findMethod(stackSource.getClass(), "getSlots", 0);
        Method getStackInSlot = findMethod(stackSource.getClass(), "getStackInSlot", 1);
        if (getSlots == null || getStackInSlot == null) {
            return false;
        }

        Object slotsResult = getSlots.invoke(stackSource);
        // A null or non-Integer result from getSlots fails this pattern and gives false.
        if (!(slotsResult instanceof Integer slots)) {
            return false;
        }

        for (int slot = 0; slot < slots; slot++) {
            Object stackResult = getStackInSlot.invoke(stackSource, slot);
            if (stackResult instanceof ItemStack stack && stack.is(ModItems.EXP_ALL.get())) {
                return true;
            }
        }

        return false;
    }

    private static boolean containsCurioStack(Object inventory, String slotName)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method getStacksHandler = inventory.getClass().getMethod("getStacksHandler", String.class);
        Object stackHandler = unwrapLookupResult(getStacksHandler.invoke(inventory, slotName));
        if (stackHandler == null) {
            return false;
        }

        Method getStacks = stackHandler.getClass().getMethod("getStacks");
        return containsExpAllStacks(getStacks.invoke(stackHandler));
    }

    /**
     * Returns the first public method with the given name and parameter count, without checking
     * parameter types. Because getMethods has no fixed order, same-count overloads are picked
     * arbitrarily.
     */
    private static Method findMethod(Class<?> owner, String name, int parameterCount) {
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameterCount) {
                return method;
            }
        }

        return null;
    }
}
