// Stand-in for the AndroidX class of this name (outside code, served only as an AAR).
package androidx.webkit;

public class JavaScriptReplyProxy {
}
