package com.zenmetro.android.sdk.oauth.dialog;

import android.content.Context;
import android.view.View;

import com.zenmetro.android.sdk.oauth.R;

/**
 * Dialog on pop_twobutton: as OneButtonDialog, with the confirm button and a cancel button.
 */
public class TwoButtonDialog extends OneButtonDialog
{
  public TwoButtonDialog(Context context, String title, String message,
      View.OnClickListener okListener, View.OnClickListener cancelListener)
  {
    super(context, R.layout.pop_twobutton, title, message,
        context.getString(R.string.btn_txt_confirm), okListener);
    findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
  }
}
