// Stand-in for the Velocity API (not served): fired once the proxy has loaded its plugins.
package com.velocitypowered.api.event.proxy;

public final class ProxyInitializeEvent {
}
