// Stand-in for androidx LiveData: holds a value and tells each observer of every new one, once.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class F_2<T> {
    /** Told of each value the LiveData takes. */
    public interface Observer<T> {
        void onChanged(T value);
    }

    /** Each observer with the version of the last value it was told. */
    private final Map<Observer<? super T>, int[]> observers = new LinkedHashMap<>();
    private T data;
    private int version = -1;

    public void setValue(T value) {
        data = value;
        version++;
        for (Observer<? super T> observer : new ArrayList<>(observers.keySet())) {
            tell(observer);
        }
    }

    public T getValue() {
        return data;
    }

    /** Adds an observer that stays active until removed; it is told the current value, if any. */
    public void observeForever(Observer<? super T> observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, new int[] {-1});
        if (observers.size() == 1) {
            onActive();
        }
        tell(observer);
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) != null && observers.isEmpty()) {
            onInactive();
        }
    }

    public boolean hasActiveObservers() {
        return !observers.isEmpty();
    }

    /** Called when the first observer is added. */
    protected void onActive() {
    }

    /** Called when the last observer is removed. */
    protected void onInactive() {
    }

    private void tell(Observer<? super T> observer) {
        int[] seen = observers.get(observer);
        if (seen != null && seen[0] < version) {
            seen[0] = version;
            observer.onChanged(data);
        }
    }
}
