// Stand-in for the skin library solid.ren.skinlibrary (never published): a plain base fragment, as no skin is applied.
package solid.ren.skinlibrary.base;

import android.support.v4.app.Fragment;

public class SkinBaseFragment extends Fragment {
}
