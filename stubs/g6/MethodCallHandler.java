// Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler.
package g6;

import I5.b_2;

public interface MethodCallHandler {
    void onMethodCall(o_2 call, b_2 result);
}
