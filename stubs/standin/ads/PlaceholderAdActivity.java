// Shared by the ad stand-ins (Unity Ads, myTarget, HyBid; none is served): the full-screen ad they
// "show". It displays a plain text; a tap on the text is a click on the ad, and the Close button or
// Back closes it. The listener hears shown, clicked and closed, as a watched ad reports them.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class PlaceholderAdActivity extends Activity {
    private static final Map<Integer, Listener> LISTENERS = new HashMap<>();
    private static int sNextId;

    private Listener listener;

    public interface Listener {
        default void onShown() {
        }

        default void onClicked() {
        }

        default void onClosed() {
        }
    }

    public static void show(Context context, String label, Listener listener) {
        int id;
        synchronized (LISTENERS) {
            id = ++sNextId;
            LISTENERS.put(id, listener);
        }
        Intent intent = new Intent(context, PlaceholderAdActivity.class).putExtra("id", id).putExtra("label", label);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(getIntent().getIntExtra("id", 0));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("Ad: " + getIntent().getStringExtra("label"));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClicked();
            }
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
        if (listener != null) listener.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && listener != null) {
            listener.onClosed();
        }
    }
}
