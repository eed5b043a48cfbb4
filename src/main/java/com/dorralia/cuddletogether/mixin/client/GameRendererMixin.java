/*
 * After the game has worked out its field of view, passes that value to CuddleScene.fov and
 * returns whatever comes back instead; the tests expect 90 to ease to 70 while the scene shows.
 */
package com.dorralia.cuddletogether.mixin.client;

import com.dorralia.cuddletogether.client.CuddleScene;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blends the FOV toward the {@link CuddleScene}'s while it shows.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * Injected at RETURN so that CuddleScene.fov receives the game's finished value.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void cuddletogether$fov(class_4184 camera, float partialTick, boolean useFovSetting,
            CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(CuddleScene.fov(cir.getReturnValue()));
    }
}
