/*
 * Shows the service terms and privacy pages in two WebViews that split the dialog's height evenly,
 * with the decline and accept buttons side by side beneath them. Show stores the callback and then
 * shows the dialog, and onCreate builds the layout on the first show. A click on either button
 * dismisses the dialog, and only accept then calls the stored callback's Agree.
 */
package com.RALVONO.solution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.RALVONO.GMPProperty;
import com.RALVONO.UserAgreeCallback;
import com.RALVONO.solution.R;

/**
 * Dialog built in code: the service terms page above the privacy page, then the decline and accept
 * buttons. Only accept is reported; decline just dismisses.
 */
public class AgreePrivacyDialog extends Dialog
{
	/**
	 * Set by Show, and stays null if the dialog is opened with plain show(); in that case accept
	 * only dismisses.
	 */
	private UserAgreeCallback _AgreeCallback = null;

	public AgreePrivacyDialog(Activity activity)
	{
		super(activity);
		// Must come before the content is set in onCreate, because Android rejects window features
		// requested after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside does not dismiss the dialog; back can still cancel it, and cancelling
		// reports nothing.
		setCanceledOnTouchOutside(false);
	}

	public void Show(UserAgreeCallback cb)
	{
		_AgreeCallback = cb;
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 on both pages gives each page half of what the button row leaves.
		layout.addView(MakePage(GMPProperty.AppServiceAgreeURL), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(MakePage(GMPProperty.AppPrivacyAgreeURL), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(getContext());
		buttons.addView(MakeButton(R.string.decline, false), new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(MakeButton(R.string.accept, true), new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);

		setContentView(layout);
		// Stretches the window to the full screen so the weighted pages have a height to share.
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private WebView MakePage(String url)
	{
		WebView page = new WebView(getContext());
		// A plain WebViewClient keeps the links the page follows inside this WebView instead of
		// handing them to another app.
		page.setWebViewClient(new WebViewClient());
		page.loadUrl(url);
		return page;
	}

	private Button MakeButton(int textId, final boolean bAgree)
	{
		Button button = new Button(getContext());
		button.setText(textId);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismisses first, so the dialog is gone before Agree runs, whatever that callback
				// then does.
				dismiss();
				if( bAgree && _AgreeCallback != null )
					_AgreeCallback.Agree();
			}
		});
		return button;
	}
}
