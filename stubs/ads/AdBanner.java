// Stand-in for the ad banner: a plain placeholder that shows where an ad would be. No ad SDK.
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFD54F);
    }
}
