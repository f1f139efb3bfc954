// Stand-in for Bukkit's HangingBreakEvent.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * No break cause, unlike Bukkit.
 */
public class HangingBreakEvent extends Event {
    private final Entity entity;

    public HangingBreakEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
