// Stand-in for Minecraft's ControlsOptionsScreen (class_458).
package net.minecraft;

public class class_458 extends class_4667 {
  public class_458(class_437 parent, class_315 gameOptions) {
    super(parent, gameOptions, class_2561.method_43470("Controls"));
  }

  @Override
  protected void method_60325() {
    // Both buttons do nothing here, while the game opens their screens.
    field_51824.method_20407(class_4185.method_46430(class_2561.method_43470("Mouse Settings..."), b -> {}).method_46431(),
        class_4185.method_46430(class_2561.method_43470("Key Binds..."), b -> {}).method_46431());
  }
}
