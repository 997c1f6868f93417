// Stand-in for com.youth.banner.BannerConfig (Banner 1.x, not served by Maven Central):
// the style constant the app passes to Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {
    /** A row of dots under the pictures, one per picture; the shown one is filled. */
    public static final int CIRCLE_INDICATOR = 1;
}
