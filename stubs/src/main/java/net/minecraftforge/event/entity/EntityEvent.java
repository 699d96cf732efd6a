// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

/** An event about one entity. */
public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }

    /**
     * Posted when an entity recomputes its size; listeners may replace it. With updateEyeHeight
     * the eye height is scaled by the same factor as the height.
     */
    public static class Size extends EntityEvent {
        private final EntityDimensions oldSize;
        private final float oldEyeHeight;
        private EntityDimensions newSize;
        private float newEyeHeight;

        public Size(Entity entity, Pose pose, EntityDimensions size, float defaultEyeHeight) {
            super(entity);
            this.oldSize = size;
            this.newSize = size;
            this.oldEyeHeight = defaultEyeHeight;
            this.newEyeHeight = defaultEyeHeight;
        }
        public EntityDimensions getNewSize() { return newSize; }
        public float getNewEyeHeight() { return newEyeHeight; }

        public void setNewSize(EntityDimensions size, boolean updateEyeHeight) {
            if (updateEyeHeight && oldSize.f_20378_ > 0) newEyeHeight = oldEyeHeight * size.f_20378_ / oldSize.f_20378_;
            this.newSize = size;
        }
    }
}
