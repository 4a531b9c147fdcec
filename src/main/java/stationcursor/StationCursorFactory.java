package stationcursor;

import io.objectbox.internal.CursorFactory;

import tw.com.youbike.plus.channel.Station;

/**
 * Makes the Station that a stored row is read into. The kind is the one StationEntityInfo passes.
 */
public final class StationCursorFactory implements CursorFactory<Station> {
    private final int kind;

    public StationCursorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Station newEntity() {
        return new Station();
    }
}
