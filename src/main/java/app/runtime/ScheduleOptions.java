/*
 * Declares no fields or methods; every instance is interchangeable.
 */
package app.runtime;

public final class ScheduleOptions {
}
