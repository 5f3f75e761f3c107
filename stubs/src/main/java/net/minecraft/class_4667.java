// Stand-in for Minecraft's GameOptionsScreen (class_4667): its init builds the option list
// (field_51824), has method_60325 fill it, and adds Done.
package net.minecraft;

public abstract class class_4667 extends class_437 {
  protected final class_437 parent;
  protected final class_315 gameOptions;
  protected class_353 field_51824;

  public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
    super(title);
    this.parent = parent;
    this.gameOptions = gameOptions;
  }

  @Override
  protected void method_25426() {
    field_51824 = method_37063(new class_353(field_22789));
    method_60325();
    method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
        .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
  }

  protected abstract void method_60325();

  @Override
  public void method_25419() {
    field_22787.method_1507(parent);
  }
}
