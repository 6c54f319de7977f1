/*
 * Declares no methods; Scheduler keeps one as its clock field.
 */
package app.backends;

public interface WallClock {
}
