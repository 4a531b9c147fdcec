/*
 * Packs several unrelated one-argument callbacks into one class: the code chosen at construction
 * picks a branch in invoke, which casts the stored target and the argument to the types that
 * branch expects. Branches that only act end at the final return of Unit, while the others return
 * a computed value or null directly.
 */
package app.live

import B.A_2
import B.V0_2
import U4.N_2
import U4.O_2
import W2.C5_2
import android.util.Log

/** One-argument function whose behaviour is selected by [functionType] and applied to [targetObject]. */
class DispatchingFunction(
    @JvmField val targetObject: Any,
    @JvmField val functionType: Int
    ) : Function1<Any?, Any?> {
        override operator fun invoke(argument: Any?): Any? {
            when (functionType) {
                0 -> (targetObject as MergedLiveData).setValue(argument)
                1 -> {
                    val name = argument as String
                    val target = targetObject as K5.a_2
                    // Only a changed name is stored and posted, so repeating the same value posts
                    // nothing; the post is skipped when b is null.
                    if (name != target.e) {
                        target.e = name
                        target.b?.post(A.d_2(target, 9))
                    }
                }
                2 -> {
                    val index = argument as Int
                    val descriptor = targetObject as O7.m_2
                    // For index 1 with e[1] equal to "x", the result is "x: " followed by the b()
                    // text of the element at index 1.
                    return descriptor.e[index] + ": " + descriptor.i(index).b()
                }
                3 -> (targetObject as P5.p_2<Int>).invoke(argument as Int)
                4 -> (targetObject as P5.p_2<Double>).invoke((argument as V0_2).c().toDouble())
                5 -> {
                    val ranges = argument as List<C5.h_2?>?
                    val list = ArrayList<Any?>(ranges!!.size)
                    val iterator = ranges.iterator()
                    while (iterator.hasNext()) {
                        list.add(C5_2.b(iterator.next()!!))
                    }
                    (targetObject as P5.p_2<List<Any?>>).invoke(list)
                }
                6 -> {
                    val ex = argument as N0.b_2
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
                    val target = targetObject as O_2
                    // After logging, the corruption is answered with a replacement value built
                    // from target.a.a(null) instead of rethrowing.
                    return N_2(target.a.a(null), null, null)
                }
                7 -> {
                    return (targetObject as A_2).m
                }
                // Identity comparison, not equals, so only the target object itself is shown as
                // the placeholder text.
                8 -> return if (argument === targetObject) "(this Collection)" else argument.toString()
                else -> {
                    val preferences = argument as R0.b_2
                    val storage = targetObject as p4.h_2
                    var count = 0L
                    // Entries whose values are not sets are left alone; count tallies only the
                    // sets that still hold the current date, so two such sets give 2.
                    for ((key, value) in preferences.a()) {
                        // Set-valued entries keep only the current date string, or are removed if they lack it.
                        if (value is Set<*>) {
                            val currentDate = storage.b(System.currentTimeMillis())
                            if (value.contains(currentDate)) {
                                preferences.e(key as R0.e_2<Set<String>>, setOf(currentDate))
                                count++
                            } else {
                                preferences.d(key as R0.e_2<*>)
                            }
                        }
                    }

                    // Store how many entries were kept, or remove the counter when none were.
                    val KEY_LAST_CLEARED_TIME = p4.h_2.c
                    if (count == 0L) {
                        preferences.d(KEY_LAST_CLEARED_TIME)
                    } else {
                        preferences.e(KEY_LAST_CLEARED_TIME, count)
                    }
                    return null
                }
            }
            return Unit
        }
}
