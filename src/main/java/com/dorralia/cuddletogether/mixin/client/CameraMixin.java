package com.dorralia.cuddletogether.mixin.client;

import com.dorralia.cuddletogether.client.CuddleScene;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts the pov where the {@link CuddleScene} says to watch the couple from.
 *
 * <p>The pose is applied at the end of {@code setup}, onto the camera's own
 * state.</p>
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow
    private boolean field_18719;

    @Shadow
    protected abstract void method_19325(float y, float x);

    @Shadow
    protected abstract void method_19322(class_243 pos);

    /**
     * Injected at TAIL so these writes land after setup has placed the camera and are not
     * overwritten by it.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void cuddletogether$scene(class_1922 level, class_1297 entity, boolean detached, boolean mirror,
            float partialTick, CallbackInfo ci) {
        // On null the pose computed by setup is left untouched.
        CuddleScene.CameraPose pose = CuddleScene.camera((class_4184) (Object) this);
        if (pose != null) {
            this.field_18719 = pose.detached();
            // Arguments follow the shadow's (y, x) order, so yRot goes first and xRot second.
            method_19325(pose.yRot(), pose.xRot());
            method_19322(pose.position());
        }
    }
}
