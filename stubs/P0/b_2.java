// Stand-in for a dead WorkManager internal (a constraint controller); only what TaskRunner 4 uses.
package P0;

public class b_2 {
    public Object d, e;

    public void d(Object callback, Object value) {
    }
}
