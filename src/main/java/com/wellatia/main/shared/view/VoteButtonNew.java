/*
 * Builds a vertical list of tappable choices for one survey item, reading its choices and any
 * saved results for the current event from the DAO session. init checks the item type, loads the
 * choices, reads selection limits from the item's JSON options, picks image or text layouts,
 * inflates one child per choice, then restores saved results or marks default choices. Selection
 * lives in chosenTags as child indexes, which onButtonClick, setResults, isMinimum and getResults
 * all read or change. The select and deselect helpers switch on isImage and _max to draw checkbox
 * or radio states. getResults turns the chosen indexes into JSON objects that carry each choice id
 * and its open answer.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom survey button supporting both text and image-based survey choices.
 */
public class VoteButtonNew extends LinearLayout {

    /**
     * Types checked by init; any other type makes init return early, leaving no children and
     * mSurveyItem and mOptions null.
     */
    private static final String[] ACCEPTABLE_TYPES =
            {"mcq", "multiple", "likert"};

    private SurveyItem mSurveyItem;
    private List<SurveyChoice> mOptions;
    /**
     * Positions in mOptions of the selected choices, which are also the child indexes and view ids
     * set in createOption; entries stay in the order they were picked.
     */
    private List<Integer> chosenTags = new ArrayList<>();
    /**
     * Both limits stay 1 for "mcq" and "likert", so those behave as single-choice radios; only
     * "multiple" changes them in init.
     */
    private int _max = 1;
    private int _min = 1;

    private boolean isImage = false;

    private OnClickListener clickListener;

    public VoteButtonNew(Context context, final SurveyItem surveyItem) {
        super(context);
        init(surveyItem);
    }

    /**
     * Initialise view
     */
    private void init(SurveyItem si) {
        // A null type is not in the list, so it also returns early.
        if (!Arrays.asList(ACCEPTABLE_TYPES).contains(si.getType())) {
            return;
        }

        // Setup layout params
        this.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        );
        this.setOrientation(LinearLayout.VERTICAL);

        mSurveyItem = si;
        // Ordered by DisplayOrder; child i of this layout is built from mOptions.get(i), and the
        // rest of the class relies on that match.
        mOptions = DaoHolder.daoSession.getCDSurveyChoiceDao().queryBuilder()
                .where(
                        CDSurveyChoiceDao.Properties.InstanceId.eq(AppState.eventId),
                        CDSurveyChoiceDao.Properties.SurveyItemId.eq(si.getId())
                )
                .orderAsc(CDSurveyChoiceDao.Properties.DisplayOrder)
                .list();

