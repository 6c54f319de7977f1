// Stand-in for a dead library internal (a listenable future); TaskRunner 7 only casts to it.
package t2;

public class c_2 {
}
