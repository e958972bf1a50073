package net.minecraft;

// Stand-in for Minecraft's player, the type block-break listeners get.
public abstract class class_1657 {
}
