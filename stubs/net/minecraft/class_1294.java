package net.minecraft;

// Stand-in for Minecraft's status effects: field_5917 is Haste, field_5913 Jump Boost.
public final class class_1294 {
  public static final String field_5917 = "haste";
  public static final String field_5913 = "jump_boost";
}
