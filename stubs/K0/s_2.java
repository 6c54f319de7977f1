// Stand-in for a dead WorkManager internal (the worker wrapper); only the field TaskRunner 3 reads.
package K0;

public class s_2 {
    public U0.k_2 y;
}
