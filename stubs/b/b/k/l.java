// Stand-in for the shrunk AppCompatActivity that the app extends: a(Toolbar) is setSupportActionBar.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class l extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
