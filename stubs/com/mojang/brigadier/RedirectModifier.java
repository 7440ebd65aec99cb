// Stand-in for Brigadier's RedirectModifier.
package com.mojang.brigadier;

public interface RedirectModifier<S> {
}
