// Stand-in for Minecraft: a player.
package net.minecraft;

public record class_3222(String name, class_2338 method_24515, class_3218 method_51469) {
}
