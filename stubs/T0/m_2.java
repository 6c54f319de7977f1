// Stand-in for a dead WorkManager internal (a serial executor's task); only what TaskRunner 9 calls.
package T0;

public class m_2 {
    public void a() {
    }
}
