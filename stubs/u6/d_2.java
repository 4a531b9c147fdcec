// Stand-in for the webview plugin's instance-manager API toward Dart: a is its messenger, b its codec.
package u6;

import g6.n_2;
import io.flutter.embedding.engine.DartMessenger;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class d_2 {
    public static final Lazy<Object> b = LazyKt.lazy(n_2::new);

    public final DartMessenger a;

    public d_2(DartMessenger messenger) {
        this.a = messenger;
    }
}
