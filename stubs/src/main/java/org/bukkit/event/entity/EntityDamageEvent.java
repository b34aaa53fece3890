// Stand-in for the Bukkit API: a player takes damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public EntityDamageEvent(Player player) {
		super(player);
	}

	public Player getEntity() {
		return player;
	}
}
