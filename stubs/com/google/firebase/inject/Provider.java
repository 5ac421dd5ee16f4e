// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.firebase.inject;

public interface Provider<T> {
}
