/*
 * Drives the mod only through console commands and ticks, then checks the meter, effects,
 * action-bar text and respawn handling against the default config's numbers. The meter is read by
 * inverting the speed modifier's amount. Each test uses its own player name, and UUIDs come from
 * names, so no two tests share a player.
 */
package com.sybenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

// Plays console lines on the stand-in server, which starts the mod from fabric.mod.json once a run
// with the default settings. Each test has its own server and player.
final class MomentumModTest {
  private static final MomentumConfig DEFAULTS = new MomentumConfig();
  /**
   * Each sprinting tick earns both gains together, as the sprint tests check tick by tick.
   */
  private static final double SPRINT_GAIN = DEFAULTS.movementGain + DEFAULTS.sprintBonusGain;
  private final MinecraftServer server = new MinecraftServer();

  private String run(String... lines) {
    StringBuilder out = new StringBuilder();
    for (String line : lines) {
      out.append(server.command(line));
    }
    return out.toString();
  }

  // The meter read back from the speed modifier, maxSpeedBonus x ratio from minBonusMomentum up.
  private double momentum(String name) {
    class_1322 modifier = server.player(name).movementSpeed.modifiers.get(class_2960.method_60655("momentum", "speed_bonus"));
    // With no modifier the meter reads as 0.0, as it does after three sprinting ticks.
    return modifier == null ? 0.0 : modifier.amount() / DEFAULTS.maxSpeedBonus * DEFAULTS.maxMomentum;
  }

  private class_1293 effect(String name, String effect) {
    return server.player(name).effects.get(effect);
  }

  @Test
  void joinedPlayersTicksReachTheMod() {
    // Standing still for actionBarInterval - 1 ticks prints nothing, and the next tick prints the
    // empty 0% bar.
    assertEquals("", run("join Ann", "tick " + (DEFAULTS.actionBarInterval - 1)));
    assertEquals("Ann action bar: Momentum [------------------] 0%\n", run("tick"));
  }

  @Test
  void movingJumpingAndBreakingRaiseMomentumUpToTheMaximum() {
    run("join Walker", "walk Walker 0.2 0", "tick 10");
    assertEquals(10 * DEFAULTS.movementGain, momentum("Walker"), 1e-9);
    run("sprint Walker on", "tick 10");
    double moved = 10 * DEFAULTS.movementGain + 10 * SPRINT_GAIN;
    assertEquals(moved, momentum("Walker"), 1e-9);
    // Two breaks in one tick count once.
    run("walk Walker 0 0", "jump Walker", "tick 2", "break Walker", "break Walker", "tick 2");
    // The jump leaves the ground on the first of the two ticks and lands on the second, and both
    // breaks fall in one tick.
    assertEquals(moved + DEFAULTS.jumpGain + DEFAULTS.blockBreakGain, momentum("Walker"), 1e-9);
    run("walk Walker 0.2 0", "tick 100");
    assertEquals(DEFAULTS.maxMomentum, momentum("Walker"), 1e-9);
  }

  @Test
  void damageAndIdlenessCostMomentumButNeverBelowZero() {
    run("join Tired", "walk Tired 0.2 0", "sprint Tired on", "tick 40");
    double before = momentum("Tired");
    run("hurt Tired 3", "tick");
    // The hit's tick still sprints, so it gains SPRINT_GAIN and loses damagePenalty at once.
    assertEquals(before + SPRINT_GAIN - DEFAULTS.damagePenalty, momentum("Tired"), 1e-9);
    // Two more hits go past zero, so ten ticks of sprinting count from zero.
    run("hurt Tired 3", "tick", "hurt Tired 3", "tick", "tick 10");
    assertEquals(10 * SPRINT_GAIN, momentum("Tired"), 1e-9);
    // Steps under 0.03 blocks are standing still.
    run("walk Tired 0.02 0", "tick " + DEFAULTS.idleGraceTicks);
    // For idleGraceTicks still ticks the meter holds, and only the tick after costs idleDecay.
    assertEquals(10 * SPRINT_GAIN, momentum("Tired"), 1e-9);
    run("tick");
    assertEquals(10 * SPRINT_GAIN - DEFAULTS.idleDecay, momentum("Tired"), 1e-9);
  }

  @Test
  void momentumEarnsSpeedHasteAndJumpBoostAtItsThresholds() {
    // The ticks count up as 3, 4, 26, 27, 47 and 66. The modifier is absent at 3 and present at 4,
    // Haste is absent at 26 and at amplifier 0 at 27, Jump Boost is at 0 by 47, and Haste is at 1
    // by 66.
    run("join Runner", "walk Runner 0.2 0", "sprint Runner on", "tick 3");
    assertTrue(server.player("Runner").movementSpeed.modifiers.isEmpty());
    run("tick");
    assertEquals(4 * SPRINT_GAIN, momentum("Runner"), 1e-9);
    run("tick 22");
    assertNull(effect("Runner", class_1294.field_5917));
    run("tick");
    assertEquals(0, effect("Runner", class_1294.field_5917).method_5578());
    assertNull(effect("Runner", class_1294.field_5913));
    run("tick 20");
    assertEquals(0, effect("Runner", class_1294.field_5913).method_5578());
    run("tick 19");
    assertEquals(1, effect("Runner", class_1294.field_5917).method_5578());
    // A stronger Haste from elsewhere runs its course.
    server.player("Runner").method_6092(new class_1293(class_1294.field_5917, 100, 2, false, true, true));
    run("tick");
    // 100 minus one tick gives 99, so the mod neither replaced nor refreshed the amplifier 2
    // effect.
    assertEquals("haste amplifier 2 for 99 ticks", effect("Runner", class_1294.field_5917).toString());
  }

  @Test
  void actionBarShowsTheMeterEveryIntervalUnlessTurnedOff() {
    run("join Bar", "walk Bar 0.2 0", "sprint Bar on");
    assertEquals("Bar action bar: Momentum [==----------------] 13%\n"
        + "Bar action bar: Momentum [=====-------------] 26%\n", run("tick 20"));
    MomentumConfig quiet = new MomentumConfig();
    quiet.actionBarEnabled = false;
    // A second manager with the bar off is ticked directly. Bar's queue was drained by the last
    // command, so any message would have come from this manager.
    MomentumManager manager = new MomentumManager(quiet);
    for (int i = 0; i < 3 * quiet.actionBarInterval; i++) {
      manager.tick(server);
    }
    assertTrue(server.player("Bar").shown.isEmpty());
  }

  @Test
  void respawnKeepsHalfAndRejoiningStartsFromZero() {
    run("join Phoenix", "walk Phoenix 0.2 0", "sprint Phoenix on", "tick 40");
    double before = momentum("Phoenix");
    run("respawn Phoenix alive", "tick");
    double kept = momentum("Phoenix");
    // The new player from an alive respawn has not moved, yet it keeps at least the old meter.
    assertTrue(kept >= before);
    run("respawn Phoenix", "tick");
    assertEquals(kept / 2, momentum("Phoenix"), 1e-9);
    // The rejoined player has the same UUID, so starting from zero shows that quitting dropped the
    // stored meter.
    run("quit Phoenix", "join Phoenix", "walk Phoenix 0.2 0", "tick 10");
    assertEquals(10 * DEFAULTS.movementGain, momentum("Phoenix"), 1e-9);
  }
}
