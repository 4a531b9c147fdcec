// Stand-in for a library's top-level lock factory: a new plain monitor object.
package G0

@Suppress("UNUSED_PARAMETER")
fun g(kind: Int): Any = Any()
