// Stand-in for a dead WorkManager internal (a constraint tracker); only the field TaskRunner 4 reads.
package Q0;

public class f_2 {
    public Object e;
}
