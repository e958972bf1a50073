/*
 * Keeps one MomentumState per player UUID and advances each one once per server tick, using its
 * own counter as the clock that all states compare against. Join, quit, respawn and block-break
 * hooks create, drop, replace or flag entries. tick and handleBlockBreak also create a state
 * lazily for a player who has none.
 */
package com.sybenix;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class MomentumManager {
  private final MomentumConfig config;
  private final Map<UUID, MomentumState> states = new HashMap<>();
  private long tick;

  public MomentumManager(MomentumConfig config) {
    this.config = config;
  }

  public void tick(MinecraftServer server) {
    // The counter is incremented before states are updated, so the first tick any state sees is 1.
    tick++;
    for (class_3222 player : server.method_3760().method_14571()) {
      MomentumState state = states.computeIfAbsent(player.method_5667(), id -> new MomentumState(player, tick));
      state.tick(player, config, tick);
    }
  }

  public void handleJoin(class_3222 player) {
    states.put(player.method_5667(), new MomentumState(player, tick));
  }

  public void handleQuit(class_3222 player) {
    states.remove(player.method_5667());
  }

  public void handleRespawn(class_3222 oldPlayer, class_3222 newPlayer) {
    MomentumState previous = states.get(oldPlayer.method_5667());
    // previous is null for an unknown player, and carryOver then starts the new state at zero
    // momentum.
    states.put(newPlayer.method_5667(), MomentumState.carryOver(previous, newPlayer, config, tick));
  }

  public void handleBlockBreak(class_3222 player) {
    states.computeIfAbsent(player.method_5667(), id -> new MomentumState(player, tick))
        .flagBlockBreak();
  }
}
