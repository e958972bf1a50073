package net.minecraft;

// Stand-in for Minecraft's mutable text: a literal and what is appended.
public final class class_5250 implements class_2561 {
  private final StringBuilder text;

  public class_5250(String text) {
    this.text = new StringBuilder(text);
  }

  public class_5250 method_27692(class_124 formatting) {
    return this;
  }

  public class_5250 method_10852(class_2561 part) {
    text.append(part);
    return this;
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
