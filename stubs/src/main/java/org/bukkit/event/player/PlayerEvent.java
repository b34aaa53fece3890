// Stand-in for the Bukkit API: an event caused by a player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
	protected PlayerEvent(Player player) {
		super(player);
	}

	public Player getPlayer() {
		return player;
	}
}
