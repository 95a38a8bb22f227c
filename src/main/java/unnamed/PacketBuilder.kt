package unnamed

/** EcgManager's name for the recorder's frame. */
typealias PacketBuilder = EcgPacket
