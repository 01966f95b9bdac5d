/*
 * Stand-in for Flutter's embedding (not served): method calls between the platform and the Dart side over a
 * BinaryMessenger. A call travels as a MethodCall object; its outcome travels back as an Envelope.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** What a call's Result was given. */
    public static final class Envelope {
        public final boolean success;
        public final boolean notImplemented;
        public final Object result;
        public final String errorCode;
        public final String errorMessage;
        public final Object errorDetails;

        Envelope(boolean success, boolean notImplemented, Object result, String errorCode, String errorMessage,
                 Object errorDetails) {
            this.success = success;
            this.notImplemented = notImplemented;
            this.result = result;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        /** Hands the outcome to a Result. */
        public void deliver(Result result) {
            if (result == null) return;
            if (success) result.success(this.result);
            else if (notImplemented) result.notImplemented();
            else result.error(errorCode, errorMessage, errorDetails);
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            final BinaryMessenger.BinaryReply answer = reply != null ? reply : ignored -> { };
            try {
                // A second reply on one Result is not caught here; Flutter's messenger throws
                // IllegalStateException for it.
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        answer.reply(new Envelope(true, false, result, null, null, null));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer.reply(new Envelope(false, false, null, errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        answer.reply(new Envelope(false, true, null, null, null, null));
                    }
                });
            } catch (RuntimeException e) {
                // Flutter's channel also sends the exception's stack trace as the error details;
                // here they are null.
                answer.reply(new Envelope(false, false, null, "error", e.getMessage(), null));
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) callback.notImplemented();
            else ((Envelope) reply).deliver(callback);
        });
    }
}
