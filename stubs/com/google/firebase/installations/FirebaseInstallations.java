// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.firebase.installations;

import standin.StandIn;

public class FirebaseInstallations {
    public static void b(FirebaseInstallations installations) {
        StandIn.log("FirebaseInstallations.b", installations);
    }
}
