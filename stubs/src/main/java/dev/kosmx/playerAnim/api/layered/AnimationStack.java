package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Stand-in for player-animator's AnimationStack: a player's layers by priority, the highest active one shown. */
public class AnimationStack {
	private final List<Map.Entry<Integer, IAnimation>> layers = new ArrayList<>();

	public void addAnimLayer(int priority, IAnimation layer) {
		layers.add(Map.entry(priority, layer));
		layers.sort(Comparator.comparing(Map.Entry::getKey));
	}

	public void tick() { layers.forEach(l -> l.getValue().tick()); }

	/** The highest-priority active layer with its priority, or null when none is active. */
	public Map.Entry<Integer, IAnimation> shown() {
		Map.Entry<Integer, IAnimation> shown = null;
		for (Map.Entry<Integer, IAnimation> layer : layers) if (layer.getValue().isActive()) shown = layer;
		return shown;
	}
}
