package usercursor;

import io.objectbox.internal.CursorFactory;

import tw.com.youbike.plus.channel.User;

/**
 * Makes the User that a stored row is read into. The kind is the one UserEntityInfo passes.
 */
public final class UserCursorFactory implements CursorFactory<User> {
    private final int kind;

    public UserCursorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public User newEntity() {
        return new User();
    }
}
