/*
 * Cuts short the living-entity renderer's name-tag check: when CuddleScene.hidesNameTag accepts
 * the entity, the check answers false; otherwise the game decides as usual.
 */
package com.dorralia.cuddletogether.mixin.client;

import com.dorralia.cuddletogether.client.CuddleScene;

import net.minecraft.class_1309;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides the name tags of the pair while the {@link CuddleScene} shows.
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /**
     * HEAD and cancellable, so none of the game's own check runs for a hidden tag.
     */
    @Inject(method = "shouldShowName", at = @At("HEAD"), cancellable = true)
    private void cuddletogether$hideNameTag(class_1309 entity, CallbackInfoReturnable<Boolean> cir) {
        if (CuddleScene.hidesNameTag(entity)) {
            cir.setReturnValue(false);
        }
    }
}
