package net.minecraft;

// Stand-in for Minecraft's attributes.
public final class class_5134 {
  public static final String field_23719 = "movement_speed";
}
