// Stand-in for a dead emoji2 internal (a metadata loader); only what TaskRunnable 2 calls.
package androidx.emoji2.text;

public class h_2 {
    public void a(j loader) {
    }
}
