/*
 * Describes the Station entity to ObjectBox: its class, entity id, name, sixteen properties with
 * ordinals, model ids and Java types, and its id getter and cursor factory. All of this metadata
 * is built once, at class loading, in static final fields, and the EntityInfo getters return those
 * shared objects as they are.
 */
package app.channel;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import stationcursor.StationCursorFactory;
import stationid.StationIdGetter;
import tw.com.youbike.plus.channel.Station;

public final class StationEntityInfo implements EntityInfo<Station> {
  /**
   * This must stay above the Property fields, because static fields initialize in textual order
   * and each Property is built with this instance; declared below them, it would still be null
   * when they were created.
   */
  public static final StationEntityInfo instance = new StationEntityInfo();

  /**
   * Each Property takes the owning info, an ordinal, a model property id, the Java type and the
   * name; here the extra true marks the id property and the last argument gives its database name.
   */
  public static final Property<Station> __ID_PROPERTY = new Property<>(instance, 0, 1, long.class, "id", true,
      "id");

  public static final Property<Station> no = new Property<>(instance, 1, 2, String.class, "no");

  /**
   * Ordinal and model id are independent of each other: countryCode has ordinal 2 but id 11, and
   * isFavorite has ordinal 15 but id 19.
   */
  public static final Property<Station> countryCode = new Property<>(instance, 2, 11, String.class, "countryCode");

  public static final Property<Station> city = new Property<>(instance, 3, 3, String.class, "city");

  public static final Property<Station> latitude = new Property<>(instance, 4, 4, double.class, "latitude");

  public static final Property<Station> longitude = new Property<>(instance, 5, 5, double.class, "longitude");

  public static final Property<Station> addressTW = new Property<>(instance, 6, 12, String.class, "addressTW");

  public static final Property<Station> addressEN = new Property<>(instance, 7, 13, String.class, "addressEN");

  public static final Property<Station> nameTW = new Property<>(instance, 8, 14, String.class, "nameTW");

  public static final Property<Station> nameEN = new Property<>(instance, 9, 15, String.class, "nameEN");

  public static final Property<Station> status = new Property<>(instance, 10, 9, int.class, "status");

  public static final Property<Station> total = new Property<>(instance, 11, 10, int.class, "total");

  public static final Property<Station> insideParking = new Property<>(instance, 12, 20, int.class, "insideParking");

  public static final Property<Station> insideRent = new Property<>(instance, 13, 21, int.class, "insideRent");

  public static final Property<Station> distance = new Property<>(instance, 14, 18, float.class, "distance");

  public static final Property<Station> isFavorite = new Property<>(instance, 15, 19, boolean.class, "isFavorite");

  /**
   * The order follows ordinals 0 to 15, so __ALL_PROPERTIES[i] holds the property whose ordinal is
   * i; a new property needs the next ordinal and a place at the end here.
   */
  public static final Property<Station>[] __ALL_PROPERTIES = new Property[]{
      __ID_PROPERTY,
      no,
      countryCode,
      city,
      latitude,
      longitude,
      addressTW,
      addressEN,
      nameTW,
      nameEN,
      status,
      total,
      insideParking,
      insideRent,
      distance,
      isFavorite
  };

  @Override
  public final Class<Station> getEntityClass() {
    return Station.class;
  }

  @Override
  public final int getEntityId() {
    // The entity's id in the ObjectBox model; UserEntityInfo returns 5 for its entity.
    return 1;
  }

  @Override
  public final String getEntityName() {
    return "Station";
  }

  @Override
  public final String getDbName() {
    return "Station"; }

  @Override
  public final Property<Station>[] getAllProperties() {
    // The same array is returned each call, not a copy, so a write into it would be seen by every
    // caller.
    return __ALL_PROPERTIES;
  }

  @Override
  public final Property<Station> getIdProperty() {
    return __ID_PROPERTY;
  }

  /**
   * Built once and shared by every getIdGetter call, like the cursor factory below.
   */
  public static final StationIdGetter __ID_GETTER = new StationIdGetter(15);

  @Override
  public final IdGetter<Station> getIdGetter() {
    return __ID_GETTER;
  }

  public static final StationCursorFactory __CURSOR_FACTORY = new StationCursorFactory(15);

  @Override
  public final CursorFactory<Station> getCursorFactory() {
    return __CURSOR_FACTORY; }

  public StationEntityInfo() {
  }
}
