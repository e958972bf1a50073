package net.minecraft;

// Stand-in for Minecraft's formattings, which the text stand-in drops.
public enum class_124 {
  field_1075, field_1080, field_1068
}
