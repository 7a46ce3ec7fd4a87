/*
 * Wraps an untitled Dialog built from dialog_builder. Its setters write straight into the dialog's
 * views, while two listener slots and a style are kept as fields. The button handlers are wired
 * once in the constructor and read the listener fields only at click time, so listeners may be set
 * before or after show. Each handler dismisses the dialog before calling back, so the dialog is
 * already closed when a callback runs. The style is read only by show, so setStyle must come
 * before it.
 */
package app.core.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotro.R;

import app.core.dialog.DialogCallback;
import app.core.dialog.DialogStyle;
import app.core.dialog.IconVisibility;

/**
 * A confirm dialog: a coloured header with an icon, a title, a message and two coloured buttons.
 * Either button closes the dialog after calling its listener.
 */
public class DialogBuilder {
    /**
     * Created in the constructor; every setter reaches its views through findViewById on it.
     */
    private final Dialog dialog;
    /**
     * The view the POP animation scales, looked up once.
     */
    private final View root;
    /**
     * Null until setStyle; anything other than POP shows the dialog without animation.
     */
    private DialogStyle style;
    /**
     * A null listener means the button only closes the dialog.
     */
    private DialogCallback positiveListener;
    private DialogCallback negativeListener;

    public DialogBuilder(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_builder);
        root = dialog.findViewById(R.id.dialog_root);
        dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveListener != null) positiveListener.onClick();
            }
        });
        dialog.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negativeListener != null) negativeListener.onClick();
            }
        });
    }

    public void setHeaderColor(int color) { dialog.findViewById(R.id.dialog_header).setBackgroundColor(color); }
    public void setTitle(String title) { ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title); }
    public void setMessage(String message) { ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message); }
    public void setNegativeText(String text) { ((Button) dialog.findViewById(R.id.dialog_negative)).setText(text); }
    public void setNegativeColor(int color) { dialog.findViewById(R.id.dialog_negative).setBackgroundColor(color); }
    public void setPositiveText(String text) { ((Button) dialog.findViewById(R.id.dialog_positive)).setText(text); }
    public void setPositiveColor(int color) { dialog.findViewById(R.id.dialog_positive).setBackgroundColor(color); }
    public void setStyle(DialogStyle style) { this.style = style; }
    /**
     * When false, neither the back key nor a touch outside closes the dialog; only the two buttons
     * do.
     */
    public void setCancelable(boolean cancelable) { dialog.setCancelable(cancelable); }
    public void setPositiveListener(DialogCallback listener) { positiveListener = listener; }
    public void setNegativeListener(DialogCallback listener) { negativeListener = listener; }

    /**
     * Any visibility other than Visible, null included, hides the icon with GONE, so it takes no
     * space in the header.
     */
    public void setIcon(Drawable icon, IconVisibility visibility) {
        ImageView view = dialog.findViewById(R.id.dialog_icon);
        view.setImageDrawable(icon);
        view.setVisibility(visibility == IconVisibility.Visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
        if (style == DialogStyle.POP) {
            // Grows from 60% to full size on both axes about the view's own centre (pivots 0.5,
            // 0.5), over 200 ms.
            ScaleAnimation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(200);
            root.startAnimation(pop);
        }
    }
}
