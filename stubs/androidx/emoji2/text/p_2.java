// Stand-in for a dead emoji2 internal (a font loader's state); only the fields TaskRunnable 2 uses.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class p_2 extends h_2 {
    public final Object d = new Object();
    public Executor f;
}
