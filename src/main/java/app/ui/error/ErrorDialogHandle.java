package app.ui.error;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The model of the error card: its text and icon and the listeners of its button and its two links. */
public final class ErrorDialogHandle {
    public final String text;
    public final Drawable icon;
    public final View.OnClickListener buttonClick;
    public final View.OnClickListener playClick;
    public final View.OnClickListener shareClick;

    public ErrorDialogHandle(String text, Drawable icon, View.OnClickListener buttonClick,
                             View.OnClickListener playClick, View.OnClickListener shareClick) {
        this.text = text;
        this.icon = icon;
        this.buttonClick = buttonClick;
        this.playClick = playClick;
        this.shareClick = shareClick;
    }
}
