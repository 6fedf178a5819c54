// Stand-in for the shrunk AlertDialog: k.a_2 is its Builder, handing on to androidx's AlertDialog.Builder.
// Field a holds the builder's params: a is the context, h the message.
package b.b.k;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class k {
    public static class Params {
        public final Context a;
        public CharSequence h;

        Params(Context context) {
            a = context;
        }
    }

    public static class a_2 {
        public final Params a;
        private final AlertDialog.Builder builder;

        public a_2(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
            a = new Params(builder.getContext());
        }

        public a_2 b(int title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 b(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog a() {
            return builder.setMessage(a.h).create();
        }
    }
}
