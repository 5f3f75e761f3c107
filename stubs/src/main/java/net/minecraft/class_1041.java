// Stand-in for Minecraft's Window (class_1041): its scaled size and the keys held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
  public int width = 427;
  public int height = 240;
  private final Set<Integer> down = new HashSet<>();

  public void press(int key) {
    down.add(key);
  }

  public void release(int key) {
    down.remove(key);
  }

  boolean isDown(int key) {
    return down.contains(key);
  }
}
