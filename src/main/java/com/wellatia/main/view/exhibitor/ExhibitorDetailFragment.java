/*
 * Shows one exhibitor, loaded from the local database by the "id" argument: logo, name,
 * description, contact rows and social icons, with each element hidden when its source field is
 * empty. onCreate reads the id before onCreateView runs the query, and the fragment backs out with
 * a toast when no row matches. Optional parts depend on stored settings: the rating bar needs an
 * option flag, and the map button needs an activated floorplan module plus at least one booth item
 * for this exhibitor. Icon clicks go to the open* helpers, which build a view intent and, for some
 * networks, retry with a web URL when the first start throws.
 */
package com.wellatia.main.view.exhibitor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatia.main.CDBoothItemDao;
import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Exhibitor;
import com.wellatia.main.Module;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CButton;
import com.wellatia.main.shared.view.WebTextView;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

public class ExhibitorDetailFragment extends TitledFragment {

    /**
     * Set once in onCreate from the arguments; later used by the query, the map intent and the
     * rating post.
     */
    private int exhibitorId;
    /**
     * Assigned in onCreateView; the click listeners read it when they fire, not when they are
     * created.
     */
    private Exhibitor exhibitor;

    /**
     * Callers must put an int "id" in args; onCreate reads it with getInt, which yields 0 when the
     * key is missing.
     */
    public static ExhibitorDetailFragment newInstance(Bundle args) {
        ExhibitorDetailFragment fragment = new ExhibitorDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * As a side effect this hides the host's title bar, then returns an empty title; the cast
     * requires the host to be a BaseActivity.
     */
    @Override
    protected String setTitle() {
        ((BaseActivity) getActivity()).hideTitle();
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the id is ready for the database query there.
        exhibitorId = getArguments().getInt("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exhibitor_detail, null);

        // limit(1) caps the result at one row before unique() returns it, or null when nothing
        // matches.
        exhibitor = DaoHolder.daoSession.getCDExhibitorDao().queryBuilder().where(CDExhibitorDao.Properties.ExhibitorId.eq(exhibitorId)).limit(1).unique();
        // When nothing matches, the back press leaves the screen and the inflated but unfilled
        // view is still returned, so the framework gets a non-null view.
        if (exhibitor == null) {
            getActivity().onBackPressed();
            CommonUtils.showShortToast(getString(R.string.exhibitor_toast_error));
            return view;
        }

        ImageView speakerImage =  view.findViewById(R.id.personnelImage);
        if (exhibitor.getLogo().isEmpty())
            speakerImage.setVisibility(View.GONE);
        ImageUtil.displayPlainImage(exhibitor.getLogo(), speakerImage);

        TextView speakerName = view.findViewById(R.id.personnelNamePortrait);
        speakerName.setText(exhibitor.getName());

        WebTextView speakerTxt =  view.findViewById(R.id.personnelDescription);
        speakerTxt.setText(exhibitor.getDescription());

        final RatingBar rating =  view.findViewById(R.id.rating_bar_exhibitor);
        // The bar takes input only while the stored option is on; otherwise it is hidden and gets
        // no listener.
        if (CommonUtils.isOptionEnabled("option_ipad_exhibitorrating")) {
            rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rate, boolean b) {
                    // Each change the bar reports sends its own rating post.
                    submitRating(ratingBar);
                }
            });
        } else {
            rating.setVisibility(View.GONE);
        }

