/*
 * Creates Velocity command metadata from a CommandBuilder's name and aliases, tying it to the
 * given plugin through the proxy's command manager.
 */
@file:JvmName("VelocityCommandBuilderKt")

package it.obtetra.futureapi.commands

import com.velocitypowered.api.command.CommandMeta
import com.velocitypowered.api.command.CommandSource
import it.obtetra.futureapi.VelocityPlugin

fun CommandBuilder<CommandSource>.meta(plugin: VelocityPlugin): CommandMeta {
    return plugin.proxy.commandManager.metaBuilder(this.name)
        .aliases(*aliases.toTypedArray())
        .plugin(plugin)
        .build()
}
