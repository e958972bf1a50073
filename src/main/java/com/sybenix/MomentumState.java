/*
 * Tracks one player's momentum together with a previous-tick snapshot of position, grounded flag
 * and health, which it uses to detect movement, jumps and damage. Each tick adds gains for moving,
 * sprinting, jumping and a pending block break. It decays momentum after an idle grace period and
 * subtracts a penalty when health drops. The ratio momentum/maxMomentum then drives a speed
 * modifier, two timed effects and a periodic text bar. Block breaks arrive between ticks through
 * flagBlockBreak and are consumed by the next tick.
 */
package com.sybenix;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5250;

public final class MomentumState {
  /**
   * A fixed id lets the modifier be removed and re-added each tick instead of stacking.
   */
  private static final class_2960 SPEED_MODIFIER_ID = class_2960.method_60655(MomentumMod.MOD_ID, "speed_bonus");

  /**
   * Starts at 0; gains are capped at maxMomentum and losses are floored at 0.
   */
  private double momentum;
  private class_243 lastPos;
  private boolean wasOnGround;
  private double lastHealth;
  private long lastActiveTick;
  private long lastBarTick;
  private boolean blockBreakPending;

  public MomentumState(class_3222 player, long currentTick) {
    this.lastPos = player.method_19538();
    this.wasOnGround = player.method_24828();
    this.lastHealth = player.method_6032();
    this.lastActiveTick = currentTick;
    this.lastBarTick = currentTick;
  }

  // Half of the previous momentum survives a respawn.
  public static MomentumState carryOver(MomentumState previous, class_3222 player, MomentumConfig config, long tick) {
    MomentumState state = new MomentumState(player, tick);
    if (previous != null) {
      // For example, 80 becomes 40, and the min still caps the result if maxMomentum is lower.
      state.momentum = Math.min(previous.momentum * 0.5, config.maxMomentum);
    }
    return state;
  }

  public void flagBlockBreak() {
    this.blockBreakPending = true;
  }

  public void tick(class_3222 player, MomentumConfig config, long currentTick) {
    class_243 currentPos = player.method_19538();
    double distanceSq = currentPos.method_1025(lastPos);
    // The threshold is a squared distance, so it equals 0.03 blocks of movement in one tick.
    boolean moved = distanceSq > 0.0009;
    // Left the ground since last tick while moving upward.
    boolean jumping = !player.method_24828() && wasOnGround && player.method_18798().field_1351 > 0.08;

    double gain = 0.0;
    if (moved) {
      gain += config.movementGain;
      if (player.method_5624()) {
        gain += config.sprintBonusGain;
      }
    }
    if (jumping) {
      gain += config.jumpGain;
    }
    if (blockBreakPending) {
      gain += config.blockBreakGain;
      // Cleared here so that one flagged break adds its gain only once.
      blockBreakPending = false;
    }

    if (gain > 0.0) {
      momentum = Math.min(config.maxMomentum, momentum + gain);
      lastActiveTick = currentTick;
    } else if (currentTick - lastActiveTick > config.idleGraceTicks) {
      momentum = Math.max(0.0, momentum - config.idleDecay);
    }

    double health = player.method_6032();
    // The 0.01 margin ignores tiny drops, and healing only raises lastHealth. Damage also resets
    // lastActiveTick, which postpones idle decay.
    if (health + 0.01 < lastHealth) {
      momentum = Math.max(0.0, momentum - config.damagePenalty);
      lastActiveTick = currentTick;
    }
    // The snapshot is refreshed every tick, so each comparison covers exactly one tick.
    lastHealth = health;
    lastPos = currentPos;
    wasOnGround = player.method_24828();

    applyBonuses(player, config);
    sendActionBar(player, config, currentTick);
  }

  private void applyBonuses(class_3222 player, MomentumConfig config) {
    // A zero or negative maxMomentum gives a ratio of 0 instead of a division by zero.
    double ratio = config.maxMomentum <= 0.0 ? 0.0 : momentum / config.maxMomentum;
    applySpeed(player, config, ratio);
    applyHaste(player, config, ratio);
    applyJump(player, config, ratio);
  }

