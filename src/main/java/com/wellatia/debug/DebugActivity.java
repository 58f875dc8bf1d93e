/*
 * Builds a test screen whose five buttons drive one badge view and the NotificationUtil helper.
 * Taps change the badge count, show its ellipsis or exclamation state, register a listener that
 * increments a static counter, or post an event. onStop posts the same event as the third button.
 */
package com.wellatia.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.wellatia.main.shared.util.NotificationUtil;
import com.wellatia.main.shared.view.CBadgeView;
import com.wellatia.v5.iwf2017.R;

public class DebugActivity extends AppCompatActivity {

	/**
	 * Kept so the anonymous listeners can pass the activity, since inside them this refers to the
	 * listener.
	 */
	private Activity activity=this;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		// fileCount is static and outlives the activity, so it is zeroed here to restart the count
		// for each new screen.
		fileCount=0;
		
		((TextView) findViewById(R.id.button1)).setText("NORMAL");
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				CBadgeView badgeView=(CBadgeView) findViewById(R.id.badge);
			
				long badge=badgeView.getBadge();
				// Each tap maps n to (n+1)*2, so from 0 the badge shows 2, then 6, then 14.
				badgeView.setBadge((badge+1)*2);

			}
		});
		((TextView) findViewById(R.id.button2)).setText("Files downloaded count: -1");
		
		
		int initialCount=0;
		CBadgeView badgeView=((CBadgeView) findViewById(R.id.badge));
		badgeView.setBadge(initialCount);
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap registers another Runnable, and every run adds one to fileCount and
				// writes it both to this button's label and to the badge.
				NotificationUtil.addListener(activity, NotificationUtil.NotificationType.SAMPLE, new Runnable() {
					
					@Override
					public void run() {
						fileCount++;
						((TextView) findViewById(R.id.button2)).setText("Files downloaded count: "+fileCount);
						CBadgeView badgeView=(CBadgeView) findViewById(R.id.badge);
						badgeView.setBadge(fileCount);
					}
				});
				

			}
		});
		
		((TextView) findViewById(R.id.button3)).setText("Unbind");
		findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NotificationUtil.postEvent(activity);
				((CBadgeView) findViewById(R.id.badge)).reset();
			}
		});
		
		((TextView) findViewById(R.id.button4)).setText("MODAL CUSTOM DIALOG");
		findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CBadgeView)findViewById(R.id.badge)).showEllipses();
			}
		});
		
		((TextView) findViewById(R.id.button5)).setText("CANCEL CURRENT DOWNLOAD");
		findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CBadgeView)findViewById(R.id.badge)).showExclamation();
			}
		});


	}
	
	/**
	 * Static, so it is shared by every instance of this activity; only onCreate and the listener
	 * Runnable write it.
	 */
	private static long fileCount;
	private String[] urls={"http://v3.eventapp.example/hub/chat/42_1423191958.png",
			"http://v3.eventapp.example/hub/chat/42_1423453119Presentations-Tips.ppt",
			"http://v3.eventapp.example/hub/chat/42_1423204780Sample.apk",
			"http://v3.eventapp.example/hub/chat/42_1423204551Sample.apk"};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The event is posted before super.onStop(), with the same call the third button makes.
		NotificationUtil.postEvent(activity);
		super.onStop();
	}

	
	
}
