// Stand-in for androidx MediatorLiveData's source: observes the LiveData a and hands each of its values to b.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class E_2<V> implements F_2.Observer<V> {
    public final F_2<V> a;
    public final Function1<? super V, ?> b;

    public E_2(F_2<V> source, Function1<? super V, ?> onChanged) {
        this.a = source;
        this.b = onChanged;
    }

    @Override
    public void onChanged(V value) {
        b.invoke(value);
    }
}
