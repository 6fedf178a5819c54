// Stand-in for a shrunk library helper: a is a not-null check, c logs an error.
package c.c.b.a.b.l;

import android.util.Log;

public class d_2 {
    public static void a(Object value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
    }

    public static void c(String message, Throwable throwable) {
        Log.e("d_2", message, throwable);
    }
}
