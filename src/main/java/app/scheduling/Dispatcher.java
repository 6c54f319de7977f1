/*
 * One method taking a task; implementations decide when it runs.
 */
package app.scheduling;

public interface Dispatcher {
    void dispatch(Runnable task);
}
