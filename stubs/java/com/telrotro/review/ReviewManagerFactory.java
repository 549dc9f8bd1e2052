// Stand-in for Play Core's ReviewManagerFactory (not served).
package com.telrotro.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
