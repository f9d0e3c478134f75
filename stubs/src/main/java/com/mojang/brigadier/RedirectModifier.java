// Stand-in for Brigadier (not served): the redirect modifier type of the node constructors. The
// project always passes null, so the source goes through a redirect unchanged.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import java.util.Collection;

@FunctionalInterface
public interface RedirectModifier<S> {
    Collection<S> apply(CommandContext<S> context);
}
