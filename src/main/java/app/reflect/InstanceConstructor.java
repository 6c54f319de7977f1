/*
 * One method, construct, returning an Object of no stated type.
 */
package app.reflect;

public interface InstanceConstructor {
    Object construct();
}
