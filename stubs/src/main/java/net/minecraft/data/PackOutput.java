// Stand-in for Minecraft's PackOutput: the folder generated data files go to.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    public PackOutput(Path outputFolder) {
    }
}
