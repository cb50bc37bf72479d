// Stand-in for the Flutter embedding (outside code). There is no Dart VM here: this messenger
// carries messages between the app's channel handlers (the platform side) and a stand-in Dart side.
//
// How a test or the start command drives the app as the Dart side would
// (messenger = engine.getDartExecutor(), or DartMessenger.of(registrar.messenger())):
//   Object reply = messenger.invokeMethod("tt_route_app", "popFlutterView", arguments);
//       calls a registered method handler, encoding with the codec its MethodChannel uses, and
//       returns its decoded reply; an error reply throws FlutterException, and notImplemented (or no
//       handler) throws FlutterException with code "notImplemented". A reply given later (from
//       another thread or a posted task) goes to invokeMethod(channel, method, arguments, result).
//   messenger.setDartMethodCallHandler("tt_route_app", handler)
//       answers the calls the app makes to the Dart side on that channel; with no such handler the
//       app's calls are answered as not implemented, as Flutter does for a channel Dart never set.
//   messenger.listen("channel", arguments, sink)
//       listens to an EventChannel as Dart does and hands its events to the sink.
// Messages are delivered on the calling thread.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;

public class DartMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final Map<String, MethodCodec> codecs = new HashMap<>();

    /** The stand-in messenger behind a BinaryMessenger that the embedding handed out, or null. */
    public static DartMessenger of(BinaryMessenger messenger) {
        if (messenger instanceof DartMessenger) {
            return (DartMessenger) messenger;
        } else if (messenger instanceof io.flutter.view.FlutterNativeView) {
            return ((io.flutter.view.FlutterNativeView) messenger).getDartExecutor();
        } else if (messenger instanceof io.flutter.view.FlutterView) {
            return ((io.flutter.view.FlutterView) messenger).getFlutterNativeView().getDartExecutor();
        } else if (messenger instanceof io.flutter.view.FlutterTextureView) {
            return ((io.flutter.view.FlutterTextureView) messenger).getFlutterNativeView().getDartExecutor();
        }
        return null;
    }

    /** Records the codec of a channel, so that the stand-in Dart side speaks it. */
    public static void useCodec(BinaryMessenger messenger, String channel, MethodCodec codec) {
        DartMessenger dartMessenger = of(messenger);
        if (dartMessenger != null) {
            synchronized (dartMessenger.codecs) {
                dartMessenger.codecs.put(channel, codec);
            }
        }
    }

    public MethodCodec codecOf(String channel) {
        synchronized (codecs) {
            MethodCodec codec = codecs.get(channel);
            return codec == null ? StandardMethodCodec.INSTANCE : codec;
        }
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Platform to Dart: handed to the stand-in Dart side of the channel, if one is set. */
    @Override
    public void send(String channel, ByteBuffer message, final BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (dartHandlers) {
            handler = dartHandlers.get(channel);
        }
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        handler.onMessage(incoming(message), new BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                if (callback != null) {
                    callback.reply(incoming(reply));
                }
            }
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (platformHandlers) {
            if (handler == null) {
                platformHandlers.remove(channel);
            } else {
                platformHandlers.put(channel, handler);
            }
        }
    }

    public boolean hasMessageHandler(String channel) {
        synchronized (platformHandlers) {
            return platformHandlers.containsKey(channel);
        }
    }

    /** Dart to platform: a raw message to the handler the app set on the channel. */
    public void dispatchMessage(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (platformHandlers) {
            handler = platformHandlers.get(channel);
        }
        if (handler == null) {
            callback.reply(null);
            return;
        }
        // An exception thrown by the handler propagates to the caller; Flutter's DartMessenger
        // catches it, logs it and sends Dart an empty reply.
        handler.onMessage(incoming(message), callback);
    }

    public void invokeMethod(String channel, String method, Object arguments, final MethodChannel.Result result) {
        final MethodCodec codec = codecOf(channel);
        dispatchMessage(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), new BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                if (result == null) {
                    return;
                }
                ByteBuffer envelope = incoming(reply);
                if (envelope == null) {
                    result.notImplemented();
                    return;
                }
                Object value;
                try {
                    value = decodeEnvelope(codec, envelope);
                } catch (FlutterException e) {
                    result.error(e.code, e.getMessage(), e.details);
                    return;
                }
                result.success(value);
            }
        });
    }

    /**
     * A reply as the Dart side reads it: in the channel's codec, or, where the platform side sent a
     * bare JSON envelope ([result] or [code, message, details]), in the JSON form.
     */
    private static Object decodeEnvelope(MethodCodec codec, ByteBuffer envelope) {
        try {
            // When the channel's codec rejects the bytes with IllegalArgumentException, the reply
            // is read as JSON; in Flutter the Dart side decodes a reply only with the channel's
            // own codec.
            return codec.decodeEnvelope(envelope.duplicate().order(ByteOrder.nativeOrder()));
        } catch (IllegalArgumentException e) {
            return JSONMethodCodec.INSTANCE.decodeEnvelope(envelope);
        }
    }

    public Object invokeMethod(final String channel, final String method, Object arguments) {
        final Object[] answer = new Object[1];
        final RuntimeException[] failure = new RuntimeException[1];
        final boolean[] replied = new boolean[1];
        invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
                replied[0] = true;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                failure[0] = new FlutterException(errorCode, errorMessage, errorDetails);
                replied[0] = true;
            }

            @Override
            public void notImplemented() {
                failure[0] = new FlutterException("notImplemented", channel + " " + method, null);
                replied[0] = true;
            }
        });
        // A handler that keeps its Result to answer later leaves replied false, so this throws
        // IllegalStateException at once, where a Dart caller in Flutter would simply await the
        // reply.
        if (!replied[0]) {
            throw new IllegalStateException("No reply yet from " + channel + " " + method);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        return answer[0];
    }

    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (dartHandlers) {
            if (handler == null) {
                dartHandlers.remove(channel);
            } else {
                dartHandlers.put(channel, handler);
            }
        }
    }

    public void setDartMethodCallHandler(final String channel, final MethodChannel.MethodCallHandler handler) {
        setDartMessageHandler(channel, handler == null ? null : new BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryReply reply) {
                final MethodCodec codec = codecOf(channel);
                handler.onMethodCall(codec.decodeMethodCall(message), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            }
        });
    }

    public void listen(final String channel, Object arguments, final EventChannel.EventSink sink) {
        setDartMessageHandler(channel, new BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, BinaryReply reply) {
                if (message == null) {
                    sink.endOfStream();
                } else {
                    try {
                        sink.success(codecOf(channel).decodeEnvelope(message));
                    } catch (FlutterException e) {
                        sink.error(e.code, e.getMessage(), e.details);
                    }
                }
                reply.reply(null);
            }
        });
        invokeMethod(channel, "listen", arguments);
    }

    /** An outgoing buffer holds its bytes up to its position (or up to its limit once flipped). */
    static ByteBuffer incoming(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        int size = buffer.position() > 0 ? buffer.position() : buffer.limit();
        ByteBuffer copy = ByteBuffer.allocateDirect(size);
        ByteBuffer source = buffer.duplicate();
        source.position(0);
        source.limit(size);
        copy.put(source);
        copy.flip();
        copy.order(ByteOrder.nativeOrder());
        return copy;
    }
}
