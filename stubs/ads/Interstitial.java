// Stand-in for an ad network's full-screen ad, which can't be had here: show() only puts up a
// Toast that says where an ad would appear.
package ads;

import android.content.Context;
import android.widget.Toast;

public class Interstitial {
    public static void show(Context context) {
        Toast.makeText(context, "An ad would appear here", Toast.LENGTH_SHORT).show();
    }
}
