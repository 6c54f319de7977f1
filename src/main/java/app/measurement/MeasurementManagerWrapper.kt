/*
 * Turns callback-based MeasurementManager calls into suspend functions. Each call wraps one
 * platform request in suspendCancellableCoroutine, with an OutcomeReceiver that resumes the caller
 * with the result or throws the error at it. Only getApiStatus, registerSource and registerTrigger
 * reach the platform manager. The class is abstract and its methods are open, so subclasses may
 * replace any of them.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.os.OutcomeReceiver
import android.view.InputEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementManagerWrapper(
    val measurementManager: MeasurementManager
) {
    /**
     * No cancellation handler is registered, so cancelling the caller only ends its wait and does
     * not stop the platform request.
     */
    open suspend fun getApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        val callback = object : OutcomeReceiver<Int, Exception> {
            override fun onResult(result: Int) = continuation.resume(result)
            override fun onError(error: Exception) = continuation.resumeWithException(error)
        }
        // With Runnable::run as the executor, the receiver runs directly on the thread the
        // platform reports on, with no thread switch.
        measurementManager.getMeasurementApiStatus(Runnable::run, callback)
    }

    open suspend fun deleteRegistrations(request: DeletionRequest): Int {
        return suspendCancellableCoroutine {
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    /**
     * The registration result is discarded, and the caller only learns that it completed. An error
     * is thrown to the caller.
     */
    open suspend fun registerSource(source: Uri, inputEvent: InputEvent?): Unit =
        suspendCancellableCoroutine { continuation ->
            val outcomeReceiver = object : OutcomeReceiver<Any, Exception> {
                override fun onResult(result: Any) = continuation.resume(Unit)
                override fun onError(error: Exception) = continuation.resumeWithException(error)
            }
            measurementManager.registerSource(source, inputEvent, Runnable::run, outcomeReceiver)
        }

    /**
     * Works like registerSource but takes no input event. The result is dropped, and only
     * completion or the error reaches the caller.
     */
    open suspend fun registerTrigger(trigger: Uri): Unit =
        suspendCancellableCoroutine { continuation ->
            val outcomeReceiver = object : OutcomeReceiver<Any, Exception> {
                override fun onResult(result: Any) = continuation.resume(Unit)
                override fun onError(error: Exception) = continuation.resumeWithException(error)
            }
            measurementManager.registerTrigger(trigger, Runnable::run, outcomeReceiver)
        }

    open suspend fun registerWebSource(request: WebSourcesRequest) {
        suspendCancellableCoroutine<Unit> {
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    open suspend fun registerWebTrigger(request: WebTriggersRequest) {
        suspendCancellableCoroutine<Unit> {
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    open suspend fun runInScope(action: ScopeRequest) {
        coroutineScope {
            TODO()
        }
    }
}
