// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which no registry
// here serves; the leaderboard service is not rebuilt: each leaderboard keeps the best score
// submitted to it, in preferences.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
