// Stand-in for Play Core's tasks.OnCompleteListener (not served).
package com.telrotro.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
