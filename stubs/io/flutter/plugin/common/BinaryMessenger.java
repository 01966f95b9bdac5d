/*
 * Stand-in for Flutter's embedding (not served; the engine and the Dart app can't run here). Messages pass between
 * the Android side and the "Dart side" as Java objects in memory instead of encoded bytes.
 */
package io.flutter.plugin.common;

/** Carries messages on named channels between the platform side and the Dart side. */
public interface BinaryMessenger {

    /** Sends a message to the handler of the channel on the other side; the reply may be null. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null, clears) this side's handler of the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
