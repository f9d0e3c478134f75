// Stand-in for the Velocity API (not served): fired when the proxy shuts down.
package com.velocitypowered.api.event.proxy;

public final class ProxyShutdownEvent {
}
