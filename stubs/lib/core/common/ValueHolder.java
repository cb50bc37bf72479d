// Stand-in for the effect platform's KN core library (outside code): a holder of one value.
package lib.core.common;

public class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
