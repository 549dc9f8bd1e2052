// Stand-in for Play Core's ReviewInfo (not served); never handed out, since review requests fail.
package com.telrotro.review;

public final class ReviewInfo {
    private ReviewInfo() {
    }
}
