/*
 * Describes the User entity to ObjectBox: class, entity id 5, name, eight properties with
 * ordinals, model ids and Java types, plus the id getter and cursor factory. All of it is created
 * once in static final fields, which the EntityInfo getters hand back unchanged.
 */
package app.channel;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import tw.com.youbike.plus.channel.User;
import usercursor.UserCursorFactory;
import userid.UserIdGetter;

public final class UserEntityInfo implements EntityInfo<User> {
  /**
   * Declared before the Property fields because they are built with it and static fields
   * initialize in textual order.
   */
  public static final UserEntityInfo instance = new UserEntityInfo();

  public static final Property<User> __ID_PROPERTY = new Property<>(instance, 0, 1, long.class, "id", true,
      "id");

  public static final Property<User> account = new Property<>(instance, 1, 2, String.class, "account");

  public static final Property<User> token = new Property<>(instance, 2, 3, String.class, "token");

  public static final Property<User> cardId = new Property<>(instance, 3, 4, String.class, "cardId");

  /**
   * Unlike the other properties, cardType is given a converter: its values go through
   * NullToEmptyStringConverter, with String as the database-side type.
   */
  public static final Property<User> cardType = new Property<>(instance, 4, 8, String.class, "cardType", false, "cardType", NullToEmptyStringConverter.class, String.class);

  public static final Property<User> type = new Property<>(instance, 5, 6, int.class, "type");

  public static final Property<User> singleExpired = new Property<>(instance, 6, 7, String.class, "singleExpired");

  /**
   * Ordinal 7 but model id 5, so the array below follows ordinals, not ids.
   */
  public static final Property<User> encrypted = new Property<>(instance, 7, 5, boolean.class, "encrypted");

  public static final Property<User>[] __ALL_PROPERTIES = new Property[]{
      __ID_PROPERTY,
      account,
      token,
      cardId,
      cardType,
      type,
      singleExpired,
      encrypted
  };

  @Override
  public final Class<User> getEntityClass() {
    return User.class;
  }

  @Override
  public final int getEntityId() {
    return 5;
  }

  @Override
  public final String getEntityName() {
    return "User";
  }

  @Override
  public final String getDbName() {
    return "User"; }

  @Override
  public final Property<User>[] getAllProperties() {
    // The shared array itself is returned, so callers must not modify it.
    return __ALL_PROPERTIES;
  }

  @Override
  public final Property<User> getIdProperty() {
    return __ID_PROPERTY;
  }

  public static final UserIdGetter __ID_GETTER = new UserIdGetter(15);

  @Override
  public final IdGetter<User> getIdGetter() {
    return __ID_GETTER;
  }

  public static final UserCursorFactory __CURSOR_FACTORY = new UserCursorFactory(15);

  @Override
  public final CursorFactory<User> getCursorFactory() {
    return __CURSOR_FACTORY; }

  public UserEntityInfo() {
  }
}
