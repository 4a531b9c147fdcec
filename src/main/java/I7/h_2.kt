/*
 * Adapts a segment constructor to the generic two-argument function interface, so a caller holding
 * only a Function2 can build SemaphoreSegment instances through the single shared instance a.
 */
package I7

import kotlinx.coroutines.sync.SemaphoreSegment

/** Function reference to `createSegment`: builds a new [SemaphoreSegment] with the given id after `prev`. */
class h_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.j(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(id: Any?, prev: Any?): Any? {
        // Any boxed Number is narrowed to Long; a null or non-Number id throws.
        val longValue = (id as Number).toLong()
        val segment = prev as SemaphoreSegment?
        return SemaphoreSegment(longValue, segment, 0)
    }

    companion object {
        @JvmField
        val a = h_2(
            2,
            j::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}
