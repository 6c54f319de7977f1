/*
 * An empty final class with no fields or methods, holding no values.
 */
package app.tasks;

public final class TaskConfig {
}
