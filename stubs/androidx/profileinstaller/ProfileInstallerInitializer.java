// Stand-in for the AndroidX class of this name (outside code, served only as an AAR).
package androidx.profileinstaller;

import android.content.Context;

import standin.StandIn;

public class ProfileInstallerInitializer {
    public static void c(Context context) {
        StandIn.log("ProfileInstallerInitializer.c", context);
    }
}
