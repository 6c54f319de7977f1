// Stand-in for a dead WorkManager internal (a work id); TaskRunner 2 only casts to it.
package S0;

public class j {
}
