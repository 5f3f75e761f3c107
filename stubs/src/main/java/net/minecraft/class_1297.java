// Stand-in for Minecraft's Entity (class_1297): name, position, height, age, vehicle.
package net.minecraft;

public class class_1297 {
  public int field_6012;
  public double x;
  public double y;
  public double z;
  /**
   * Every entity here starts at 1.8 unless a subclass sets it, while Minecraft takes height from
   * the entity type's dimensions.
   */
  public float height = 1.8F;
  public boolean removed;
  public class_1297 vehicle;
  private final class_2561 name;

  public class_1297(String name) {
    this.name = class_2561.method_43470(name);
  }

  public class_2561 method_5476() {
    return name;
  }

  public float method_17682() {
    return height;
  }

  public boolean method_5805() {
    return !removed;
  }

  public class_1297 method_5854() {
    return vehicle;
  }

  public double method_5858(class_1297 other) {
    double dx = x - other.x, dy = y - other.y, dz = z - other.z;
    return dx * dx + dy * dy + dz * dz;
  }
}
