// Stand-in for a dead WorkManager internal (a retry result); TaskRunner 7 only creates it.
package J0;

public class n_2 {
}
