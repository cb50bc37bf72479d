package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Block run in the undispatched context: hands the collector to the operator's flowCollect.
internal class ChannelFlowOperatorCollectWithContextUndispatchedClosure2<S, T>(
    private val operator: ChannelFlowOperator<S, T>
) : suspend (FlowCollector<T>) -> Unit {
    /**
     * Runs flowCollect in whatever context the caller is already in; it adds no dispatch or
     * context switch of its own.
     */
    override suspend fun invoke(collector: FlowCollector<T>) {
        operator.flowCollect(collector)
    }
}
