/*
 * Holds an inclusive range of protocol versions, built from one version or two bounds, and reports
 * whether the running protocol version lies within it.
 */
package it.obtetra.futureapi.version;

import it.obtetra.futureapi.protocol.ProtocolVersion;
import it.obtetra.futureapi.protocol.ProtocolVersionKt;

public final class VersionSupport {

    private final ProtocolVersion min;
    private final ProtocolVersion max;

    private VersionSupport(ProtocolVersion min, ProtocolVersion max) {
        this.min = min;
        this.max = max;
    }

    public static VersionSupport single(ProtocolVersion version) {
        return new VersionSupport(version, version);
    }

    public static VersionSupport ranged(ProtocolVersion min, ProtocolVersion max) {
        return new VersionSupport(min, max);
    }

    /**
     * Both ends are inclusive, so a range made by single matches only that exact version; the
     * constructor does not check that min comes before max.
     */
    public boolean check() {
        try {
            ProtocolVersion current = ProtocolVersionKt.getCurrent(ProtocolVersion.Companion);

            return current.isAfterOrEqual(min) && current.isBeforeOrEqual(max);
        } catch (Exception e) {
            // Any failure while reading or comparing the current version is rethrown unchecked,
            // with the original exception kept as its cause.
            throw new RuntimeException(e);
        }
    }

    public ProtocolVersion min() {
        return min;
    }

    public ProtocolVersion max() {
        return max;
    }
}
