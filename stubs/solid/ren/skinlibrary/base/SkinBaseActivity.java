// Stand-in for the skin library solid.ren.skinlibrary (never published): a plain base activity, as no skin is applied.
package solid.ren.skinlibrary.base;

import android.support.v7.app.AppCompatActivity;

public class SkinBaseActivity extends AppCompatActivity {
}
