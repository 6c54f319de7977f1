/*
 * Runs a suspending block as a two-step state machine on the coroutine context it is given. The
 * first resume starts the block, and the second delivers the block's result, which the base class
 * then passes to completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Starts [block] with [receiver] on the first resume and passes its result through on the second. */
internal class ProbeContinuation(
    completion: Continuation<Any?>,
    myContext: CoroutineContext,
    val block: Function2<Any?, Any?, Any?>,
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, myContext) {

    /**
     * Counts resumes: 0 before the block starts, 1 while it runs or is suspended, and 2 once its
     * result has passed through.
     */
    var state = 0

    override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        return when (state) {
            0 -> {
                state = 1
                // Rethrows a failure carried by the first resume, so the block is never started
                // after a failed start.
                result.getOrThrow()
                // Passing this lets the block resume here after it suspends; any value other than
                // the suspend marker goes straight to completion and leaves state at 1.
                block(receiver, this)
            }

            1 -> {
                state = 2
                result.getOrThrow()
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
