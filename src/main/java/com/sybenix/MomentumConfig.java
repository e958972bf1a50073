/*
 * Holds the tunable momentum values as public fields that Gson reads from and writes to
 * momentum.json inside the given config directory. load returns the parsed file when it exists and
 * yields a non-null object. Otherwise it builds an instance with the field defaults and saves it,
 * so an editable file exists on the next start. Every I/O or parse failure is logged as a warning
 * and never thrown.
 */
package com.sybenix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class MomentumConfig {
  /**
   * Pretty printing keeps the saved file readable and hand-editable.
   */
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  private static final String FILE_NAME = "momentum.json";

  public double maxMomentum = 100.0;

  public double movementGain = 0.7;
  public double sprintBonusGain = 0.6;
  public double jumpGain = 2.2;
  public double blockBreakGain = 3.5;
  public double idleDecay = 0.9;

  public int idleGraceTicks = 30;
  public double damagePenalty = 25.0;

  public double maxSpeedBonus = 0.12;
  /**
   * This is an absolute momentum amount, unlike the threshold fields below, which are fractions of
   * maxMomentum.
   */
  public double minBonusMomentum = 5.0;

  public int actionBarInterval = 10;
  public int actionBarSegments = 18;

  public int effectDurationTicks = 60;
  /**
   * With maxMomentum 100, haste starts at momentum 35, and the stronger level starts at 85 through
   * hasteUpperThreshold.
   */
  public double hasteThreshold = 0.35;
  public double hasteUpperThreshold = 0.85;
  public double jumpThreshold = 0.60;

  public boolean actionBarEnabled = true;

  public static MomentumConfig load(Path configDir) {
    Path path = configDir.resolve(FILE_NAME);
    try {
      // A failure here is only logged, and the read or save below then logs its own failure.
      Files.createDirectories(configDir);
    } catch (IOException ex) {
      MomentumMod.LOGGER.warn("Unable to create config directory {}", configDir, ex);
    }

    if (Files.exists(path)) {
      try (BufferedReader reader = Files.newBufferedReader(path)) {
        // Gson fills the object through the implicit no-arg constructor, so keys missing from the
        // file keep the defaults above; an empty file yields null.
        MomentumConfig loaded = GSON.fromJson(reader, MomentumConfig.class);
        if (loaded != null) {
          return loaded;
        }
      } catch (Exception ex) {
        MomentumMod.LOGGER.warn("Failed to read momentum config, using defaults", ex);
      }
    }

    // Missing or unreadable config: write out the defaults.
    MomentumConfig config = new MomentumConfig();
    // A file that exists but fails to parse reaches this line too and is overwritten with
    // defaults.
    config.save(path);
    return config;
  }

  public void save(Path path) {
    try (BufferedWriter writer = Files.newBufferedWriter(path)) {
      GSON.toJson(this, writer);
    } catch (IOException ex) {
      MomentumMod.LOGGER.warn("Failed to write momentum config {}", path, ex);
    }
  }

  @Override
  public String toString() {
    return "MomentumConfig{" +
      "maxMomentum=" + maxMomentum +
      ", movementGain=" + movementGain +
      ", sprintBonusGain=" + sprintBonusGain +
      ", jumpGain=" + jumpGain +
      '}';
  }
}
