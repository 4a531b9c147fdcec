package stationid;

import io.objectbox.internal.IdGetter;

import tw.com.youbike.plus.channel.Station;

/**
 * Reads a Station's id. The kind is the one StationEntityInfo passes.
 */
public final class StationIdGetter implements IdGetter<Station> {
    private final int kind;

    public StationIdGetter(int kind) {
        this.kind = kind;
    }

    @Override
    public long getId(Station entity) {
        return entity.getId();
    }
}
