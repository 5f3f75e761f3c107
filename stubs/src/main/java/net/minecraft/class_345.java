// Stand-in for Minecraft's ClientBossBar (class_345): a bar the server sent.
package net.minecraft;

public class class_345 extends class_1259 {
  public class_345(class_2561 name, float percent) {
    super(name, class_1260.field_5788, class_1261.field_5795);
    this.percent = percent;
  }
}