        CButton meetingButton = view.findViewById(R.id.button_meeting);
        // The button starts hidden; the click handler below applies only if the button is made
        // visible.
        meetingButton.setVisibility(View.GONE);
        meetingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside its own detail activity, the activity is finished first. After a 100 ms
                // delay a tab-switch broadcast carries type "meetings" and the exhibitor's user
                // id.
                if (getActivity() instanceof ExhibitorDetailActivity)
                    getActivity().finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("type", "meetings");
                        intent.putExtra("userid", exhibitor.getUserId());
                        BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.BM_SWITCH_TAB, intent);
                    }
                }, 100);
            }
        });


        CButton mapButton = view.findViewById(R.id.button_map);
        // The map button needs both an activated floorplan module for the current event and at
        // least one "exhibitor" booth item whose object id is this exhibitor. ExhibitorMapActivity
        // repeats the booth item lookup to find the booth.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), CDModuleDao.Properties.SettingName.eq("ipad_module_floorplan"), CDModuleDao.Properties.Activated.eq(1)).unique();
        long boothItemCount = DaoHolder.daoSession.getCDBoothItemDao().queryBuilder().where(CDBoothItemDao.Properties.instanceId.eq(AppState.eventId), CDBoothItemDao.Properties.type.eq("exhibitor"), CDBoothItemDao.Properties.objectIdId.eq(exhibitorId)).count();
        // Example: module found but count 0 hides the button; module found and count 2 shows a
        // green button that opens the map with this exhibitor's id.
        if (module == null || boothItemCount <= 0) {
            mapButton.setVisibility(View.GONE);
        } else {
            ColorHelper.applyUserButton(mapButton, R.drawable.custom_button_rounded_green);
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExhibitorMapActivity.class);
                    intent.putExtra("id", exhibitorId);
                    getActivity().startActivity(intent);
                }
            });
        }


        CButton chatButton = view.findViewById(R.id.button_chat);
        // The chat and briefcase buttons get the green style but stay hidden.
        ColorHelper.applyUserButton(chatButton, R.drawable.custom_button_rounded_green);
        chatButton.setVisibility(View.GONE);


        CButton favButton = view.findViewById(R.id.button_briefcase);
        ColorHelper.applyUserButton(favButton, R.drawable.custom_button_rounded_green);
        favButton.setVisibility(View.GONE);


        LinearLayout contactLL =  view.findViewById(R.id.contact_information);
        // The block is hidden only when both address and email are empty. The phone row is decided
        // inside the block, so an exhibitor with only a phone number shows no contact block at
        // all.
        if (exhibitor.getAddress().isEmpty() && exhibitor.getEmail().isEmpty())
            contactLL.setVisibility(View.GONE);
        else {
            contactLL.setVisibility(View.VISIBLE);

            TextView txtEmail = view.findViewById(R.id.speakerEmailTxtview);
            // Each row that is empty is hidden through its own container id, not just its text
            // view.
            if (!exhibitor.getEmail().isEmpty())
                txtEmail.setText(exhibitor.getEmail());
            else
                view.findViewById(R.id.email_speaker).setVisibility(View.GONE);

            TextView txtAddress =  view.findViewById(R.id.speakerAddTxtView);
            if (!exhibitor.getAddress().isEmpty())
                txtAddress.setText(exhibitor.getAddress());
            else
                view.findViewById(R.id.add_speaker).setVisibility(View.GONE);

            TextView txtPhone = view.findViewById(R.id.speakerTelTxtView);

            if (!exhibitor.getContactNumber().isEmpty())
                txtPhone.setText(exhibitor.getContactNumber());
            else
                view.findViewById(R.id.tel_speaker).setVisibility(View.GONE);

        }

        // Every social icon follows one rule: an empty handle hides the icon, otherwise a click
        // passes the stored value to the matching open helper.
        ImageView twitter =  view.findViewById(R.id.speaker_twitter);
        if (exhibitor.getTwitter().isEmpty())
            twitter.setVisibility(View.GONE);
        else {
            twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTwitter(exhibitor.getTwitter());
                }
            });
        }

        ImageView facebook =  view.findViewById(R.id.speaker_facebook);
        if (exhibitor.getFacebook().isEmpty())
            facebook.setVisibility(View.GONE);
        else {
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFacebook(exhibitor.getFacebook());
                }
            });
        }

        ImageView linkedIn =  view.findViewById(R.id.speaker_linkedin);
        if (exhibitor.getLinkedin().isEmpty())
            linkedIn.setVisibility(View.GONE);
        else {
            linkedIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLinkedIn(exhibitor.getLinkedin());
                }
            });
        }

        ImageView googlePlus =  view.findViewById(R.id.speaker_googleplus);
        if (exhibitor.getGooglePlus().isEmpty())
            googlePlus.setVisibility(View.GONE);
        else {
            googlePlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGooglePlus(exhibitor.getGooglePlus());
                }
            });
        }

        ImageView lineMe =  view.findViewById(R.id.speaker_line);
        if (exhibitor.getLine().isEmpty())
            lineMe.setVisibility(View.GONE);
        else
            lineMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLine(exhibitor.getLine());
                }
            });

        ImageView wechat =  view.findViewById(R.id.speaker_wechat);
        if (exhibitor.getWechat().isEmpty())
            wechat.setVisibility(View.GONE);
        else {
            wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWeChat(exhibitor.getWechat());
                }
            });
        }

        return view;
    }


    private void openFacebook(String fbName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + fbName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = "https://www.facebook.com";
            if (!fbName.startsWith("/")) {
                url = url.concat("/");
            }
            url = url.concat(fbName);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    private void openTwitter(String twitterName) {
        Intent intent;
        try {
            // get the Twitter app if possible
            if (twitterName.matches("[0-9]+")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + twitterName));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterName));
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = "https://twitter.com";
            if (!twitterName.startsWith("/")) {
                url = url.concat("/");
            }
            url = url.concat(twitterName);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    private void openLinkedIn(String twitterName) {
        String url = "https://www.linkedin.com";
        if (!twitterName.startsWith("/")) {
            url = url.concat("/");
        }
        url = url.concat(twitterName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void openGooglePlus(String googleId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/" + googleId.concat("/posts")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = "https://plus.google.com";
            if (!googleId.startsWith("/")) {
                url = url.concat("/");
            }
            url = url.concat(googleId);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    private void openLine(String lineId) {

        // The value follows "~" in the profile URL; there is no fallback, so a failed start
        // propagates.
        String url = "http://line.me/ti/p/~" + lineId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void openWeChat(String wechatId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/chat?" + wechatId));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // WeChat is not installed: open its store page instead
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")));
            } catch (Exception e1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tencent.mm")));
            }
        }
    }

    /**
     * Posts the bar's current value with the api key, page 0, type "exhibitor" and this
     * exhibitor's id. The response is ignored, and an error response shows a toast and logs a
     * warning. Exceptions thrown while building or sending are caught and printed, so a rating
     * change does not end the screen. The bar is returned unchanged.
     */
    private RatingBar submitRating(RatingBar bar) {
        final float rating = bar.getRating();
        try {
            RestCall.post().setUrl(ApiEndpoints.RATING)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("page", 0)
                    .addParam("rating", rating)
                    .addParam("type", "exhibitor")
                    .addParam("objectid", exhibitorId).asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                        }
                    }).setErrorListener(new RestCall.RestErrorListener() {
                @Override
                public void onErrorResponse(Exception error, String request) {
                    CommonUtils.showToast("There is a connection problem. Please check your connection");
                    Log.w("Error Upload Image", error.toString());
                }
            }).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bar;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
