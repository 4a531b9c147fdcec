package tech.velreto.tpdirect.utils.eventbus;

import tech.velreto.tpdirect.model.IEventObserverable;

/**
 * Carries SDK events from the tasks that make them to the observers that turn them into merchant
 * callbacks.
 */
public interface ITappayEventBus {
    void register(IEventObserverable observer);

    void unregister(IEventObserverable observer);

    boolean isRegistered(IEventObserverable observer);

    void post(Object event);
}
