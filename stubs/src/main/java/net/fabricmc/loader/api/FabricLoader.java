// Stand-in for Fabric Loader's FabricLoader: the config folder named by the `fabric.configDir`
// setting (default ./config), and the entrypoints fabric.mod.json lists.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
  private static final FabricLoader INSTANCE = new FabricLoader();

  private FabricLoader() {}

  public static FabricLoader getInstance() {
    return INSTANCE;
  }

  public Path getConfigDir() {
    Path dir = Path.of(System.getProperty("fabric.configDir", "config"));
    try {
      return Files.createDirectories(dir);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Reads only the first fabric.mod.json the class loader finds and builds each entry by its
   * no-argument constructor, whereas Fabric Loader gathers every mod's entrypoints and also
   * accepts object and Class::member entries.
   */
  public <T> List<T> getEntrypoints(String key, Class<T> type) {
    ClassLoader loader = FabricLoader.class.getClassLoader();
    List<T> entrypoints = new ArrayList<>();
    try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
      JsonArray names = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
          .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key);
      if (names == null) return entrypoints;
      for (JsonElement name : names) {
        entrypoints.add(type.cast(loader.loadClass(name.getAsString()).getDeclaredConstructor().newInstance()));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create entrypoint " + key, e);
    }
    return entrypoints;
  }
}
