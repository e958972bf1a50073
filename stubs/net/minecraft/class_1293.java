package net.minecraft;

// Stand-in for Minecraft's status effect instance; the flags only change how it shows.
public final class class_1293 {
  public final String effect;
  public final int amplifier;
  public int duration;

  public class_1293(String effect, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
    this.effect = effect;
    this.duration = duration;
    this.amplifier = amplifier;
  }

  public int method_5578() {
    return amplifier;
  }

  public int method_5584() {
    return duration;
  }

  @Override
  public String toString() {
    return effect + " amplifier " + amplifier + " for " + duration + " ticks";
  }
}
