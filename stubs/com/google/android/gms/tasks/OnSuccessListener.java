// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which work only through
// the Google Play services app: the listener the game passes.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
