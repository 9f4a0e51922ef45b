/*
 * Stops an entity's item drop before it begins when the entity is a living one and
 * LootCapture.capture takes the stack, so the drop returns null and no item entity is spawned; for
 * any other entity, or when capture declines, the drop goes ahead.
 */
package com.belrolio.mobcorpse.mixin;

import com.belrolio.mobcorpse.loot.LootCapture;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Entity.dropStack(ItemStack, float): a stack that LootCapture takes does not land as an item.
 */
@Mixin(class_1297.class)
abstract class EntityMixin {
    @Inject(method = "method_5699", at = @At("HEAD"), cancellable = true)
    private void mob_corpse$captureDrop(class_1799 stack, float yOffset, CallbackInfoReturnable<class_1542> cir) {
        if ((Object) this instanceof class_1309 living && LootCapture.capture(living, stack)) {
            cir.setReturnValue(null);
        }
    }
}
