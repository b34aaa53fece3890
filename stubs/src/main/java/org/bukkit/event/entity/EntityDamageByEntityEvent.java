// Stand-in for the Bukkit API: a player takes damage from another's hit.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Player damager;

	public EntityDamageByEntityEvent(Player player, Player damager) {
		super(player);
		this.damager = damager;
	}

	public Player getDamager() {
		return damager;
	}
}
