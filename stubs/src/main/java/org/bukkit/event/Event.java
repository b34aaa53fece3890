// Stand-in for the Bukkit API: an event about one player, which a handler may cancel.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
	protected final Player player;
	private boolean cancelled;

	protected Event(Player player) {
		this.player = player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
