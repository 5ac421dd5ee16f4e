// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.login;

import standin.StandIn;

public class LoginFragment {
    public static void a(LoginFragment fragment, LoginClient.Result result) {
        StandIn.log("login.LoginFragment.a", fragment, result);
    }
}
