// Stand-in for the Velocity API (not served): who runs a command.
package com.velocitypowered.api.command;

public interface CommandSource {
}
