/*
 * Shows a user's points on two swipeable pages under a tab indicator. onCreate reads the user from
 * the intent, adds one tab per entry of a string array, and inflates two pages from the same
 * layout. It then creates a UserScorePresenter for that user's id, or -1 without a user, with a
 * ScoreBoardDataListener built with this activity as its callback. The presenter is started,
 * resumed and stopped along with the activity. showScore formats the header texts for page 0 or 1
 * from mPoints, which it reads but never sets.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevia.sdk.model.MhtUser;
import com.calmevia.sdk.model.PointWrapper;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.UserPointAdapter;
import com.calmevia.tv.adapter.ScoreBoardPagerAdapter;
import com.calmevia.tv.presenter.ScorePresenter;
import com.calmevia.tv.presenter.UserScorePresenter;
import com.calmevia.tv.widget.ScoreTabIndicator;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardActivity extends Activity  { 
    
	private ScoreTabIndicator mTablayout; 
	ViewPager mViewPager;
    private List<View> mPageViews;
    private ScorePresenter mLoader ; // 积分
    private ScoreBoardPagerAdapter mAdapter ;
    ListView mWeekList;
    ListView mTotalList;
    UserPointAdapter mWeekAdapter;
    UserPointAdapter mTotalAdapter;
    
	/**
	 * Read by showScore and expected to be set from outside this class. Until then, showScore
	 * shows no point texts.
	 */
	PointWrapper mPoints;
	MhtUser mUser;
	
	/**
	 * Both pages inflate score_page, so both hold a list with id point_list1. Each list is found
	 * through its own page view to tell them apart: page 0 becomes mWeekList and page 1
	 * mTotalList. mPageViews must already exist.
	 */
	private void initPages(){
    	LayoutInflater mLi = getLayoutInflater();  
        mPageViews.add ( mLi.inflate(R.layout.score_page, null) );
        mPageViews.add ( mLi.inflate(R.layout.score_page, null)  );
 
        mWeekList= (ListView)mPageViews.get(0).findViewById(R.id.point_list1);
        mTotalList = (ListView)mPageViews.get(1).findViewById(R.id.point_list1); 
        
        mAdapter = new ScoreBoardPagerAdapter(mPageViews);
        mViewPager.setAdapter(mAdapter); 

        // clear focus from children
        mWeekList.setFocusable(false);
        mWeekList.setFocusableInTouchMode(false);
        mTotalList.setFocusable(false);
        mTotalList.setFocusableInTouchMode(false);        
    }
 
    
    // 0 - gj, 1 - jf
    final void showScore(int page)
    {
    	// Does nothing without a user. Without a local point record it only makes the username row
    	// visible.
    	if( mUser != null )
    	{
    		findViewById(R.id.l3_username).setVisibility(View.VISIBLE);
    		if ( mPoints!= null && mPoints.getUserLocalPoint()!= null  )
    		{
    			String titleText = getResources().getString(R.string.score_username, mPoints.getUserLocalPoint().getUserName());
    	    	String text1 = "";// page点
    	    	String text2 = "";// 总点
    	    	
    	    	// Page 0 formats the gj point and gj total, page 1 the jf pair. Any other page
    	    	// value leaves both lines empty but still sets the title.
    	    	if ( page == 0  )
    	    	{
    	    		String point = mPoints.getUserLocalPoint().getGjPoint();
    	    		text1 = getResources().getString(R.string.gj_point, point);
    	    		
    	    		point = mPoints.getUserLocalPoint().getGjPointTotal();
    	    		text2 = getResources().getString(R.string.gj_point_total, point);
    	    	}
    	    	else if ( 1 == page )
    	    	{
    	    		String point = mPoints.getUserLocalPoint().getJfPoint();
    	    		text1 = getResources().getString(R.string.jf_point,  point);

        	    	point = mPoints.getUserLocalPoint().getJfPointTotal();
    	    		text2 = getResources().getString(R.string.jf_point_total, point);
    	    	}
    			
    			showScoreTexts( titleText,  text1,text2);
    		}
    	}
    }
    
    /**
     * Looks the three views up in the activity layout on every call.
     */
    private void showScoreTexts( String title, String text1, String text2)
    {
		TextView v;
		v = (TextView) findViewById(R.id.title);
		v.setText( title );
		
		v = (TextView) findViewById(R.id.text1);
		v.setText( text1 );
		
		v = (TextView ) findViewById(R.id.text2);
		v.setText( text2 );
	}
    
	@Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.score_board);
        
        // Null when the activity is launched without this extra. showScore then does nothing, and
        // the presenter gets id -1.
        mUser = getIntent().getParcelableExtra("extra.user");
        
        mTablayout = (ScoreTabIndicator) findViewById(R.id.tab_layout);
        
        mViewPager = (ViewPager) findViewById(R.id.viewpager);  
        // Keeps focus off the pager itself.
        mViewPager.setFocusable(false);
        mViewPager.setFocusableInTouchMode(false);
        
        String[] myTabs  = getResources().getStringArray( R.array.score_tab_array);
        for( int i=0; i < myTabs.length; i++ )
        	mTablayout.addTab(myTabs[i]);
         
        // The first tab is selected before the listener is attached.
        mTablayout.setTabSelected(0);
        mTablayout.setOnTabSelectedListener(new ScoreBoardTabListener(this));
        
        // Must exist before initPages, which adds both pages to it.
        mPageViews = new ArrayList<View>(); 
        initPages();
        
        int userid = -1;
        if( mUser != null )
        	userid = mUser.getUserId();
        
        // Gets the user id once, at creation, so a later change to mUser does not reach the
        // presenter.
        mLoader = new UserScorePresenter(userid);
        // The callback is attached in onCreate, before onStart starts the presenter.
        mLoader.setCallback(new ScoreBoardDataListener(this)); 
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		mLoader.resume();
	}
	
	@Override
	protected void onStart() {		 
		super.onStart();
		// super runs first here, while onStop stops the presenter after super.onStop.
		mLoader.start();
	}
	
	@Override
	protected void onStop() { 
		super.onStop();
		mLoader.stop();
	}
}
