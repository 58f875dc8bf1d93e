/*
 * Shows a vertical list of survey choices that the user ranks by tapping them in order, and
 * returns the ranks as a list of integers. The survey-item constructor loads the choices for the
 * current event in display order. init then adds one inflated button per choice, followed by a
 * hidden warning text and a reset button. Each choice button carries two view tags: its list index
 * as the order tag, and its current rank as the ranking tag, where 0 means unranked. Taps, reset
 * and getAnswers all work through these tags and mCurrentRanking.
 */
package com.wellatia.main.shared.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.CDSurveyChoiceDao;
import com.wellatia.main.CDSurveyResultDao;
import com.wellatia.main.SurveyChoice;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.SurveyResult;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class RankingButton extends LinearLayout {

    /**
     * View id given to the warning text so that getAnswers can find it among the children; choice
     * buttons are recognised by their order tag instead.
     */
    private static final int WARNING_ID = 100;

    /**
     * Next rank to hand out, starting at 1. Restoring saved answers raises it to one past the
     * highest saved rank, so saved ranks 1 and 2 leave it at 3 and the next tap continues from
     * there.
     */
    private int mCurrentRanking = 1;

    private int mSurveyItemId = 0;

    /**
     * Set to true when any choice has a non-empty image; it then applies to every button, so all
     * choices use the image layout.
     */
    private boolean isImage = false;

    private Context mContext;

    /**
     * Leaves mContext unset and adds no children.
     */
    public RankingButton(Context context) {
        super(context);
    }

    /**
     * Choices are matched on the item's getId(), while saved results are matched later on
     * getSurveyItemId(), which is kept in mSurveyItemId.
     */
    public RankingButton(Context context, SurveyItem surveyItem) {
        super(context);
        mContext = context;
        mSurveyItemId = surveyItem.getSurveyItemId();
        List<SurveyChoice> surveyChoices = DaoHolder.daoSession.getCDSurveyChoiceDao().queryBuilder()
                .where(CDSurveyChoiceDao.Properties.InstanceId.eq(AppState.eventId), new WhereCondition[]{CDSurveyChoiceDao.Properties.SurveyItemId.eq(surveyItem.getId())})
                .orderAsc(new Property[]{CDSurveyChoiceDao.Properties.DisplayOrder})
                .list();
        init(surveyChoices);
    }

    @SuppressLint("SetTextI18n")
    private View createRankingButton(SurveyChoice surveyChoice, int choiceId) {
        View button;
        if (isImage) {
            button = LayoutInflater.from(mContext).inflate(R.layout.segment_ranking_imagebutton, null);
        } else {
            button = LayoutInflater.from(mContext).inflate(R.layout.segment_ranking_button, null);
        }
        button.setTag(R.id.FEEDBACK_TAG_RANKING, 0);
        button.setTag(R.id.FEEDBACK_TAG_ORDER, choiceId);
        SurveyResult choice = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder()
                .where(CDSurveyResultDao.Properties.surveyItemId.eq(mSurveyItemId), new WhereCondition[]{CDSurveyResultDao.Properties.choice.eq(choiceId)}).limit(1).unique();
        if (choice != null && !choice.getAnswer().isEmpty()) {
            if (mCurrentRanking <= Integer.valueOf(choice.getAnswer())) {
                mCurrentRanking = Integer.valueOf(choice.getAnswer()) + 1;
            }
            selectButton(button, Integer.valueOf(choice.getAnswer()));
        }
        if (isImage) {
            ImageView image = (ImageView) button.findViewById(R.id.feedbackitem_image);
            ImageUtil.displayBannerImage(surveyChoice.getImage(), image);
            image.setVisibility(VISIBLE);
        }
        ((TextView) button.findViewById(R.id.text_ranking_answer)).setText(surveyChoice.getTitle());
        // Only an unranked button reacts to a tap; a ranked button keeps its rank until reset.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) v.getTag(R.id.FEEDBACK_TAG_RANKING) == 0) {
                    selectButton(v);
                }
            }
        });
        return button;
    }

    private View createResetButton() {
        View button = LayoutInflater.from(mContext).inflate(R.layout.segment_ranking_reset, null);
        button.findViewById(R.id.button_ranking_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every child that has an order tag, which means only the choice buttons,
                // and restarts numbering at 1.
                RankingButton rankingButtons = RankingButton.this;
                for (int i = 0; i < rankingButtons.getChildCount(); i++) {
                    View view = rankingButtons.getChildAt(i);
                    if (view.getTag(R.id.FEEDBACK_TAG_ORDER) != null) {
                        unselectButton(view);
                    }
                }
                mCurrentRanking = 1;
            }
        });
        return button;
    }

    private View createWarningMessage() {
        CTextView warningMsg = new CTextView(mContext);
        warningMsg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        warningMsg.setPadding(0, CommonUtils.dpToPx(10), 0, CommonUtils.dpToPx(10));
        warningMsg.setVisibility(View.GONE);
        warningMsg.setTextColor(mContext.getResources().getColor(R.color.red));
        warningMsg.setTextSize(14);
        warningMsg.setText(mContext.getString(R.string.feedback_ranking_incomplete));
        warningMsg.setId(WARNING_ID);
        return warningMsg;
    }

    private void init(List<SurveyChoice> choiceList) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // isImage must be settled before any button is created, because it picks the layout. A
        // null image does not count.
        for (SurveyChoice choice : choiceList) {
            if (choice.getImage() != null && !"".equals(choice.getImage())) {
                isImage = true;
                setPadding(CommonUtils.dpToPx(15), 0, CommonUtils.dpToPx(15), 0);
                break;
            }
        }
        // The index serves as both the order tag and the choice value looked up in saved results,
        // so it follows the display order returned by the query.
        for (int index = 0; index < choiceList.size(); ++index) {
            addView(createRankingButton(choiceList.get(index), index));
        }
        // Neither the warning nor the reset row has an order tag, so getAnswers leaves them out of
        // the result.
        addView(createWarningMessage());
        addView(createResetButton());
    }

    /**
     * Tap path: assigns mCurrentRanking and then advances it. The two-argument overload applies a
     * saved rank and leaves the counter alone.
     */
    private void selectButton(final View view) {
        if (isImage) {
            selectImageButton(view);
        }
        else {
            selectTextButton(view);
        }
    }

    private void selectButton(final View view, int ranking) {
        if (isImage) {
            selectImageButton(view, ranking);
        } else {
            selectTextButton(view, ranking);
        }
    }

    private void selectImageButton(final View view) {
        // The post-increment hands out the current value, for example 1, and leaves 2 for the next
        // tap.
        selectImageButton(view, mCurrentRanking++);
    }

    /**
     * The wrapper gets a chosen drawable filled with brand colour 1 and a 4 dp stroke of the same
     * colour darkened by a factor of 0.8. The cast requires that drawable to be a
     * GradientDrawable. Writing the rank tag is what makes the click listener ignore this button
     * afterwards.
     */
    private void selectImageButton(final View view, int ranking) {
        View container = view.findViewById(R.id.ranking_image_wrapper);
        container.setBackgroundResource(R.drawable.custom_button_poll_chosen);
        GradientDrawable background = (GradientDrawable) container.getBackground();
        background.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        background.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()),
                ColorHelper.darken(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), 0.8f));

        CTextView text = (CTextView) container.findViewById(R.id.text_ranking_answer);
        text.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
        view.findViewById(R.id.text_ranking_order).setVisibility(VISIBLE);
        ((TextView) view.findViewById(R.id.text_ranking_order)).setText(String.valueOf(ranking));
        ((TextView) view.findViewById(R.id.text_ranking_order)).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        view.setTag(R.id.FEEDBACK_TAG_RANKING, ranking);
    }

    private void selectTextButton(final View view) {
        // Goes through selectButton, which reaches selectTextButton(view, ranking) because isImage
        // is false on this path.
        selectButton(view, mCurrentRanking++);
    }

    private void selectTextButton(final View view, int ranking) {
        View container = view.findViewById(R.id.layout_ranking_answer);
        ColorHelper.applyBrandBackground(container, R.drawable.custom_rounded_more_button);
        TextView text = (TextView) view.findViewById(R.id.text_ranking_answer);
        text.setTextColor(mContext.getResources().getColor(R.color.white));
        ((TextView) view.findViewById(R.id.text_ranking_order)).setText(String.valueOf(ranking));
        view.setTag(R.id.FEEDBACK_TAG_RANKING, ranking);
    }

    /**
     * Called only by reset. Each variant puts the rank tag back to 0 so that the button accepts
     * taps again.
     */
    private void unselectButton(final View view) {
        if (isImage) {
            unselectImageButton(view);
        } else {
            unselectTextButton(view);
        }
    }

    private void unselectImageButton(final View view) {
        View container = view.findViewById(R.id.ranking_image_wrapper);
        container.setBackgroundResource(R.drawable.custom_button_rounded_lightgrey);
        CTextView text = (CTextView) container.findViewById(R.id.text_ranking_answer);
        text.setTextColor(Color.parseColor("#787878"));
        view.findViewById(R.id.text_ranking_order).setVisibility(GONE);
        view.setTag(R.id.FEEDBACK_TAG_RANKING, 0);
    }

    private void unselectTextButton(final View view) {
        // A text button has no unselected background, so the background is removed. The rank text
        // is emptied rather than hidden, unlike in the image variant.
        view.findViewById(R.id.layout_ranking_answer).setBackground(null);
        TextView text = (TextView) view.findViewById(R.id.text_ranking_answer);
        text.setTextColor(Color.parseColor("#787878"));
        ((TextView) view.findViewById(R.id.text_ranking_order)).setText("");
        view.setTag(R.id.FEEDBACK_TAG_RANKING, 0);
    }

    /**
     * Returns each choice's rank in child order, with 0 for unranked. When showError is set, the
     * warning appears only if ranking has started but is unfinished: [2, 1, 0] shows it, while [0,
     * 0, 0] (no 1) and [1, 3, 2] (no 0) hide it. When showError is false, the warning keeps its
     * current visibility.
     */
    public List<Integer> getAnswers(boolean showError) {
        List<Integer> result = new ArrayList<>();
        View errMsg = null;
        for (int index = 0; index < getChildCount(); ++index) {
            final View child = getChildAt(index);
            if (child.getTag(R.id.FEEDBACK_TAG_ORDER) != null) {
                result.add((int) child.getTag(R.id.FEEDBACK_TAG_RANKING));
            }

            if (child.getId() == WARNING_ID) {
                errMsg = child;
            }
        }

        if (errMsg != null && showError) {
            if (result.contains(0) && result.contains(1)) {
                errMsg.setVisibility(View.VISIBLE);
            } else {
                errMsg.setVisibility(View.GONE);
            }
        }
        return result;
    }
}