        // If this is a "multiple" type, it could have multiple answer. Parse them.
        try {
            // Malformed options throw JSONException, which is only printed, so the limits keep
            // their defaults of 1.
            JSONObject json = new JSONObject(si.getOptions());
            int customSetting = json.optInt("setSelection", 0);
            // 0 for default, 1 for custom
            if ("multiple".equals(si.getType())) {
                // For example minSelect 2 and maxSelect 3 give _min 2 and _max 3; with
                // setSelection 0 and four choices, _max becomes 4 and _min stays 1.
                if (customSetting == 1) {
                    _min = json.optInt("minSelect", 1);
                    _max = json.optInt("maxSelect", 1);
                } else {
                    _max = mOptions.size();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Check if these are image-based choices
        for (SurveyChoice sc : mOptions) {
            // One option with a non-empty image turns every option into an image button. A null
            // image does not count. This has to be settled before
            // createOption runs, because it picks the layout.
            if (sc.getImage() != null && !"".equals(sc.getImage())) {
                isImage = true;
                // Side padding on the whole list is applied only for image layouts.
                setPadding(
                        CommonUtils.dpToPx(15),
                        0,
                        CommonUtils.dpToPx(15),
                        0
                );
                break;
            }
        }

        // Children are added in list order, so child index, view id and option position all stay
        // equal.
        for (int i = 0; i < mOptions.size(); i++) {
            this.addView(createOption(mOptions.get(i), i));
        }

        List<SurveyResult> results = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder()
                .where(
                        CDSurveyResultDao.Properties.instanceId.eq(AppState.eventId),
                        CDSurveyResultDao.Properties.surveyItemId.eq(si.getId())
                )
                .list();
        // Saved results take precedence; isDefault flags are read only when this item has no
        // stored result for the event.
        if (results.size() > 0) {
            setResults(results);
        } else {
            // Default selection
            for (int i = 0; i < mOptions.size(); i++) {
                // Each choice flagged isDefault 1 is recorded by its index and drawn selected.
                if (mOptions.get(i).getIsDefault() == 1) {
                    chosenTags.add(i);
                    View v = getChildAt(i);
                    selectButton(v);
                }
            }
        }

    }

    /**
     * Creates a new button
     */
    private View createOption(SurveyChoice sc, int id) {
        View v;

        if (isImage) {
            // Image Button
            v = LayoutInflater.from(AppState.appContext)
                    .inflate(R.layout.segment_feedback_imagebutton, null);
        } else {
            // Text button
            v = LayoutInflater.from(AppState.appContext)
                    .inflate(R.layout.segment_feedback_textbutton, null);
        }
        // Each button spans the width with 5 dp above and below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(
                0,
                CommonUtils.dpToPx(5),
                0,
                CommonUtils.dpToPx(5)
        );
        v.setLayoutParams(lp);

        String choiceKey = sc.getTitle();

        String displayedText = choiceKey;

        // The title is upper-cased only when translations has entries, and the translated text
        // replaces it only for display; the stored title is unchanged.
        if (AppState.translations.size() > 0 && AppState.translations.containsKey(choiceKey.toUpperCase())) {
            displayedText = AppState.translations.get(choiceKey.toUpperCase());
        }

        ((TextView) v.findViewById(R.id.feedbackitem_text)).setText(displayedText);

        // Image layouts never show the open-answer box, which is why getAnswer returns an empty
        // string for them.
        if (isImage) {
            // Image button
            ImageView iv = (ImageView) v.findViewById(R.id.feedbackitem_image);
            ImageUtil.displayBannerImage(sc.getImage(), iv);
            iv.setVisibility(View.VISIBLE);
        } else if (sc.getOpenAnswer() == 1) {
            //display edit_text
            v.findViewById(R.id.feedbackitem_edit).setVisibility(View.VISIBLE);
        }

        // Store mapping between button and choice ID
        v.setId(id);
        // The view id holds the list index that chosenTags uses, while the tag holds the choice id
        // that getResults sends.
        v.setTag(sc.getChoiceId());
        // Calling the overridden setOnClickListener later replaces this listener on every child,
        // after which onButtonClick no longer runs for them.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        // Default deselected state
        return deselectButton(v);
    }

    /**
     * Select button view based on type
     */
    private View selectButton(View v) {
        // Dispatches on the layout type settled in init; the same rule holds for deselectButton.
        return isImage ? selectImageButton(v) : selectTextButton(v);
    }

    /**
     * Selected image button
     */
    private View selectImageButton(View v) {
        // Highlight outline
        v.setBackgroundResource(R.drawable.custom_button_poll_chosen);
        ((GradientDrawable) v.getBackground()).setColor(
                Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        ((GradientDrawable) v.getBackground()).setStroke(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()),
                ColorHelper.darken(
                        Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")),
                        0.8f
                ));
        // Padding is set again after the background change, so selected and deselected image
        // buttons keep the same 15 dp by 5 dp insets.
        v.setPadding(
                CommonUtils.dpToPx(15),
                CommonUtils.dpToPx(5),
                CommonUtils.dpToPx(15),
                CommonUtils.dpToPx(5)
        );

        // Highlight text
        CTextView tv = (CTextView) v.findViewById(R.id.feedbackitem_text);
        tv.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));

        // More than one allowed pick shows a tinted tick; a single-choice item shows the radio
        // tick instead and hides the multiselect box.
        if (_max > 1) {
            // Tick
            BitmapDrawable drawable = (BitmapDrawable)
                    getContext().getResources().getDrawable(R.drawable.icon_button_tick_nobackground, null);
            // SRC_ATOP keeps the tick's shape and paints it in the first brand colour.
            drawable.setColorFilter(
                    Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")),
                    PorterDuff.Mode.SRC_ATOP
            );
            ((ImageView) v.findViewById(R.id.feedbackitem_checkbox_multiselect)).setImageDrawable(drawable);
            v.findViewById(R.id.feedbackitem_checkbox_multiselect).setVisibility(View.VISIBLE);

        } else {

            v.findViewById(R.id.feedbackitem_checkbox_multiselect).setVisibility(View.GONE);
            v.findViewById(R.id.feedbackitem_checkbox_mcq).setVisibility(View.VISIBLE);
            ((ImageView) (v.findViewById(R.id.feedbackitem_checkbox_mcq))).setImageResource(R.drawable.icon_radio_tick);
        }

