/*
 * A dialog on a layout with a title row, a body and an ok button. The protected constructor lets a
 * subclass supply another layout with the same ids, as TwoButtonDialog does with pop_twobutton.
 */
package com.zenmetro.android.sdk.oauth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenmetro.android.sdk.oauth.R;

/**
 * Dialog on pop_onebutton: the title row (shown only for a non-empty title), the message and one
 * button.
 */
public class OneButtonDialog extends Dialog
{
  public OneButtonDialog(Context context, String title, String message, String buttonText,
      View.OnClickListener listener)
  {
    this(context, R.layout.pop_onebutton, title, message, buttonText, listener);
  }

  protected OneButtonDialog(Context context, int layoutId, String title, String message,
      String buttonText, View.OnClickListener listener)
  {
    super(context);
    // Must come before setContentView, which the constructor calls next, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(layoutId);

    // A null or empty title hides the whole row rather than leaving a blank title bar; the title
    // text is set either way.
    findViewById(R.id.ll_dialog_title).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
    ((TextView) findViewById(R.id.tv_body)).setText(message);

    Button ok = (Button) findViewById(R.id.btn_ok);
    ok.setText(buttonText);
    // The listener decides whether the dialog closes, because the button does not dismiss it on
    // its own.
    ok.setOnClickListener(listener);
  }
}
