// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.login;

public class LoginClient {
    public static class Request {
    }

    public static class Result {
    }

    public interface OnCompletedListener {
        void onCompleted(Result result);
    }
}
