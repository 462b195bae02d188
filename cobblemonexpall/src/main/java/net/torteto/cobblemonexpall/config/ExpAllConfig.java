package net.torteto.cobblemonexpall.config;

/**
 * Settings read from config/cobblemonexpall.json; fields missing from the file keep these
 * defaults.
 */
public final class ExpAllConfig {

    /**
     * Gson builds this class through the no-arg constructor, so these initial values stay for keys
     * the file lacks.
     */
    public boolean useAccessoriesSlot = true;
    public boolean useCuriosSlot = true;
    public boolean useHelmetSlot = true;

    public boolean chatLogging = true;
    public boolean chatLogWhenNotEquipped = false;
    public boolean chatLogOriginalRecipient = false;
    public boolean chatLogSharedRecipients = true;

    /**
     * Passed to Cobblemon's experience calculator as the participation multiplier.
     */
    public double shareMultiplier = 0.5;
}
