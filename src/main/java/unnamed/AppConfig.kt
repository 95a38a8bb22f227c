package unnamed

/** EcgManager's name for the recording settings. */
typealias AppConfig = EcgManager2
