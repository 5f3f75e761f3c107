// The part fabric-loader-junit plays: boots the stand-in launcher before any test is discovered,
// so tests load through the game's class loader and call the mod as the game would, mixins applied.
package standin.launch;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class GameSessionListener implements LauncherSessionListener {
  @Override
  public void launcherSessionOpened(LauncherSession session) {
    try {
      Launcher.boot(GameSessionListener.class.getProtectionDomain().getCodeSource().getLocation());
    } catch (Exception e) {
      throw new IllegalStateException("The stand-in launcher failed to boot", e);
    }
  }
}
