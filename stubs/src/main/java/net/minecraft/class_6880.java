// Stand-in for Minecraft's RegistryEntry (class_6880): a value under a registry key.
package net.minecraft;

import java.util.Optional;

public final class class_6880<T> {
  private final class_5321<T> key;
  private final T value;

  private class_6880(class_5321<T> key, T value) {
    this.key = key;
    this.value = value;
  }

  /** A registered entry with the key minecraft:{@code path}. */
  public static <T> class_6880<T> of(String path, T value) {
    return new class_6880<>(new class_5321<>(class_2960.method_60656(path)), value);
  }

  public T comp_349() {
    return value;
  }

  public Optional<class_5321<T>> method_40230() {
    return Optional.of(key);
  }

  public boolean method_55838(class_6880<T> other) {
    return key.equals(other.key);
  }
}
