/*
 * Contract for turning a poll response body into a VigoPollResponse and a raw message byte array
 * into ChannelMessageData.
 */
package com.edu.classroom.channel.decoder;

import com.bytedance.retrofit2.mime.TypedInput;
import com.edu.classroom.channel.net.response.VigoPollResponse;
import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface ResponseDecoder {

    /**
     * Implementations that do not override this report the format "json" through DecoderDefaults.
     */
    @NotNull
    default String getFormat() {
        return DecoderDefaults.defaultFormat(this);
    }

    /**
     * Read failures surface as an IOException.
     */
    @NotNull
    VigoPollResponse decode(@NotNull TypedInput resp) throws IOException;

    @NotNull
    ChannelMessageData decodeMessage(@NotNull byte[] message);


    public final static class DecoderDefaults {
        public static @NotNull
        String defaultFormat(@NotNull ResponseDecoder thiz) {
            return "json";
        }
    }
}
