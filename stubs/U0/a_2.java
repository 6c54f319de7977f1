// Stand-in for a dead WorkManager internal (a future's cancelled state); TaskRunner 3 and 6 test for it.
package U0;

public class a_2 {
}
