/*
 * Runs a suspending block as a two-step state machine like ProbeContinuation, but it takes no
 * context of its own and uses the restricted continuation base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/** Starts [block] with [receiver] on the first resume and passes its result through on the second. */
internal class ScopeContinuation(
    val block: Function2<Any?, Any?, Any?>,
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {

    /**
     * Counts resumes: 0 before the start, 1 while the block is pending, and 2 after its result has
     * been returned.
     */
    var state = 0

    override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        return when (state) {
            0 -> {
                state = 1
                // Rethrows a failed first resume before the block is called.
                result.getOrThrow()
                // A value other than the suspend marker completes at once, without a second
                // resume.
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
