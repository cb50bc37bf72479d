/*
 * Contract for turning a ChannelMessageData into a value of type T, paired with a coroutine
 * dispatcher exposed through getDispatcher that defaults to Dispatchers.Default.
 */
package com.edu.classroom.message;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public interface MessageDispatcher<T> {
    @NotNull
    default CoroutineDispatcher getDispatcher() {
        // The default routes through the nested helper, which ignores its argument and returns
        // Dispatchers.getDefault(); implementations override this to pick another dispatcher.
        return DispatcherDefaults.defaultDispatcher(this);
    }

    T process(@NotNull ChannelMessageData channelMessageData);

    public static final class DispatcherDefaults {

        @NotNull
        public static <T> CoroutineDispatcher defaultDispatcher(@NotNull MessageDispatcher<T> messageDispatcher) {
            return Dispatchers.getDefault();
        }
    }
}
