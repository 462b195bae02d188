// Stand-in for Minecraft's PackOutput: where generated data would go (the stand-in provider writes no files).
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    public PackOutput(Path outputFolder) {
    }
}
