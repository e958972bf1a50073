package net.minecraft;

// Stand-in for Minecraft's vector; field_1351 is y.
public final class class_243 {
  public final double x;
  public final double field_1351;
  public final double z;

  public class_243(double x, double y, double z) {
    this.x = x;
    this.field_1351 = y;
    this.z = z;
  }

  // The squared distance to another vector.
  public double method_1025(class_243 other) {
    double dx = x - other.x;
    double dy = field_1351 - other.field_1351;
    double dz = z - other.z;
    return dx * dx + dy * dy + dz * dz;
  }
}
