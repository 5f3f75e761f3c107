// Stand-in for Minecraft's EntityRenderer (class_897): fills an entity's render state each frame.
package net.minecraft;

public class class_897 {
  /** What the game does before drawing an entity: a fresh state, filled from the entity. */
  public class_10017 method_62425(class_1297 entity, float tickDelta) {
    class_10017 state = new class_10017();
    method_62354(entity, state, tickDelta);
    return state;
  }

  public void method_62354(class_1297 entity, class_10017 state, float tickDelta) {
    state.field_53337 = null;
    state.field_53338 = null;
  }
}
