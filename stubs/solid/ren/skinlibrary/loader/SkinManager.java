// Stand-in for the skin library solid.ren.skinlibrary (never published): a plain stand-in that keeps the app's own resources.
package solid.ren.skinlibrary.loader;

import android.content.Context;

import solid.ren.skinlibrary.SkinLoaderListener;

/**
 * The .skin packages (style_red.skin ...) are not part of the app, so no skin is loaded: loadSkin
 * reports onStart then onSuccess, and the app's own resources stay in use (see SkinResourcesUtils).
 */
public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private Context context;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void loadSkin(String skinName, SkinLoaderListener listener) {
        listener.onStart();
        listener.onSuccess();
    }
}
