package dispatch

import io.flutter.embedding.engine.FlutterJNI

/**
 * Holds the engine's native bridge, through which kind 0 of [DispatchRunnable] prefetches the
 * default font manager.
 */
class e_2(@JvmField val e: FlutterJNI)
