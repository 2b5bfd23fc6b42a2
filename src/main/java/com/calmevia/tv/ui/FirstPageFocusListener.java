/*
 * Focus handler shared by all home tiles. It shows a ScaleImageView's title only while focused,
 * sets FirstPageFragment.focusOnRight from the view's numeric tag and then redraws focusLayout.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.tv.widget.ScaleImageView;

class FirstPageFocusListener implements View.OnFocusChangeListener{
	final FirstPageFragment fragment;
    FirstPageFocusListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(view instanceof ScaleImageView)
            if(hasFocus)
                ((ScaleImageView)view).setTitleVisibility(View.VISIBLE);
            else
                ((ScaleImageView)view).setTitleVisibility(View.GONE);
        Object obj = view.getTag();
        if(obj == null)
        {
            FirstPageFragment.focusOnRight = false;
        } else
        {
            // Tags are the strings set in onViewCreated. A focused tile tagged above 4, e.g. "7",
            // sets the flag, and losing focus there leaves it alone. Tags up to 4 clear it, as
            // does a view with no tag, such as tile 2, which onViewCreated does not tag.
            if(Integer.parseInt(obj+"") > 4)
            {
                if(hasFocus)
                	FirstPageFragment.focusOnRight = true;
            } else
            {
            	FirstPageFragment.focusOnRight = false;
            }
        }
        // Redraws focusLayout after every focus change, whichever branch ran.
        FirstPageFragment.focusLayout.invalidate();
    }
}
