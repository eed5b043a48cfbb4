package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.class_2960;

/**
 * Stand-in for Fabric API's Event: listeners in phases, the phases run in the order that
 * addPhaseOrdering asks, and the invoker calls them all through the combiner given at creation.
 */
public final class Event<T> {
	public static final class_2960 DEFAULT_PHASE = class_2960.method_60655("fabric", "default");

	private final List<class_2960> phases = new ArrayList<>(List.of(DEFAULT_PHASE));
	private final Map<class_2960, List<T>> listeners = new HashMap<>();
	private final Function<List<T>, T> combiner;

	public Event(Function<List<T>, T> combiner) {
		this.combiner = combiner;
	}

	public void register(T listener) { register(DEFAULT_PHASE, listener); }

	public void register(class_2960 phase, T listener) {
		if (!phases.contains(phase)) phases.add(phase);
		listeners.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
	}

	/** The first phase runs before the second. */
	public void addPhaseOrdering(class_2960 first, class_2960 second) {
		if (!phases.contains(first)) phases.add(first);
		phases.remove(second);
		phases.add(phases.indexOf(first) + 1, second);
	}

	public T invoker() {
		List<T> all = new ArrayList<>();
		for (class_2960 phase : phases) all.addAll(listeners.getOrDefault(phase, List.of()));
		return combiner.apply(all);
	}
}
