// Stand-in for Play Core's in-app ReviewManager (not served): Play isn't there, so every request fails and the
// callers' fallback (the store page) runs. Callers use both requestReviewInfo() and requestReviewFlow().
package com.telrotro.review;

import android.app.Activity;
import com.telrotro.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.failed(new IllegalStateException("Play in-app review is not available"));
    }

    public Task<ReviewInfo> requestReviewInfo() {
        return requestReviewFlow();
    }

    /**
     * This task always fails, whereas Play Core's launch task completes once the flow ends,
     * whether or not a dialog showed.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.failed(new IllegalStateException("Play in-app review is not available"));
    }
}
