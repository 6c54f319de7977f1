// Stand-in for a dead emoji2 internal (a load callback); TaskRunnable 2 only creates it.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class j {
    public j(com.bumptech.glide.d_2 listener, Executor executor) {
    }
}
