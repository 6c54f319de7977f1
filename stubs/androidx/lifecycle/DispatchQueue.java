// Stand-in for lifecycle-runtime-ktx's internal DispatchQueue (not in lifecycle-runtime 2.4.1); only what TaskRunner 8 calls.
package androidx.lifecycle;

public class DispatchQueue {
    public static void a(DispatchQueue queue, Runnable runnable) {
    }
}
