package userid;

import io.objectbox.internal.IdGetter;

import tw.com.youbike.plus.channel.User;

/**
 * Reads a User's id. The kind is the one UserEntityInfo passes.
 */
public final class UserIdGetter implements IdGetter<User> {
    private final int kind;

    public UserIdGetter(int kind) {
        this.kind = kind;
    }

    @Override
    public long getId(User entity) {
        return entity.getId();
    }
}
