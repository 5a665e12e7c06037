// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public record IntegerArgumentType(int minimum) {
    public static IntegerArgumentType integer(int minimum) {
        return new IntegerArgumentType(minimum);
    }

    public static int getInteger(CommandDispatcher.Context<?> context, String name) {
        return context.arguments().get(name);
    }

    public int parse(String word) {
        int value = Integer.parseInt(word);
        if (value < minimum) {
            // Brigadier throws CommandSyntaxException with its own wording here.
            throw new IllegalArgumentException("Integer below " + minimum + ": " + value);
        }
        return value;
    }
}
