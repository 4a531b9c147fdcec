package A7;

import androidx.lifecycle.E_2;
import androidx.lifecycle.F_2;

import app.live.DispatchingFunction;
import app.live.MergedLiveData;

/**
 * A step run on the main thread; kind 23 adds a source to a MergedLiveData, whose values are then
 * set on it.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public d_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                MergedLiveData target = (MergedLiveData) owner;
                F_2<Object> source = (F_2<Object>) argument;
                // A source already added keeps its wrapper, so it is never observed twice.
                E_2<Object> wrapper = new E_2<>(source, new DispatchingFunction(target, 0));
                if (target.sources.putIfAbsent(source, wrapper) != null) {
                    return;
                }
                // Without active observers the wrapper is observed later, in onActive.
                if (target.hasActiveObservers()) {
                    source.observeForever(wrapper);
                }
            }
        }
    }
}
