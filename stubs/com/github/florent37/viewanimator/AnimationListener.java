// Stand-in for the ViewAnimator library (com.github.florent37:viewanimator), which no registry
// here serves: only the listeners the game calls.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
