// Stand-in for the Flutter platform-view piece that kind 9 of the dispatcher switches off.
package io.flutter.plugin.platform;

public interface q_2 {
    void f(boolean on);
}
