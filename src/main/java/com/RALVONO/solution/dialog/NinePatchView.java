/*
 * A RelativeLayout that frames the banner: SetCenterView adds a view that fills the frame, and
 * SetRightTopCloseButton pins a fixed-size button to the top-right corner and forwards its clicks
 * to the given event. Children draw in the order they are added, so the center view has to be set
 * first for the button to sit on top of it.
 */
package com.RALVONO.solution.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The banner's frame: the center view fills it, and the close button sits in its top-right corner.
 */
public class NinePatchView extends RelativeLayout
{
	public interface CloseButtonEvent
	{
		void onCloseButtonClick();
	}

	public NinePatchView(Context context)
	{
		super(context);
	}

	public void SetCenterView(View view)
	{
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void SetRightTopCloseButton(ImageButton button, final CloseButtonEvent event, int width, int height)
	{
		LayoutParams param = new LayoutParams(width, height);
		param.addRule(ALIGN_PARENT_TOP);
		param.addRule(ALIGN_PARENT_RIGHT);
		
		button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				event.onCloseButtonClick();
			}
		});
		addView(button, param);
	}
}