  private void applySpeed(class_3222 player, MomentumConfig config, double ratio) {
    class_1324 movement = player.method_5996(class_5134.field_23719);
    if (movement == null) {
      return;
    }
    // Removing first keeps at most one modifier, and the bonus disappears once momentum falls
    // below minBonusMomentum.
    movement.method_6200(SPEED_MODIFIER_ID);
    if (momentum < config.minBonusMomentum || ratio <= 0.0) {
      return;
    }
    // For example, momentum 50 of 100 gives ratio 0.5, so the amount is 0.12 × 0.5 = 0.06.
    double amount = config.maxSpeedBonus * ratio;
    class_1322 modifier = new class_1322(SPEED_MODIFIER_ID, amount, class_1322.class_1323.field_6331);
    movement.method_26835(modifier);
  }

  private void applyHaste(class_3222 player, MomentumConfig config, double ratio) {
    if (ratio < config.hasteThreshold) {
      return;
    }
    // A ratio from hasteThreshold up to just under hasteUpperThreshold gives amplifier 0; a ratio
    // at or above the upper threshold gives 1.
    int amplifier = ratio >= config.hasteUpperThreshold ? 1 : 0;
    class_1293 current = player.method_6112(class_1294.field_5917);
    // Only refresh when the current effect is weaker or about to run out.
    if (current != null) {
      if (current.method_5578() > amplifier) {
        return;
      }
      // effectDurationTicks / 2 is integer division, so with 60 ticks an equal-level effect is
      // renewed once 30 or fewer ticks remain. A stronger existing effect is never replaced.
      if (current.method_5578() == amplifier && current.method_5584() > config.effectDurationTicks / 2) {
        return;
      }
    }

    player.method_6092(new class_1293(class_1294.field_5917, config.effectDurationTicks, amplifier, true, false, false));
  }

  private void applyJump(class_3222 player, MomentumConfig config, double ratio) {
    if (ratio < config.jumpThreshold) {
      return;
    }
    // Unlike haste, this effect only ever uses amplifier 0.
    int amplifier = 0;
    class_1293 current = player.method_6112(class_1294.field_5913);
    if (current != null) {
      if (current.method_5578() > amplifier) {
        return;
      }
      if (current.method_5578() == amplifier && current.method_5584() > config.effectDurationTicks / 2) {
        return;
      }
    }

    player.method_6092(new class_1293(class_1294.field_5913, config.effectDurationTicks, amplifier, true, false, false));
  }

  private void sendActionBar(class_3222 player, MomentumConfig config, long tick) {
    if (!config.actionBarEnabled) {
      return;
    }
    // lastBarTick starts at the construction tick, so the first bar appears actionBarInterval
    // ticks after the state is created.
    if (tick - lastBarTick < config.actionBarInterval) {
      return;
    }
    lastBarTick = tick;
    double ratio = config.maxMomentum <= 0.0 ? 0.0 : momentum / config.maxMomentum;
    // For example, ratio 0.5 with 18 segments gives 9 filled; the clamp keeps the count within
    // 0..actionBarSegments.
    int filled = (int) Math.round(ratio * config.actionBarSegments);
    filled = Math.max(0, Math.min(config.actionBarSegments, filled));
    StringBuilder bar = new StringBuilder("[");
    for (int i = 0; i < config.actionBarSegments; i++) {
      bar.append(i < filled ? "=" : "-");
    }
    bar.append("]");

    class_5250 text = class_2561.method_43470("Momentum ")
        .method_27692(class_124.field_1075)
        .method_10852(class_2561.method_43470(bar.toString() + " ").method_27692(class_124.field_1080))
        .method_10852(class_2561.method_43470(String.format("%d%%", Math.round(ratio * 100.0))).method_27692(class_124.field_1068));

    player.method_7353(text, true);
  }
}
