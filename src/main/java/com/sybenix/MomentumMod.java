/*
 * Server-side entry point that loads the config once and builds a single MomentumManager shared by
 * every listener. It wires Fabric server events to that manager: the end of each server tick,
 * player join and disconnect, respawn after death, and block breaks. The manager sits in a static
 * field so each listener lambda reaches the same instance.
 */
package com.sybenix;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MomentumMod implements DedicatedServerModInitializer {
  public static final String MOD_ID = "momentum";
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  /**
   * Assigned in onInitializeServer before any listener is registered, so the lambdas never read it
   * unset.
   */
  private static MomentumManager manager;

  @Override
  public void onInitializeServer() {
    MomentumConfig config = MomentumConfig.load(FabricLoader.getInstance().getConfigDir());
    manager = new MomentumManager(config);

    ServerTickEvents.END_SERVER_TICK.register(server -> manager.tick(server));

    ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
        manager.handleJoin(handler.method_32311()));

    ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
        manager.handleQuit(handler.method_32311()));

    // Only a death halves momentum; a player who comes back alive keeps it under the same UUID.
    ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
      if (!alive) {
        manager.handleRespawn(oldPlayer, newPlayer);
      }
    });

    PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
      // Only breakers that are class_3222 instances are forwarded; any other player object is
      // ignored.
      if (player instanceof class_3222 serverPlayer) {
        manager.handleBlockBreak(serverPlayer);
      }
    });

    // Logged only after every listener has been registered.
    LOGGER.info("Momentum mod initialized with max momentum {}", config.maxMomentum);
  }
}
