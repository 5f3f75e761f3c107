// Stand-in for Minecraft's (client) World (class_1937): its entities, map states, time and tick rate.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
  public final List<class_1297> entities = new ArrayList<>();
  public final Map<class_9209, class_22> maps = new HashMap<>();
  /**
   * The time never advances on its own, unlike the game's ticking world clock.
   */
  public long time;
  private final TickManager tickManager = new TickManager();

  public Iterable<class_1297> method_18112() {
    return entities;
  }

  public class_22 method_17891(class_9209 id) {
    return maps.get(id);
  }

  public long method_75260() {
    return time;
  }

  public TickManager method_54719() {
    return tickManager;
  }

  public static final class TickManager {
    public float tickRate = 20.0F;

    public float method_54748() {
      return tickRate;
    }
  }
}
