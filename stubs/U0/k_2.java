// Stand-in for a dead WorkManager internal (a settable future); only what TaskRunner 3, 6 and 7 use.
package U0;

public class k_2 {
    public volatile Object a;

    public boolean cancel(boolean mayInterrupt) {
        return false;
    }

    public void i(Object value) {
    }

    public void k(Object value) {
    }
}
