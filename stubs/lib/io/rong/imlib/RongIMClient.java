package io.rong.imlib;

/**
 * Stand-in for the RongCloud chat SDK (io.rong), plain: no chat service is reached; connect
 * answers onSuccess at once, with the token itself as the user id.
 */
public class RongIMClient {

    public static void connect(String token, ConnectCallback callback) {
        callback.onSuccess(token);
    }

    public abstract static class ConnectCallback {
        /** userId: the chat user the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** Why a connect failed (never, here). */
    public enum ErrorCode {
    }
}
