/*
 * Publishes this object through the static instance when onCreate runs, then fills prefs with an
 * AppSettings bound to it before the superclass onCreate runs.
 */
package ps.intro.ataneenvip.app;

import prefs.AppPreferences;
import rh.AppSettings;

public final class MainApplication_
  extends AppPreferences
{

  public static AppPreferences instance;

  public static AppPreferences getInstance() {
    return instance;
  }

  public final void initComponents() {
    prefs = new AppSettings(this);
  }

  @Override
  public void onCreate() {
    MainApplication_.instance = this;
    // Runs before super.onCreate, so prefs is already set when the superclass code runs.
    initComponents();
    super.onCreate();
  }

}