        return v;
    }

    /**
     * Selected text button
     */
    private View selectTextButton(View v) {
        // Text buttons show selection only through their checkbox image, not through a background.
        v.setBackground(null);

        if (_max > 1) {
            // Tick
            v.findViewById(R.id.feedbackitem_checkbox).setBackgroundResource(
                    R.drawable.icon_button_untick_bordered);
            BitmapDrawable drawable = (BitmapDrawable)
                    getContext().getResources().getDrawable(R.drawable.icon_button_tick_nobackground, null);
            drawable.setColorFilter(
                    Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")),
                    PorterDuff.Mode.SRC_ATOP
            );
            ((ImageView) v.findViewById(R.id.feedbackitem_checkbox)).setImageDrawable(drawable);

        } else {
            // Radio
            v.findViewById(R.id.feedbackitem_checkbox).setBackground(null);
            BitmapDrawable drawable = (BitmapDrawable)
                    getContext().getResources().getDrawable(R.drawable.icon_radio_customtick, null);
            drawable.setColorFilter(
                    Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")),
                    PorterDuff.Mode.SRC_ATOP
            );
            ((ImageView) v.findViewById(R.id.feedbackitem_checkbox)).setImageDrawable(drawable);
        }
        // When the choice has a visible open-answer box, focus moves into it and the soft keyboard
        // is requested so the user can type at once.
        v.requestFocus();
        // manage keyboard
        View input = v.findViewById(R.id.feedbackitem_edit);
        if (input != null && v.findViewById(R.id.feedbackitem_edit).getVisibility() == View.VISIBLE) {
            v.findViewById(R.id.feedbackitem_edit).requestFocus();
            v.findViewById(R.id.feedbackitem_edit).setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v.findViewById(R.id.feedbackitem_edit), InputMethodManager.SHOW_IMPLICIT);
        }

        return v;
    }

    /**
     * Unselect button (all types)
     */
    private View deselectButton(View v) {
        // Also used by createOption, so every new button starts in the deselected look.
        return isImage ? deselectImageButton(v) : deselectTextButton(v);
    }

    /**
     * Deselected image button
     */
    private View deselectImageButton(View v) {
        // Remove outline
        v.setBackgroundResource(R.drawable.custom_button_rounded_lightgrey);
        v.setPadding(
                CommonUtils.dpToPx(15),
                CommonUtils.dpToPx(5),
                CommonUtils.dpToPx(15),
                CommonUtils.dpToPx(5)
        );

        // Unhighlight text
        CTextView tv = (CTextView) v.findViewById(R.id.feedbackitem_text);
        // The grey text and light grey rounded background mark the unselected image state.
        tv.setTextColor(Color.parseColor("#787878"));

        // Tick
        v.findViewById(R.id.feedbackitem_checkbox_multiselect).setVisibility(View.GONE);
        // With _max above 1 only the multiselect box is hidden, so no radio icon is set here.
        if (_max == 1) {
            v.findViewById(R.id.feedbackitem_checkbox_mcq).setVisibility(View.VISIBLE);
            ((ImageView) (v.findViewById(R.id.feedbackitem_checkbox_mcq))).setImageResource(R.drawable.icon_radio_untick);
        }
        return v;
    }

    /**
     * Deselected text button
     */
    private View deselectTextButton(View v) {
        v.setBackground(null);
        // Multi-select shows an empty bordered box; single-select shows an unticked radio.
        if (_max > 1) {
            // Tick
            v.findViewById(R.id.feedbackitem_checkbox).setBackgroundResource(R.drawable.icon_button_untick_bordered);
            ((ImageView) v.findViewById(R.id.feedbackitem_checkbox)).setImageResource(0);

        } else {
            // Radio
            v.findViewById(R.id.feedbackitem_checkbox).setBackground(null);
            ((ImageView) v.findViewById(R.id.feedbackitem_checkbox)).setImageResource(R.drawable.icon_radio_untick);
        }
        // The open-answer box loses focus and focusability; selectTextButton makes it focusable
        // again when the choice is picked.
        v.findViewById(R.id.feedbackitem_edit).clearFocus();
        v.findViewById(R.id.feedbackitem_edit).setFocusable(false);
        return v;
    }

    /**
     * Gets a list of result data for submission
     */
    public List<JSONObject> getResults() {

        // Duplicate indexes can build up when setResults and taps add the same child, so
        // removeDuplicates is called on chosenTags before any object is built.
        CommonUtils.removeDuplicates(chosenTags);
        List<JSONObject> data = new ArrayList<>();
        for (int i = 0; i < chosenTags.size(); i++) {
            try {
                JSONObject surveyObj = new JSONObject();
                surveyObj.put("surveyid", mSurveyItem.getParentSurveyId());
                surveyObj.put("surveyitemid", mSurveyItem.getSurveyItemId());
                // The choice is read from the child's tag; for example chosenTags [2, 0] gives two
                // objects, child 2's choice id first, then child 0's.
                surveyObj.put("choice", getChildAt(chosenTags.get(i)).getTag());
                surveyObj.put("answer", getAnswer(chosenTags.get(i)));
                // The type field is always the literal "grid", whatever the item type.
                surveyObj.put("type", "grid");
                data.add(surveyObj);
            } catch (Exception e) {
                // A failure drops only that entry; the other chosen choices are still returned.
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * return open answer edit_text value
     */

    public String getAnswer(int value) {
        // The parameter is a child index, as held in chosenTags.
        if (isImage) {
            return "";
        } else {
            EditText edit = (EditText) getChildAt(value).findViewById(R.id.feedbackitem_edit);
            return edit.getText().toString();
        }
    }

    /**
     * Returns this view
     */
    public View getView() {
        return this;
    }

    /**
     * Whether minimum number selections have been made
     */
    public boolean isMinimum() {
        int selected = chosenTags.size();
        // The second test means a _min of 0 still needs one pick; for example _min 2 with one pick
        // gives false.
        return selected >= _min && selected > 0;
    }

    /**
     * Sets results from database
     */
    public void setResults(List<SurveyResult> results) {
        // Each saved result is matched by choice id; break stops at the first matching choice, and
        // its index is selected and recorded.
        for (SurveyResult sr : results) {
            for (int i = 0; i < mOptions.size(); i++) {
                SurveyChoice sc = mOptions.get(i);
                if (sr.getChoice().equals(sc.getChoiceId())) {
                    View v = getChildAt(i);
                    if (v != null) {
                        selectButton(v);
                        // display answer to openquestion
                        if (!isImage) {
                            // The saved answer text is put back into the open-answer box, and text
                            // layouts only.
                            EditText edit = (EditText) getChildAt(i).findViewById(R.id.feedbackitem_edit);
                            edit.setText(sr.getAnswer());
                        }
                        chosenTags.add(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handle button click event
     */
    public void onButtonClick(View v) {
        // The int id is boxed, so contains compares by value against the stored indexes.
        if (chosenTags.contains(v.getId())) {
            // Removes by position, found with indexOf, rather than by value, so the index is not
            // mistaken for a list position.
            chosenTags.remove(chosenTags.indexOf(v.getId()));
            deselectButton(v);
        } else {
            // Limit maximum ticks
            if (chosenTags.size() < _max) {
                // Below the limit the tap simply adds the choice.
                selectButton(v);
                chosenTags.add((Integer) v.getId());
            } else if (chosenTags.size() == _max && _max == 1) {
                // At the limit of one, the earlier pick is swapped out: its index is removed, and
                // its sibling is found through the parent and redrawn.
                int prevSelected = chosenTags.remove(0);
                deselectButton(((LinearLayout) v.getParent()).getChildAt(prevSelected));
                selectButton(v);
                chosenTags.add((Integer) v.getId());
            }

            // Redirect to next page if applicable
            if (v.findViewById(R.id.feedbackitem_edit) == null ||
                    (v.findViewById(R.id.feedbackitem_edit) != null
                            && v.findViewById(R.id.feedbackitem_edit).getVisibility() != View.VISIBLE)) {
                // The redirect runs after any tap on an unchosen button, even when a multi-select
                // limit blocked the pick, but never for a choice whose open-answer box is visible,
                // so the user can type first.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        }
        v.requestFocus();
    }

    /**
     * Forwards the listener only to children present at the time of the call and not to this
     * layout itself, replacing the selection handler set in createOption.
     */
    @Override
    public void setOnClickListener(OnClickListener lis) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(lis);
        }
    }

    /**
     * Stored for onButtonClick, which calls it after a tap on an unchosen choice that has no
     * visible open-answer box.
     */
    public void setRedirectListener(OnClickListener lis) {
        clickListener = lis;
    }

}
