package flutter.plugins

/**
 * Pages of the Flutter app that native code opens by route.
 */
enum class FlutterRoute(val route: String) {
    HOME("/home")
}
