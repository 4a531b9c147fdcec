// Stand-in for the webview plugin's message codec.
package g6;

public final class n_2 {
}
