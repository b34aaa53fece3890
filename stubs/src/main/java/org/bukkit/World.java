// Stand-in for the Bukkit API: a world of blocks, stone below y 64 and air from 64 up until set.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(x, y, z, y < 64 ? Material.STONE : Material.AIR));
	}
}
