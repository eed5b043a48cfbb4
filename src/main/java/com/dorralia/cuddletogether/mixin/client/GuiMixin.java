package com.dorralia.cuddletogether.mixin.client;

import com.dorralia.cuddletogether.client.CuddleClient;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the HUD step aside for the {@link com.dorralia.cuddletogether.client.CuddleScene}: while it
 * shows, the dimmed sleep fade is drawn in the HUD's place.
 */
@Mixin(class_329.class)
public abstract class GuiMixin {

    /**
     * Injected at HEAD so that nothing of the HUD is drawn when it steps aside.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void cuddletogether$stepAside(class_332 graphics, class_9779 deltaTracker, CallbackInfo ci) {
        if (CuddleClient.hudStepsAside(graphics)) {
            ci.cancel();
        }
    }
}
