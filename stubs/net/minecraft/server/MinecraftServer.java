/*
 * Starts the classpath's fabric.mod.json server entrypoints on first construction only, then turns
 * console lines into field changes on plain player objects and direct listener calls. A tick moves
 * each player by its walk step, counts effects down, then fires end-tick listeners.
 */
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

// Stand-in for Minecraft's dedicated server under Fabric Loader, not the game: it starts the
// fabric.mod.json server entrypoints, then plays the README's console commands.
public final class MinecraftServer {
  private static boolean modsStarted;
  private final class_3324 playerManager = new class_3324();

  public MinecraftServer() {
    // Mods start once a process, as on a real server, however many servers a test makes.
    if (!modsStarted) {
      modsStarted = true;
      startMods();
    }
  }

  public static void main(String[] args) throws Exception {
    MinecraftServer server = new MinecraftServer();
    BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
    for (String line = console.readLine(); line != null; line = console.readLine()) {
      System.out.print(server.command(line));
    }
  }

  private static void startMods() {
    ClassLoader loader = MinecraftServer.class.getClassLoader();
    try {
      for (URL descriptor : Collections.list(loader.getResources("fabric.mod.json"))) {
        try (Reader reader = new InputStreamReader(descriptor.openStream())) {
          for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
              .getAsJsonObject("entrypoints").getAsJsonArray("server")) {
            Object mod = Class.forName(entrypoint.getAsString(), true, loader).getDeclaredConstructor().newInstance();
            ((DedicatedServerModInitializer) mod).onInitializeServer();
          }
        }
      }
    } catch (Exception ex) {
      throw new IllegalStateException("Could not start the mods", ex);
    }
  }

  public class_3324 method_3760() {
    return playerManager;
  }

  public class_3222 player(String name) {
    return playerManager.method_14571().stream().filter(p -> p.name.equals(name)).findFirst()
        .orElseThrow(() -> new IllegalArgumentException("no player named " + name));
  }

  // Returns what the console prints: an answer, then the messages players were sent.
  public String command(String line) {
    String[] words = line.trim().split("\\s+");
    List<class_3222> players = playerManager.method_14571();
    StringBuilder out = new StringBuilder();
    try {
      switch (words[0]) {
        case "tick" -> {
          for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
            tick();
          }
        }
        case "join" -> {
          class_3222 joined = new class_3222(words[1]);
          players.add(joined);
          ServerPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onJoin(new class_3244(joined), null, this));
        }
        case "walk" -> {
          class_3222 player = player(words[1]);
          player.walkX = Double.parseDouble(words[2]);
          player.walkZ = Double.parseDouble(words[3]);
        }
        case "sprint" -> player(words[1]).sprinting = words[2].equals("on");
        case "jump" -> player(words[1]).jumpNext = true;
        case "break" -> PlayerBlockBreakEvents.AFTER.listeners.forEach(l -> l.afterBlockBreak(null, player(words[1]), null, null, null));
        // Unlike the game, health can drop to zero or below with no death following.
        case "hurt" -> player(words[1]).health -= Float.parseFloat(words[2]);
        case "respawn" -> {
          class_3222 old = player(words[1]);
          class_3222 respawned = new class_3222(old.name);
          players.set(players.indexOf(old), respawned);
          ServerPlayerEvents.AFTER_RESPAWN.listeners.forEach(l -> l.afterRespawn(old, respawned, words.length > 2 && words[2].equals("alive")));
        }
        case "quit" -> {
          class_3222 player = player(words[1]);
          ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onDisconnect(new class_3244(player), this));
          players.remove(player);
        }
        case "status" -> {
          class_3222 player = player(words[1]);
          out.append(player.name).append(": speed modifiers ").append(player.movementSpeed.modifiers.values())
              .append(", effects ").append(player.effects.values()).append('\n');
        }
        default -> throw new IllegalArgumentException("unknown command");
      }
    } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
      out.append("Cannot run '").append(line).append("': ").append(ex.getMessage()).append('\n');
    }
    for (class_3222 player : players) {
      player.shown.forEach(message -> out.append(player.name).append(' ').append(message).append('\n'));
      player.shown.clear();
    }
    return out.toString();
  }

  // Players move, effects count down and run out, then the end-of-tick listeners run.
  private void tick() {
    for (class_3222 player : playerManager.method_14571()) {
      // A jump leaves the ground for one tick; the player lands on the next.
      boolean jumps = player.onGround && player.jumpNext;
      player.jumpNext = false;
      player.onGround = !jumps;
      // Unlike the game, a jump never changes y; only onGround flips for one tick.
      player.pos = new class_243(player.pos.x + player.walkX, player.pos.field_1351, player.pos.z + player.walkZ);
      player.effects.values().removeIf(effect -> --effect.duration <= 0);
    }
    ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.onEndTick(this));
  }
}
