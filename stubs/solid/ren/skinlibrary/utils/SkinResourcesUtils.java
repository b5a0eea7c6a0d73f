// Stand-in for the skin library solid.ren.skinlibrary (never published): reads the app's own resources, as no skin is loaded.
package solid.ren.skinlibrary.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import solid.ren.skinlibrary.loader.SkinManager;

/** Needs SkinManager.getInstance().init(context) first. */
public final class SkinResourcesUtils {
    private SkinResourcesUtils() {
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(SkinManager.getInstance().getContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(SkinManager.getInstance().getContext(), resId);
    }
}
