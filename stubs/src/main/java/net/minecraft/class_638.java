package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for Minecraft's ClientLevel: mirrors a server level's blocks; its players are synced by the client. */
public class class_638 extends class_1937 {
	final class_3218 mirrored;
	final List<class_742> players = new ArrayList<>();

	class_638(class_3218 mirrored) {
		super(mirrored.blocks, true, mirrored.bedWorks);
		this.mirrored = mirrored;
	}

	@Override
	public List<class_742> method_18456() { return players; }

	public class_1657 method_18470(UUID id) {
		return players.stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null);
	}
}
