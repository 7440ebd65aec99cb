// Stand-in for Brigadier's ArgumentCommandNode.
package com.mojang.brigadier.tree;

public abstract class ArgumentCommandNode<S, T> extends CommandNode<S> {
    protected ArgumentCommandNode() {
        super(null);
    }
}
