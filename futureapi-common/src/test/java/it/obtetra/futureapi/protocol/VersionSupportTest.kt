/*
 * Checks both VersionSupport shapes against five versions: ranged accepts its bounds and
 * everything between, single only its own version.
 */
package it.obtetra.futureapi.protocol

import it.obtetra.futureapi.protocol.ProtocolVersion.MINECRAFT_1_12_2
import it.obtetra.futureapi.protocol.ProtocolVersion.MINECRAFT_1_13
import it.obtetra.futureapi.protocol.ProtocolVersion.MINECRAFT_1_14
import it.obtetra.futureapi.protocol.ProtocolVersion.MINECRAFT_1_16
import it.obtetra.futureapi.protocol.ProtocolVersion.MINECRAFT_1_16_1
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VersionSupportTest {
    @Test
    fun `ranged includes both bounds and single only its version`() {
        val ranged = VersionSupport.ranged(MINECRAFT_1_13, MINECRAFT_1_16)
        val single = VersionSupport.single(MINECRAFT_1_14)
        val versions = listOf(MINECRAFT_1_12_2, MINECRAFT_1_13, MINECRAFT_1_14, MINECRAFT_1_16, MINECRAFT_1_16_1)

        // 1.12.2 and 1.16.1 sit just outside 1.13 through 1.16, so both ends give false.
        assertEquals(listOf(false, true, true, true, false), versions.map { ranged.isSupported(it) })
        // Only 1.14, which ranged also accepts, passes single.
        assertEquals(listOf(false, false, true, false, false), versions.map { single.isSupported(it) })
    }
}
