/*
 * Fills its inherited b with every entry of initialExtras, by default a_2.c.
 */
package app.crypto

import B3.e_2
import app.crypto.a_2

class ExtrasMap(
    initialExtras: e_2 = a_2.c
) : e_2(4) {
    init {
        b.putAll(initialExtras.b)
    }
}
