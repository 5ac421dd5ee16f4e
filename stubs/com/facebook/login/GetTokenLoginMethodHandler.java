// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.login;

import standin.StandIn;

public class GetTokenLoginMethodHandler {
    public static void a(GetTokenLoginMethodHandler handler, LoginClient.Request request, android.os.Bundle result) {
        StandIn.log("login.GetTokenLoginMethodHandler.a", handler, request, result);
    }
}
