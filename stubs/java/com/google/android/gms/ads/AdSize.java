/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: only what the mediation calls.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, as in the real SMART_BANNER. */
    static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    /**
     * The height is fixed at 50 dp here, whereas the real smart banner's height varies with the
     * screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
