package net.minecraft;

/** Stand-in for Minecraft's LivingEntityRenderer: a name tag shows for everyone but the local player. */
public class class_922 {
	public boolean method_4055(class_1309 entity) {
		return entity != class_310.method_1551().field_1724;
	}
}
