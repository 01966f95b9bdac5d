/*
 * Stand-in for Flutter's embedding (not served; no Dart VM runs here). The executor is the platform side's
 * BinaryMessenger; dartSide() is the messenger of the Dart side, through which a test or the start command plays
 * the Dart app: its sends reach the platform's handlers and the platform's sends reach its handlers.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private DartEntrypoint entrypoint;
    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            deliver(platformHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            put(dartHandlers, channel, handler);
        }
    };

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(platformHandlers, channel, handler);
    }

    public BinaryMessenger dartSide() {
        return dartSide;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        // A second entrypoint throws here; Flutter's executor only logs a warning and ignores the
        // call.
        if (entrypoint != null) throw new IllegalStateException("an entrypoint is already running");
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message,
                                BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) handler.onMessage(message, callback);
        else if (callback != null) callback.reply(null);
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public static class DartEntrypoint {
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main.dart", "main");
        }
    }
}
