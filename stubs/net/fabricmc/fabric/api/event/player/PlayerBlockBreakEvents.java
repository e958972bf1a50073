package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;

// Stand-in for Fabric API's block-break event; the mod reads only the player.
public final class PlayerBlockBreakEvents {
  public static final Event<After> AFTER = new Event<>();

  public interface After {
    void afterBlockBreak(Object world, class_1657 player, Object pos, Object state, Object blockEntity);
  }
}
