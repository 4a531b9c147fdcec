package tech.velreto.tpdirect.model;

/**
 * Something registered on the event bus. Every posted event is handed to it; it picks out the
 * types it knows and ignores the rest.
 */
public interface IEventObserverable {
    void handleEvent(Object event);
}
