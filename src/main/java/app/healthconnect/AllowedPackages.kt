package app.healthconnect

/**
 * The apps whose blood glucose readings in Health Connect are taken in: the CGM apps the connect
 * steps send users to (ConnectType's Play Store links, and the regional FreeStyle Libre apps of the
 * country configs, which are subpackages of com.freestylelibre.app).
 */
object AllowedPackages {
    val packages: List<String> = listOf(
        "com.dexcom.g7",
        "com.isens.csair",
        "com.handok.barozenfit",
        "com.freestylelibre.app",
    )
}
