/*
 * Shows one survey section's title and description as an intermediate feedback page, and forwards
 * its next and previous buttons to the parent FeedbackFragment. A factory puts the section id, and
 * optionally a first-page flag, into the arguments. onCreateView then loads the section from the
 * database, hides the back button on the first page, takes the parent as listener and calls
 * bindSection. A section with neither title nor description is passed over at once by asking the
 * parent to advance.
 */
package com.wellatia.main.view.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.main.CDSurveySectionDao;
import com.wellatia.main.SurveySection;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

public class FeedbackSectionFragment extends Fragment
{
    private View rootView;
    private SurveySection section;
    /**
     * Set only when the parent fragment is a FeedbackFragment; otherwise both navigation helpers
     * do nothing.
     */
    private FeedbackFragment listener;

    public static FeedbackSectionFragment newInstance(int sectionId)
    {
        Bundle args = new Bundle();
        args.putInt("surveySectionId", sectionId);

        FeedbackSectionFragment fragment = new FeedbackSectionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as newInstance but also sets isFirst, which makes onCreateView hide the previous
     * button.
     */
    public static FeedbackSectionFragment newFirstInstance(int sectionId)
    {
        Bundle args = new Bundle();
        args.putInt("surveySectionId", sectionId);
        args.putBoolean("isFirst", true);

        FeedbackSectionFragment fragment = new FeedbackSectionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void goNext(){
        if(listener != null){
            // Called from the next button and also from bindSection while the view is still being
            // created.
            listener.saveAnswersAndAdvance(null);
        }
    }

    private void goPrevious(){
        if(listener != null){
            listener.goToPreviousPage();
        }
    }

    private void bindSection()
    {
        if (section != null) {
            TextView titleView = (TextView) rootView.findViewById(R.id.text_section_title);
            titleView.setText(section.getTitle());
            // Color.parseColor throws IllegalArgumentException if the brand setting is not a color
            // string it understands, such as #RRGGBB.
            titleView.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));

            TextView subtitleView = (TextView) rootView.findViewById(R.id.text_section_subtitle);
            subtitleView.setText(section.getDescription());
            subtitleView.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));

            // A section without title and subtitle is skipped
            if(section.getTitle().isEmpty() && section.getDescription().isEmpty()){
                // This runs inside onCreateView, so the skip happens before the page is shown;
                // returning here leaves both buttons without listeners.
                goNext();
                return;
            }
        }

        // Wire up the navigation buttons
        rootView.findViewById(R.id.feedback_button_next).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goNext();
            }
        });

        rootView.findViewById(R.id.feedback_button_prev).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goPrevious();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_feedback_section, null);

        // A missing argument falls back to 0; if no row matches, greenDAO's unique() yields null
        // and bindSection leaves the texts unset but still wires the buttons.
        int sectionId = getArguments().getInt("surveySectionId", 0);
        section = DaoHolder.daoSession.getCDSurveySectionDao().queryBuilder().where(CDSurveySectionDao.Properties.sectionId.eq(sectionId)).unique();

        if(getArguments().getBoolean("isFirst", false)){
            rootView.findViewById(R.id.feedback_button_prev).setVisibility(View.GONE);
        }
        if(getParentFragment() instanceof FeedbackFragment){
            listener = (FeedbackFragment)getParentFragment();
        }

        bindSection();

        return rootView;
    }
}
