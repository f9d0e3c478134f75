// Stand-in for the Paper API (not served): named by Commodore's permission test.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
