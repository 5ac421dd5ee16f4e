// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
