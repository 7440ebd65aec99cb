// Stand-in for Minecraft's ClientboundCommandsPacket.
package net.minecraft.network.protocol.game;

import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import net.minecraft.resources.Identifier;

public record ClientboundCommandsPacket(RootCommandNode<?> root, NodeInspector<?> inspector) {
    public interface NodeInspector<S> {
        Identifier suggestionId(ArgumentCommandNode<S, ?> node);

        boolean isExecutable(CommandNode<S> node);

        boolean isRestricted(CommandNode<S> node);
    }
}
