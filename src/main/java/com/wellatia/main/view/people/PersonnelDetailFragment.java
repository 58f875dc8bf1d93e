/*
 * Shows one person's profile: photo, name, department, HTML description, contact rows, social
 * icons, the sessions the person appears in and an optional survey entry. onCreate reads the id
 * from the arguments, starts the "viewProfile" tracker and loads the Personnel row. onCreateView
 * binds the static fields and starts a background load of sessions, whose rows are built and
 * appended on the UI thread. The tracker is paused and resumed along with the fragment and stopped
 * in onStop. Each social icon opens its link with an ACTION_VIEW intent and logs a one-shot
 * tracking event.
 */
package com.wellatia.main.view.people;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.CDDayDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSchedulePersonnelDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.Day;
import com.wellatia.main.Personnel;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.SchedulePersonnel;
import com.wellatia.main.Survey;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.WebTextView;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonnelDetailFragment extends TitledFragment {

	/**
	 * Null when no row matches the id; onCreateView then returns no view, and nothing else that
	 * reads this field runs.
	 */
	private Personnel personnel;
	private int personnelId;

	/**
	 * Created in onCreate with the personnel id as its position, then paused, resumed and stopped
	 * by the lifecycle callbacks below.
	 */
	private TimeTracker profileTracker;

	/**
	 * Sets no arguments, so the caller must supply a bundle with "personnelid" before the fragment
	 * is added, because onCreate reads getArguments() directly.
	 */
	public static PersonnelDetailFragment newInstance() {
		PersonnelDetailFragment fragment = new PersonnelDetailFragment();
		return fragment;
	}

	/**
	 * Expects HHMM packed into an int. Example: 1430 gives min 30 and hr 14, so it is PM and hr
	 * drops to 2, giving "02:30PM". 1200 stays "12:00PM" because only hours of 13 and above are
	 * reduced, and 0 gives "00:00AM".
	 */
	private String formatTime(int time) {
		int min = time % 100;
		int hr = time / 100;
		String ampm = "AM";
		if (hr >= 12)
			ampm = "PM";
		if (hr >= 13)
			hr -= 12;

		return String.format("%02d:%02d%s", hr, min, ampm);
	}

	/**
	 * Calls isEmpty on every getter, so each contact and social field must be a non-null string.
	 * The contact block is hidden only when office, address and email are all empty; otherwise
	 * each empty row inside it is hidden on its own.
	 */
	private void bindContactInfo(View v) {
		LinearLayout contactInfo = (LinearLayout) v.findViewById(R.id.contact_information);

		if (personnel.getOffice().isEmpty() && personnel.getAddress().isEmpty() && personnel.getEmail().isEmpty()) {
			contactInfo.setVisibility(View.GONE);
		} else {
			contactInfo.setVisibility(View.VISIBLE);

			TextView email = (TextView) v.findViewById(R.id.speakerEmailTxtview);
			if (!personnel.getEmail().isEmpty()) {
				email.setText(personnel.getEmail());
			} else {
				View emailBlock = v.findViewById(R.id.email_speaker);
				emailBlock.setVisibility(View.GONE);
			}
			TextView address = (TextView) v.findViewById(R.id.speakerAddTxtView);
			if (!personnel.getAddress().isEmpty()) {
				address.setText(personnel.getAddress());
			} else {
				View addrBlock = v.findViewById(R.id.add_speaker);
				addrBlock.setVisibility(View.GONE);
			}
			TextView tel = (TextView) v.findViewById(R.id.speakerTelTxtView);
			if (!personnel.getOffice().isEmpty()) {
				tel.setText(personnel.getOffice());
			} else {
				View telBlock = v.findViewById(R.id.tel_speaker);
				telBlock.setVisibility(View.GONE);
			}
		}

		LinearLayout contactSocial = (LinearLayout) v.findViewById(R.id.social_media);
		// The container's visibility depends on all six networks together, and each icon is hidden
		// or wired individually below, so a visible bar shows only the populated icons.
		if (personnel.getTwitter().isEmpty() && personnel.getFacebook().isEmpty() && personnel.getLinkedin().isEmpty() && personnel.getGooglePlus().isEmpty() && personnel.getLine().isEmpty() && personnel.getWechat().isEmpty()) {
			contactSocial.setVisibility(View.GONE);
		} else {
			contactSocial.setVisibility(View.VISIBLE);
		}

		ImageView twitter = (ImageView) v.findViewById(R.id.speaker_twitter);
		if(personnel.getTwitter().isEmpty())
			twitter.setVisibility(View.GONE);
		else {
			// The listener reads the field again at click time instead of capturing the value at
			// bind time.
			twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openTwitter(personnel.getTwitter());
				}
			});
		}

		ImageView facebook = (ImageView) v.findViewById(R.id.speaker_facebook);
		if(personnel.getFacebook().isEmpty())
			facebook.setVisibility(View.GONE);
		else {
			facebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openFacebook(personnel.getFacebook());
				}
			});
		}
		
		ImageView linkedin = (ImageView) v.findViewById(R.id.speaker_linkedin);
		if(personnel.getLinkedin().isEmpty())
			linkedin.setVisibility(View.GONE);
		else {
			linkedin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openLinkedin(personnel.getLinkedin());
				}
			});
		}
		
		ImageView googleplus = (ImageView) v.findViewById(R.id.speaker_googleplus);
		if(personnel.getGooglePlus().isEmpty())
			googleplus.setVisibility(View.GONE);
		else {
			googleplus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openGooglePlus(personnel.getGooglePlus());
				}
			});
		}
		
		ImageView line = (ImageView) v.findViewById(R.id.speaker_line);
		if(personnel.getLine().isEmpty())
			line.setVisibility(View.GONE);
		else {
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openLine(personnel.getLine());
				}
			});
		}
		
		ImageView wechat = (ImageView) v.findViewById(R.id.speaker_wechat);
		if(personnel.getWechat().isEmpty())
			wechat.setVisibility(View.GONE);
		else {
			wechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openWechat(personnel.getWechat());
				}
			});
		}
	}

	/**
	 * Runs the queries and the sort off the UI thread, then inflates one numbered row per session
	 * in onPostExecute. The survey row, if any, continues the same numbering.
	 */
	private void loadSessions(final View v, final LayoutInflater inflater) {
		AsyncTask<Void, Void, List<ScheduleItem>> sessionLoader = new AsyncTask<Void, Void, List<ScheduleItem>>() {

			@Override
			protected List<ScheduleItem> doInBackground(Void...params) {
				// Filters by this person and the event. The event id is AppState.eventId when
				// linkedInstanceId is 0, and linkedInstanceId itself otherwise. Rows come ordered by SortOrder.
				List<SchedulePersonnel> speakerSessionsList = DaoHolder.daoSession.getCDSchedulePersonnelDao().queryBuilder()
					.where(CDSchedulePersonnelDao.Properties.PersonnelId.eq(personnelId), CDSchedulePersonnelDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : Integer.valueOf(AppState.linkedInstanceId)))
					.orderAsc(CDSchedulePersonnelDao.Properties.DisplayOrder).list();

				// Each link row is resolved to its ScheduleItem, and links whose schedule row is
				// missing are dropped, so the list can be shorter than the links.
				List<ScheduleItem> speakersSessionsSchedule = new ArrayList<>();
				for (SchedulePersonnel sp : speakerSessionsList) {
					ScheduleItem s = DaoHolder.daoSession.getCDScheduleDao().queryBuilder()
							.where(CDScheduleDao.Properties.ScheduleId.eq(sp.getScheduleId())).limit(1).unique();
					if (s != null)
						speakersSessionsSchedule.add(s);
				}

				// same day: by start time, otherwise by the order of the days
				Collections.sort(speakersSessionsSchedule, new Comparator<ScheduleItem>() {
					// The sort replaces the display order of the query. For different days, two
					// Day rows are fetched and compared by their getDay() value. When a row is
					// missing, that item goes last: a missing lhs and a present rhs give 1 - 0 =
					// 1, and two missing rows give 0.
					@Override
					public int compare(ScheduleItem lhs, ScheduleItem rhs) {
						if ((int) lhs.getDay() == rhs.getDay()) {
							// Works directly on HHMM values, so 900 against 1430 gives a negative
							// result and the 9:00 session comes first.
							return lhs.getStartTime() - rhs.getStartTime();
						} else {
							Day lhsDay = DaoHolder.daoSession.getCDDayDao().queryBuilder().where(CDDayDao.Properties.Id.eq(lhs.getDay())).limit(1).unique();
							Day lhsRhs = DaoHolder.daoSession.getCDDayDao().queryBuilder().where(CDDayDao.Properties.Id.eq(rhs.getDay())).limit(1).unique();
							if (lhsDay == null || lhsRhs == null)
								return (lhsDay == null ? 1 : 0) - (lhsRhs == null ? 1 : 0);
							return lhsDay.getDay() - lhsRhs.getDay();
						}
					}
				});

				return speakersSessionsSchedule;
			}

			@Override
			protected void onPostExecute(List<ScheduleItem> schedules) {
				super.onPostExecute(schedules);

				// An empty result hides the whole sessions section, so the survey row below is
				// only ever added when at least one session exists.
				if (schedules.size() == 0) {
					v.findViewById(R.id.speaker_speakers_detail).setVisibility(View.GONE);
				} else {
					// Row numbers are 1-based, and i is left pointing at the next number for the
					// survey row.
					int i = 1;
					for (final ScheduleItem s : schedules) {
						View sessionView = inflater.inflate(R.layout.segment_speaker_session_details, null);

						Day day = DaoHolder.daoSession.getCDDayDao().queryBuilder()
								.where(CDDayDao.Properties.Id.eq(s.getDay())).limit(1).unique();

						CTextView name = (CTextView) sessionView.findViewById(R.id.text_agendaname);
						CTextView number = (CTextView) sessionView.findViewById(R.id.agenda_number);
						CTextView description = (CTextView) sessionView.findViewById(R.id.text_agendadescription);
						LinearLayout numberBg = (LinearLayout) sessionView.findViewById(R.id.agenda_speakerdetail_number_bg);

						name.setText(s.getTitle());
						// Without a Day row the day prefix is dropped: "Monday: 09:00AM to
						// 10:30AM" becomes "09:00AM to 10:30AM".
						if (day != null) {
							description.setText(day.getDayName().concat(": " + formatTime(s.getStartTime()) + " to " + formatTime(s.getEndTime())));
						} else {
							description.setText(formatTime(s.getStartTime()) + " to " + formatTime(s.getEndTime()));
						}
						number.setText(String.valueOf(i++));
						ColorHelper.applyUserButton(numberBg, R.drawable.camera_btn_bg);

						// The link indicator and click handler appear only when
						// AgendaContentActivity reports content for this schedule; other rows are
						// not clickable.
						if (AgendaContentActivity.hasContentForSchedule(s.getScheduleId())) {
							sessionView.findViewById(R.id.button_activity_link).setVisibility(View.VISIBLE);
							sessionView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), AgendaContentActivity.class);
									intent.putExtra("type", 0);
									intent.putExtra("scheduleid", s.getScheduleId());
									intent.putExtra("name", "Agenda");
									intent.putExtra("activityFrom", "Agenda");
									getActivity().startActivity(intent);
								}
							});
						}

						LinearLayout sessions = (LinearLayout) v.findViewById(R.id.ll_speaker_sessions);
						sessions.addView(sessionView);
					}

					//Load survey
					if (personnel.getSurveyId() > 0) {
						Survey survey = DaoHolder.daoSession.getCDSurveyDao().queryBuilder()
								.where(CDSurveyDao.Properties.SurveyId.eq(personnel.getSurveyId())).limit(1).unique();
						if (survey != null) {
							View surveyView = inflater.inflate(R.layout.segment_speaker_session_details, null);

							CTextView titleT = (CTextView) surveyView.findViewById(R.id.text_agendaname);
							CTextView numberT = (CTextView) surveyView.findViewById(R.id.agenda_number);
							CTextView descriptionT = (CTextView) surveyView.findViewById(R.id.text_agendadescription);
							LinearLayout numberBgT = (LinearLayout) surveyView.findViewById(R.id.agenda_speakerdetail_number_bg);
							ImageView imageT = (ImageView) surveyView.findViewById(R.id.image_agendaspeaker);

							imageT.setImageResource(R.drawable.icon_feedback_link);
							titleT.setText(survey.getName());
							descriptionT.setText(survey.getDescription());
							numberT.setText(String.valueOf(i++));
							ColorHelper.applyUserButton(numberBgT, R.drawable.camera_btn_bg);

							final Intent intent = IntentRouter.intentForId("survey", personnel.getSurveyId());

							if (intent != null) {
								surveyView.findViewById(R.id.button_activity_link).setVisibility(View.VISIBLE);
								surveyView.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										getActivity().startActivity(intent);
									}
								});
							}

							LinearLayout sessions = (LinearLayout) v.findViewById(R.id.ll_speaker_sessions);
							sessions.addView(surveyView);
						}
					}
				}
			}
		};

		// THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks instead of
		// waiting on the default serial executor.
		sessionLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The tracking event is logged only when startActivity does not throw. If no app can handle
	 * the URI, a toast is shown and nothing is tracked. start().stop() records a single instant
	 * event tagged with the network and the personnel id.
	 */
	private void openFacebook(String ref) {
		try {
			Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ref));
			startActivity(fbIntent);

			TimeTracker socialMediaTracker = new TimeTracker(this.getClass().getSimpleName(), "viewSocialMediaProfile", false);
			socialMediaTracker.putExtra("network", "facebook");
			socialMediaTracker.setPosition(personnelId);
			socialMediaTracker.start().stop();

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(getString(R.string.error_message_noactivity));
		}
	}

	/**
	 * Same pattern as openFacebook, tagged "twitter".
	 */
	private void openTwitter(String ref) {
		try {
			Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ref));
			startActivity(twitterIntent);

			TimeTracker socialMediaTracker = new TimeTracker(this.getClass().getSimpleName(), "viewSocialMediaProfile", false);
			socialMediaTracker.putExtra("network", "twitter");
			socialMediaTracker.setPosition(personnelId);
			socialMediaTracker.start().stop();

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(getString(R.string.error_message_noactivity));
		}
	}
	
	/**
	 * Same pattern as openFacebook, tagged "linkedin".
	 */
	private void openLinkedin(String ref) {
		try {
			Intent linkedInIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ref));
			startActivity(linkedInIntent);

			TimeTracker socialMediaTracker = new TimeTracker(this.getClass().getSimpleName(), "viewSocialMediaProfile", false);
			socialMediaTracker.putExtra("network", "linkedin");
			socialMediaTracker.setPosition(personnelId);
			socialMediaTracker.start().stop();

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(getString(R.string.error_message_noactivity));
		}
	}
	
	/**
	 * Same pattern as openFacebook, tagged "googleplus".
	 */
	private void openGooglePlus(String ref) {
		try {
			Intent linkedInIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ref));
			startActivity(linkedInIntent);

			TimeTracker socialMediaTracker = new TimeTracker(this.getClass().getSimpleName(), "viewSocialMediaProfile", false);
			socialMediaTracker.putExtra("network", "googleplus");
			socialMediaTracker.setPosition(personnelId);
			socialMediaTracker.start().stop();

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(getString(R.string.error_message_noactivity));
		}
	}
	
	/**
	 * Same pattern as openFacebook, tagged "line".
	 */
	private void openLine(String ref) {
		try {
			Intent lineIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ref));
			startActivity(lineIntent);

			TimeTracker socialMediaTracker = new TimeTracker(this.getClass().getSimpleName(), "viewSocialMediaProfile", false);
			socialMediaTracker.putExtra("network", "line");
			socialMediaTracker.setPosition(personnelId);
			socialMediaTracker.start().stop();

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(getString(R.string.error_message_noactivity));
		}
	}
	
	/**
	 * Same pattern as openFacebook, tagged "wechat".
	 */
	private void openWechat(String ref) {
		try {
			Intent wechatIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ref));
			startActivity(wechatIntent);

			TimeTracker socialMediaTracker = new TimeTracker(this.getClass().getSimpleName(), "viewSocialMediaProfile", false);
			socialMediaTracker.putExtra("network", "wechat");
			socialMediaTracker.setPosition(personnelId);
			socialMediaTracker.start().stop();

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(getString(R.string.error_message_noactivity));
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A bundle without the key yields id 0, which is then looked up like any other id.
		this.personnelId = getArguments().getInt("personnelid");

		// The tracker starts before the lookup, so it is running even when the person is not
		// found.
		profileTracker = new TimeTracker(this.getClass().getSimpleName(), "viewProfile", true);
		profileTracker.setPosition(personnelId);
		profileTracker.start();

		personnel = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder().where(CDPersonnelDao.Properties.PersonnelId.eq(personnelId)).limit(1).unique();
		// With no matching person the screen is left through the activity's back handling, and
		// onCreateView returns no view.
		if (personnel == null)
			this.getActivity().onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (personnel == null)
			return null;
		View v = inflater.inflate(R.layout.activity_personnel_detail, null);

		// Image loading errors are caught and logged so that the remaining fields still bind.
		try {
			ImageView img = (ImageView) v.findViewById(R.id.personnelImage);
			ImageUtil.loadPersonnelImage(personnel.getPersonnelId(), img);
		} catch(Exception e) {
			e.printStackTrace();
		}

		CTextView personnelName = (CTextView) v.findViewById(R.id.personnelNamePortrait);
		// A null last name becomes "", and trim removes the trailing space, so first name "Ana"
		// with no last name shows "Ana". The first name itself must be non-null.
		personnelName.setText(personnel.getFirstName().concat(" ").concat(personnel.getLastName() == null ? "" : personnel.getLastName()).trim());

		CTextView title = (CTextView) v.findViewById(R.id.departmentDetailSpeaker);
		title.setText(personnel.getDepartment());

		WebTextView content = (WebTextView) v.findViewById(R.id.personnelDescription);
		String html = personnel.getDescription();
		content.setText(html);
		content.setLineSpacing(1.3f);
		// Only an exactly empty description hides the view; a null description leaves it visible.
		if ("".equals(html))
			content.setVisibility(View.GONE);

		// The session rows are appended into this view later, when the background load completes
		// on the UI thread.
		loadSessions(v, inflater);
		bindContactInfo(v);

		return v;
	}

	/**
	 * Restores the host activity's title, which setTitle hides while this fragment is shown.
	 */
	@Override
	public void onPause() {
		super.onPause();
		((BaseActivity)getActivity()).showTitle();
		//pause the time tracking
		profileTracker.pause();
	}

	@Override
	public void onResume() {
		// Pairs with the pause in onPause so time spent in the background is not counted.
		super.onResume();
		//resume the time tracking
		profileTracker.resume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping here ends the profile tracking whenever the fragment is no longer visible.
		profileTracker.stop();
	}

	/**
	 * Hides the host activity's title bar and returns an empty title, and onPause shows the bar
	 * again.
	 */
	@Override
	protected String setTitle() {
		((BaseActivity)getActivity()).hideTitle();
		return "";
	}

}
