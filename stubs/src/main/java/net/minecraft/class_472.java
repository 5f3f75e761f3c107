// Stand-in for Minecraft's BrewingStandScreen (class_472): draws its background centred.
package net.minecraft;

public class class_472 extends class_465<class_1708> {
  public class_472(class_1708 handler, class_1661 inventory, class_2561 title) {
    super(handler, inventory, title);
  }

  @Override
  protected void method_25426() {
    super.method_25426();
  }

  @Override
  protected void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) {
    int x = (field_22789 - field_2792) / 2;
    int y = (field_22790 - field_2779) / 2;
    // Only the background is drawn here, while the game also draws fuel and brewing progress.
    context.method_25302(class_10799.field_56883, class_2960.method_60656("textures/gui/container/brewing_stand.png"),
        x, y, 0.0F, 0.0F, field_2792, field_2779, field_2792, field_2779, 256, 256);
  }
}
