// Stand-in for Minecraft: a server world.
package net.minecraft;

public class class_3218 {
    public final boolean field_9236 = false;

    public void method_8396(class_3222 except, class_2338 pos, class_3417 sound, class_3419 category, float volume, float pitch) {
        // Prints the call instead of sending the sound.
        System.out.println("Sound " + sound + " (" + category + ") at " + pos);
    }
}
