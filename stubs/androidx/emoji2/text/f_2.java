// Stand-in for a dead emoji2 internal (a font request result); only the field TaskRunnable 2 reads.
package androidx.emoji2.text;

public class f_2 {
    public Object b;
}
