// Stand-in for a dead WorkManager internal (the processor); only what TaskRunner 2 calls.
package K0;

public class g_2 {
    public void e(S0.j id, boolean flag) {
    }
}
