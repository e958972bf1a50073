/*
 * Holds the respawn event that the console's respawn command fires.
 */
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

// Stand-in for Fabric API's respawn event.
public final class ServerPlayerEvents {
  public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>();

  public interface AfterRespawn {
    void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
  }
}
