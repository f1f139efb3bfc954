// Stand-in for Bukkit's PlayerLoginEvent: a player logs in.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
}
