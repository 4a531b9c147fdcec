/*
 * Stores a target object and an int kind; run switches on kind, casts target to the type that kind
 * expects, and performs one deferred action on it. Each kind must be paired with its target type,
 * or run throws ClassCastException. Any kind outside 0 to 24 goes to the last branch, which
 * expects N1_2.
 */
package dispatch

import W2.F7
import W2.j
import androidx.lifecycle.L_2
import androidx.lifecycle.o_2
import f0.y_2
import g6.n_2
import io.flutter.plugin.platform.q_2
import io.objectbox.relation.ToMany
import l6.z_2
import m.J0_2
import m.P_2
import n5.g
import u.G_2
import u.L0_2
import u.O_2
import u.l0_2
import w6.o0_2
import x6.N1_2
import x6.j1_2
import android.hardware.camera2.CameraDevice

class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    constructor(target: j, flag: Boolean) : this(target, 3)

    override fun run() {
        when (kind) {
            0  -> ((target as G5.f_2).c as e_2).e.prefetchDefaultFontManager()
            // When b is 0, sets c and sends ON_PAUSE; then, if a is 0 and c is set, sends ON_STOP
            // and sets d. For example, b = 0 and a = 0 sends both events, while b = 1 with c false
            // sends neither.
            1  -> { val owner = target as L_2; val count = owner.b; val registry = owner.f; if (count == 0) { owner.c = true; registry.e(o_2.ON_PAUSE) }; if (owner.a == 0 && owner.c) { registry.e(o_2.ON_STOP); owner.d = true } }
            2  -> { val owner = target as b0.e_2; when (owner.g.ordinal) { 1 -> { owner.d(b0.d_2.CONFIGURED); owner.f() } 2 -> M2.a_2.h("AudioSource", "AudioSource is released. Calling stop() is a no-op.") } }
            3  -> target as j
            4  -> { val owner = (target as B.Z_2).b as b0.e_2; owner.q = true; if (owner.g == b0.d_2.STARTED) { owner.a() } }
            5  -> ((target as X0.A_2).invalidateOptionsMenu())
            6  -> { val owner = target as d.h_2; owner.b?.let { it.run(); owner.b = null } }
            7  -> d.j.c(target as d.j)
            8  -> ((target as y_2).a())
            9  -> (target as q_2).f(false)
            10 -> io.objectbox.BoxStore.a(target as String)
            11 -> ToMany.g(target as ToMany)
            12 -> (target as z_2).h()
            13 -> (target as g).sendEmptyMessage(1)
            14 -> ((target as CameraDevice).close())
            15 -> { val owner = target as u.z_2; if (!owner.b) { F0.e_2.f(null, (owner.d as u.A_2).f.e === u.y_2.REOPENING || (owner.d as u.A_2).f.e === u.y_2.REOPENING_QUIRK); if ((owner.d as u.A_2).c()) { (owner.d as u.A_2).f.J(true) } else { (owner.d as u.A_2).f.K(true) } } }
            16 -> ((target as O_2).i.c())
            17 -> (target as M.j).b()
            // Holds owner.a's lock while handing b to j; the finally clears b even if j throws,
            // and an empty b skips both steps.
            18 -> { val owner = target as l0_2; synchronized(owner.a) { if (!owner.b.isEmpty()) { try { (owner.j(owner.b)) } finally { owner.b.clear() } } } }
            19 -> (target as LinkedHashSet<L0_2>).forEach { it.c(it) }
            20 -> { val owner = target as u2.h_2; (owner.d as v2.g).p(G_2(owner, 10)) }
            // Returns at once if i is set. Otherwise drains queue e, removes each id from f, c and
            // d, and sends that id in a removeStrongReference message. It then reposts l after
            // delay j, so it repeats until i is set.
            21 -> { val owner = target as z_2; if (owner.i) return; while (true) { val wr = owner.e.poll() as u6.b_2? ?: break; val id = owner.f.remove(wr); if (id != null) { owner.c.remove(id); owner.d.remove(id); val api = (owner.k as f3.a_2).b as u6.d_2; val callback = l6.G_2(2, id); val codec = u6.d_2.b.value as n_2; M4.v_2(api.a, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", codec, null).S(F7.a(id), G_2(callback, 11)) } }; owner.g.postDelayed(owner.l, owner.j) }
            22 -> target as P_2
            23 -> { val owner = target as x6.h_2; owner.d?.let { val state = it.b as o0_2; if (!state.c && !state.b) it.g() }; owner.c = null }
            24 -> ((target as j1_2).e())
            else -> { val e = (target as N1_2).e; e.b.a(J0_2(e, 20)) }
        }
    }
}
