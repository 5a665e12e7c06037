// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>(null, null);

    public void register(Node<S> node) {
        root.then(node);
    }

    public int execute(String input, S source) {
        Context<S> context = new Context<>(source, new HashMap<>());
        Node<S> node = root;
        for (String word : input.split(" ")) {
            node = node.child(word, context.arguments());
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.applyAsInt(context);
    }

    public record Context<S>(S getSource, Map<String, Integer> arguments) {
    }

    public static class Node<S> {
        private final String name;
        private final IntegerArgumentType type;
        private final List<Node<S>> children = new ArrayList<>();
        private ToIntFunction<Context<S>> command;

        public Node(String name, IntegerArgumentType type) {
            this.name = name;
            this.type = type;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> executes(ToIntFunction<Context<S>> command) {
            this.command = command;
            return this;
        }

        /**
         * Brigadier tries a matching literal first and reports bad input as
         * CommandSyntaxException. This stub instead takes the first argument child for any word,
         * parses the word at once and throws IllegalArgumentException.
         */
        private Node<S> child(String word, Map<String, Integer> arguments) {
            for (Node<S> child : children) {
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(word));
                }
                if (child.type != null || child.name.equals(word)) {
                    return child;
                }
            }
            throw new IllegalArgumentException("Unknown command: " + word);
        }
    }
}
