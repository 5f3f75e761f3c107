// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its player, world,
// integrated server, window, screen and renderers.
package net.minecraft;

public class class_310 {
  private static class_310 instance;

  public class_746 field_1724;
  public class_1937 field_1687;
  public class_437 field_1755;
  public final class_327 field_1772 = new class_327();
  public final InteractionManager field_1761 = new InteractionManager();
  /** The integrated server in single player; null on a server. */
  public class_1132 server;
  public boolean demo;
  private final class_1041 window = new class_1041();
  private final MapTextures mapTextures = new MapTextures();
  private final Thread renderThread = Thread.currentThread();

  public static class_310 method_1551() {
    if (instance == null) instance = new class_310();
    return instance;
  }

  public class_1041 method_22683() {
    return window;
  }

  public boolean method_18854() {
    return Thread.currentThread() == renderThread;
  }

  public class_1132 method_1576() {
    return server;
  }

  public boolean method_1530() {
    return demo;
  }

  public MapTextures method_61963() {
    return mapTextures;
  }

  /** Sets the screen and runs its init with the window's size. */
  public void method_1507(class_437 screen) {
    field_1755 = screen;
    if (screen != null) screen.init(this, window.width, window.height);
  }

  public static final class InteractionManager {
    public class_1934 gameMode = class_1934.SURVIVAL;

    public class_1934 method_2920() {
      return gameMode;
    }
  }

  public static final class MapTextures {
    public class_2960 method_62624(class_9209 id, class_22 state) {
      return class_2960.method_60656("map/" + id.id());
    }
  }
}
