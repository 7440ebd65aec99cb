// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public void addChild(CommandNode<S> node) {
        // Same-named children are replaced here; Brigadier merges them.
        children.put(node.getName(), node);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }
}
