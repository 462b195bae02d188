/*
 * Reports which mod loader the common code runs on; getCurrentTarget always returns the fixed
 * value "neoforge".
 */
package architectury_inject_cobblemon_pots_common_8503ef044e854916a37cb9e14d8bbbe7_7c4a02f6f32d3e6af0af684a18531297173a44a4ebdbb12ac83ecff4f91a2d57cobblemon_potscommon101devjar;

public final class PlatformMethods {
   public static String getCurrentTarget() {
      return "neoforge";
   }

}
