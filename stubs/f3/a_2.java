// Stand-in for the webview plugin's finalization listener: b is the API it tells Dart through.
package f3;

public final class a_2 {
    public final Object b;

    public a_2(Object api) {
        this.b = api;
    }
}
