/*
 * Builds a new Scheduler on every call to get() by asking each of five providers for a value and
 * passing the results, cast to the constructor's parameter types, straight into the constructor,
 * so nothing is cached here.
 */
package app.task;

import app.runtime.ClientProvider;

import app.backends.WallClock;

import app.inject.Factory;

import app.dispatch.Uploader;

import app.scheduling.Dispatcher;

import app.tasks.TaskConfig;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory {
    public final Provider executorProvider, backendProvider, uploaderProvider, dispatcherProvider;
    public final ClientProvider clientProvider;
    public SchedulerFactory(Provider executorProvider, Provider backendProvider, ClientProvider clientProvider, Provider uploaderProvider, Provider dispatcherProvider) {
        this.executorProvider = executorProvider;
        this.backendProvider = backendProvider;
        this.clientProvider = clientProvider;
        this.uploaderProvider = uploaderProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the providers are queried in this order, and
        // a provider returning the wrong type fails here with a ClassCastException.
        return new Scheduler((Executor) executorProvider.get(), (WallClock) backendProvider.get(), (TaskConfig) clientProvider.get(), (Uploader) uploaderProvider.get(), (Dispatcher) dispatcherProvider.get());
    }
}
