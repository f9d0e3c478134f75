/*
 * Hands Paper's enable and disable callbacks to the object returned by plugin(), calling init and
 * destroy, and serves Paper's SLF4J logger.
 */
package it.obtetra.futureapi;

import org.bukkit.plugin.java.JavaPlugin;
import org.slf4j.Logger;

/**
 * Plugin Paper bootstrap.
 *
 * @param <P>
 * 		the plugin instance type.
 */
public abstract class PaperBootstrap<P extends Plugin> extends JavaPlugin implements Bootstrap<P> {

  /**
   * Declared final so subclasses cannot override these callbacks.
   */
  @Override
  public final void onEnable() {
    plugin().init();
  }

  @Override
  public final void onDisable() {
    plugin().destroy();
  }

  @Override
  public Logger logger() {
    return getSLF4JLogger();
  }
}
