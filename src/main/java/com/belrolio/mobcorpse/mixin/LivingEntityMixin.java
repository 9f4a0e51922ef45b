package com.belrolio.mobcorpse.mixin;

import com.belrolio.mobcorpse.event.MobDeathHandler;
import com.belrolio.mobcorpse.loot.LootCapture;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps LivingEntity.drop(DamageSource): the drops of a mob that gets a corpse are captured, then
 * handed to the corpse.
 */
@Mixin(class_1309.class)
abstract class LivingEntityMixin {
    /**
     * At HEAD, so capture is open before the first stack of this death is dropped.
     */
    @Inject(method = "method_16080", at = @At("HEAD"))
    private void mob_corpse$beginCapture(class_1282 source, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // Only a mob that gets a corpse captures, so no other mob's drops are swallowed.
        if (MobDeathHandler.INSTANCE.shouldCreateCorpse(self)) {
            LootCapture.begin(self);
        }
    }

    /**
     * At TAIL, after every drop, so end() returns what was captured. This runs for every mob, also
     * one that never began a capture.
     */
    @Inject(method = "method_16080", at = @At("TAIL"))
    private void mob_corpse$spawnCorpse(class_1282 source, CallbackInfo ci) {
        MobDeathHandler.INSTANCE.spawnCorpse((class_1309) (Object) this, LootCapture.end());
    }
}
