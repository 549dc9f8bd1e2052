// AOSP LatinIME's LatinIMEUtil (not served), the part the app uses: GCUtils, which on an OutOfMemoryError runs the
// garbage collector and lets the caller retry a couple of times, waiting a second between tries.
package com.telrotro;

public class LatinIMEUtil {

    public static class GCUtils {
        public static final int GC_TRY_COUNT = 2;
        private static final long GC_INTERVAL = 1000;
        private static final GCUtils sInstance = new GCUtils();
        private int mGCTryCount = 0;

        public static GCUtils getInstance() {
            return sInstance;
        }

        public void reset() {
            mGCTryCount = 0;
        }

        public boolean tryGCOrWait(Throwable t) {
            if (mGCTryCount == 0) {
                System.gc();
            }
            if (++mGCTryCount > GC_TRY_COUNT) {
                return false;
            }
            try {
                Thread.sleep(GC_INTERVAL);
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
