/*
 * Injects at the start of Create's value-settings client tick so that, while the controller's use
 * button is held, the vanilla use key is forced down whenever the target's interactHeldTicks
 * counter is zero or more, letting a controller sustain a hold interaction that normally reads the
 * use key.
 */
package com.example.controllablecreatecompat.mixin;

import com.example.controllablecreatecompat.client.ControllerMouseHoldHandler;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsClient", remap = false)
public abstract class CreateValueSettingsClientMixin {

    // Cached reflective handle to the target's interactHeldTicks field
    private static Field controllableCreateCompat$interactHeldTicks;

    @Inject(method = "tick", at = @At("HEAD"), remap = false)
    private void controllableCreateCompat$holdControllerUse(CallbackInfo ci) {
        // Returning early means no reflection runs unless the controller button is held.
        if (!ControllerMouseHoldHandler.isControllerUseButtonHeld()) {
            return;
        }

        // A failed lookup or read is swallowed and the tick continues unchanged; after a failed
        // lookup the cache stays null, so the lookup is retried on the next tick.
        try {
            if (controllableCreateCompat$interactHeldTicks == null) {
                // getField finds only public fields, including inherited ones; the lookup runs
                // once and later ticks reuse it.
                controllableCreateCompat$interactHeldTicks = this.getClass().getField("interactHeldTicks");
            }

            // Keep the use key pressed while an interaction hold is in progress
            if (controllableCreateCompat$interactHeldTicks.getInt(this) >= 0) {
                Minecraft.getInstance().options.keyUse.setDown(true);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
