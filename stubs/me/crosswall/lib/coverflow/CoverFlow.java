// Stand-in for coverflow (me.crosswall.lib.coverflow, not served in an android.support form): the page transformer builder.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;

/** Shrinks the pages beside the current one by up to `scale` and sets the pager's page margin. */
public class CoverFlow {

    private CoverFlow(Builder builder) {
        final float scale = builder.scale;
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, (page, position) -> {
            float factor = 1f - scale * Math.min(1f, Math.abs(position));
            page.setScaleX(factor);
            page.setScaleY(factor);
        });
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
