// Stand-in for the Flutter embedding (outside code): a named stream of events to the Dart side.
// The Dart side starts and stops it with "listen" and "cancel" calls; each event goes out as a
// success envelope, an error as an error envelope, the end of the stream as an empty message.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import io.flutter.embedding.engine.dart.DartMessenger;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        DartMessenger.useCodec(messenger, name, codec);
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            private EventSink activeSink;

            @Override
            public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = codec.decodeMethodCall(message);
                if ("listen".equals(call.method)) {
                    if (activeSink != null) {
                        handler.onCancel(null);
                    }
                    final EventSink sink = new EventSink() {
                        @Override
                        public void success(Object event) {
                            if (activeSink == this) {
                                messenger.send(name, codec.encodeSuccessEnvelope(event));
                            }
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            if (activeSink == this) {
                                messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                            }
                        }

                        @Override
                        public void endOfStream() {
                            // This stub's sink keeps sending after endOfStream while it is still
                            // the active sink. Flutter's sink ignores every call once its stream
                            // has ended.
                            if (activeSink == this) {
                                messenger.send(name, null);
                            }
                        }
                    };
                    activeSink = sink;
                    try {
                        handler.onListen(call.arguments, sink);
                        reply.reply(codec.encodeSuccessEnvelope(null));
                    } catch (RuntimeException e) {
                        activeSink = null;
                        reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                    }
                } else if ("cancel".equals(call.method)) {
                    if (activeSink == null) {
                        reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                        return;
                    }
                    activeSink = null;
                    // An exception from onCancel escapes with no reply in this stub. Flutter's
                    // channel catches it and replies with an error envelope.
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(null);
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
