package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's Level: blocks by position, players, time of day, particles and ray casts. */
public abstract class class_1937 implements class_1922 {
	final Map<class_2338, class_2680> blocks;
	final boolean client, bedWorks;
	public long gameTime, dayTime;
	/** Where particles were added, in order. */
	public final List<class_243> particles = new ArrayList<>();

	protected class_1937(Map<class_2338, class_2680> blocks, boolean client, boolean bedWorks) {
		this.blocks = blocks;
		this.client = client;
		this.bedWorks = bedWorks;
	}

	public abstract List<? extends class_1657> method_18456();

	public boolean method_8608() { return client; }
	public boolean method_8477(class_2338 pos) { return true; }
	public long method_8510() { return gameTime; }
	public boolean isNight() { return dayTime % 24000 >= 13000 && dayTime % 24000 < 23000; }

	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = blocks.get(pos);
		return state != null ? state : class_2248.AIR.defaultState();
	}

	/**
	 * The flags are ignored and true comes back even when the state is unchanged, while
	 * Minecraft's setBlock then returns false and uses the flags for updates.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		blocks.put(pos, state);
		return true;
	}

	double height(class_2338 pos) { return method_8320(pos).method_26204().height(); }

	/** A bed whose head is at the given spot and whose foot lies behind it. */
	public void placeBed(class_2338 head, class_2350 facing) {
		blocks.put(head, class_2244.BED.state(class_2742.field_12560, facing));
		blocks.put(head.method_10093(facing.method_10153()), class_2244.BED.state(class_2742.FOOT, facing));
	}

	/**
	 * The speeds are dropped and only the position is logged, while a Minecraft client level
	 * spawns a particle moving at that velocity.
	 */
	public void method_8406(class_2398 type, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new class_243(x, y, z));
	}

	/** The first block shape the ray enters, or a miss at its end. */
	public class_3965 method_17742(class_3959 clip) {
		class_243 d = clip.to().method_1020(clip.from());
		double[] from = {clip.from().field_1352, clip.from().field_1351, clip.from().field_1350};
		double[] dir = {d.field_1352, d.field_1351, d.field_1350};
		double best = 1;
		class_2338 hit = null;
		for (Map.Entry<class_2338, class_2680> block : blocks.entrySet()) {
			class_2338 p = block.getKey();
			double h = block.getValue().method_26204().height();
			double[] lo = {p.x, p.y, p.z}, hi = {p.x + 1, p.y + h, p.z + 1};
			double enter = 0, exit = best;
			for (int a = 0; a < 3 && h > 0; a++) {
				if (dir[a] == 0) {
					if (from[a] < lo[a] || from[a] > hi[a]) exit = -1;
					continue;
				}
				double t1 = (lo[a] - from[a]) / dir[a], t2 = (hi[a] - from[a]) / dir[a];
				enter = Math.max(enter, Math.min(t1, t2));
				exit = Math.min(exit, Math.max(t1, t2));
			}
			if (h > 0 && enter <= exit && enter < best) {
				best = enter;
				hit = p;
			}
		}
		return new class_3965(clip.from().method_1019(d.method_1021(best)), hit);
	}
}
