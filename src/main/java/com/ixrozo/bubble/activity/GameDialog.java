/*
 * Themed modal dialog with an optional title, a scrollable message and up to two buttons. Each
 * part stays hidden until its setter supplies text. Callers build the dialog, call setters, show
 * it and may attach a ChoiceListener. A click on either button dismisses the dialog first, then
 * reports 0 for cancel or 1 for OK. The content area can be fetched and refilled with custom
 * views.
 */
package com.ixrozo.bubble.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.bubble.R;

public class GameDialog extends Dialog implements View.OnClickListener {
    private ChoiceListener choiceListener;
    private Button okButton;
    private Button cancelButton;

    private TextView messageView;
    private Context context;
    private TextView titleView;

    public GameDialog(Context context) {
        this(context, R.style.diyDialog);
    }

    /**
     * All four parts start GONE, so an unset title, message or button takes no space in the
     * layout.
     */
    private GameDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_game);
        this.context = context;
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.titleView.setVisibility(View.GONE);
        this.cancelButton = (Button) this.findViewById(R.id.bt_cancel);
        this.cancelButton.setOnClickListener(this);
        this.cancelButton.setVisibility(View.GONE);
        this.okButton = (Button) this.findViewById(R.id.bt_ok);
        this.okButton.setOnClickListener(this);
        this.okButton.setVisibility(View.GONE);
        this.messageView = (TextView) this.findViewById(R.id.tv_message);
        this.messageView.setVisibility(View.GONE);
        // Long messages scroll inside the text view instead of stretching the dialog.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Returns the layout's content container so callers can replace the message area with their
     * own views, as the purchase picker does.
     */
    public final View getContentView() {
        return this.findViewById(R.id.dialog_content);
    }

    public final void setCancelText(int resId) {
        setCancelText(this.context.getResources().getString(resId));
    }

    /**
     * May be set before or after show(), since it is read only when a button is clicked.
     */
    public final void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
        this.titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the resource-id form through the custom title view rather than the window title.
     */
    @Override
    public void setTitle(int resId) {
        setTitle(this.context.getResources().getString(resId));
    }

    public final void setOkText(int resId) {
        setOkText(this.context.getResources().getString(resId));
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
        this.messageView.setVisibility(View.VISIBLE);
    }

    public final void setCancelText(String text) {
        this.cancelButton.setText(text);
        this.cancelButton.setVisibility(View.VISIBLE);
    }

    public final void setOkText(String text) {
        this.okButton.setText(text);
        this.okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs. With no listener, a click only closes
        // the dialog.
        this.dismiss();
        if (this.choiceListener != null)
            if (view.getId() == R.id.bt_cancel)
                this.choiceListener.onChoice(0);
            else if(view.getId() == R.id.bt_ok)
                this.choiceListener.onChoice(1);
    }

}
