/*
 * Reports the loader this build targets, returning the fixed string "neoforge" to any caller.
 */
package architectury_inject_raidcinematic_common_4c9b183990394110848621eec6fe05e5_b91f7c38b6143ea9b6762b688980d89036d5c54ba7cf3611d6dc5b6cb532071acobblemonraiddensaddoncommon112devjar;

public final class PlatformMethods {
   public static String getCurrentTarget() {
      return "neoforge";
   }
}
