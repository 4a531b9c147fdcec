package tech.velreto.tpdirect.utils.eventbus;

import java.util.concurrent.CopyOnWriteArrayList;

import tech.velreto.tpdirect.model.IEventObserverable;

/**
 * The bus every payment type shares. post hands the event to each registered observer on the
 * posting thread; observers move to the main thread themselves where they need to.
 */
public class EventBus implements ITappayEventBus {

    private static volatile EventBus defaultInstance;

    /**
     * A copy-on-write list, so an observer may unregister itself while an event is being handed
     * out.
     */
    private final CopyOnWriteArrayList<IEventObserverable> observers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * An observer already registered is not added twice.
     */
    @Override
    public void register(IEventObserverable observer) {
        observers.addIfAbsent(observer);
    }

    @Override
    public void unregister(IEventObserverable observer) {
        observers.remove(observer);
    }

    @Override
    public boolean isRegistered(IEventObserverable observer) {
        return observers.contains(observer);
    }

    @Override
    public void post(Object event) {
        for (IEventObserverable observer : observers) {
            observer.handleEvent(event);
        }
    }
}
