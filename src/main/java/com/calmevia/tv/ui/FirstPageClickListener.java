/*
 * Click handler shared by all sixteen home tiles, dispatching on the clicked view's id. Thirteen
 * ids open the game detail screen for the recommendation at a fixed index from 0 to 12, passing
 * "/home" as the source path. The other three open the subject detail for the fragment's
 * topSubject, the search screen or the my-games screen. Any other id returns without action.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.View;

import com.calmevia.tv.views.GameDetailActivity;

class FirstPageClickListener implements View.OnClickListener {
	final FirstPageFragment fragment;
    FirstPageClickListener(FirstPageFragment firstpagefragment)
    {
        fragment = firstpagefragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        // Ids map to list positions in order: 2131165440 is index 0 and each following id adds
        // one, up to 2131165452 for index 12.
        switch(view.getId())
        {
        case 2131165440: 
            // Each game case reads recommends at its fixed index when clicked, so the list must be
            // longer than that index at that moment. The fragment fills the list only when a
            // result holds at least six items.
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(0).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165441: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(1).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165442: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(2).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165443: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(3).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165444: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(4).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165445: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(5).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165446: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(6).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165447: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(7).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165448: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(8).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165449: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(9).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165450: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(10).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165451: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(11).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165452: 
            intent = GameDetailActivity.intentForGameId(fragment.getActivity(), fragment.recommends.get(12).getGameId(), "/home");
            fragment.startActivity(intent);
            break;

        case 2131165437: 
            // topSubject stays null until setTopSubject receives a non-empty list, and it is
            // passed on as it is.
            intent = SubjectDetailActivity.newIntent(fragment.getActivity(), fragment.topSubject);
            fragment.startActivity(intent);
            break;

        case 2131165438: 
            // Search and my-games need no extras, so a plain explicit intent is enough.
            intent = new Intent();
            intent.setClass(fragment.getActivity(), SearchActivity.class);
            fragment.startActivity(intent);
            break;

        case 2131165439: 
            intent = new Intent();
            intent.setClass(fragment.getActivity(), MyGamesActivity.class);
            fragment.startActivity(intent);
            break;

        // Unlisted ids start nothing.
        default:
            return;
        }
    }
}
