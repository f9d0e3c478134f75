// Stand-in for the Velocity API (not served): the protocol versions the proxy speaks.
package com.velocitypowered.api.network;

public enum ProtocolVersion {
    MINECRAFT_1_21_4;

    public static final ProtocolVersion MAXIMUM_VERSION = values()[values().length - 1];
}
