// Stand-in for Minecraft's Recipe (class_1860): the displays it shows.
package net.minecraft;

import java.util.List;

public interface class_1860 {
  List<class_10295> method_64664();
}
