// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
