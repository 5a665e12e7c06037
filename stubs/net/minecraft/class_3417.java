// Stand-in for Minecraft: the sounds.
package net.minecraft;

public enum class_3417 {
    field_14701
}
