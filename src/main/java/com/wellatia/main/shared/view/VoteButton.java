/*
 * Shows a vertical set of lettered choice buttons for polls and quizzes and records which ones the
 * user picks. The constructors build either a grid of letter-only buttons or a list of text
 * buttons followed by editable ones. They can pre-mark a choice, a quiz's correct and wrong
 * answers, or earlier survey results. Each button's view id is its index, and chosenTags stores
 * those ids. onButtonClick relies on the ids matching child positions to find the button it must
 * unmark. _multiple caps how many buttons can be chosen, and getResults and getAnswer read the
 * choices back.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.main.SurveyResult;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

public class VoteButton extends LinearLayout {
    /**
     * Ids of the chosen buttons, in the order they were picked; each id is the index the button
     * was given when it was built.
     */
    private List<Integer> chosenTags = new ArrayList<>();
    /**
     * Maximum number of buttons that may be chosen at once; at 1 a new click swaps out the old
     * choice instead of being ignored.
     */
    private int _multiple;
    /**
     * Number of letter-only buttons in grid mode; 0 means list mode, and this value decides which
     * select/deselect overloads run and how onButtonClick locates the old button.
     */
    private int _adhoc = 0;
    /**
     * Count of plain option buttons; ids at or above it belong to the editable buttons that follow
     * them.
     */
    private int _size;

    /**
     * Passes selection -1, which never equals a button index, so nothing starts chosen.
     */
    public VoteButton(Context context, int multiple, ArrayList<String> options, ArrayList<String> edit) {
        this(context, multiple, options, edit, -1);
    }

    /**
     * Grid mode: letter-only buttons with single choice, and no option text or edit buttons;
     * selection is the index to start chosen.
     */
    public VoteButton(Context context, int options, int selection) {
        super(context);

        _adhoc = options;
        _multiple = 1;

        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // Four options form a 2x2 grid with id 2*i+j and letter 'A'+id, e.g. row 1 column 0 gets
        // id 2 and letter C; onButtonClick reverses this with oldtag/2 and oldtag%2.
        if (options == 4) {
            for (int i = 0; i < 2; i++) {
                LinearLayout row = new LinearLayout(AppState.appContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);

                for (int j = 0; j < 2; j++) {
                    View button = LayoutInflater.from(AppState.appContext).inflate(R.layout.segment_adhoc_poll_question, null);
                    ColorHelper.applyBrandBackground(button.findViewById(R.id.foreground), R.drawable.custom_button_rounded_green);
                    ColorHelper.applyBrandBackground(button.findViewById(R.id.background), R.drawable.custom_button_rounded_dark_adhoc, 0.5f);

                    button.setId(2 * i + j);

                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 8, 8, 8);
                    button.setLayoutParams(params);

                    CTextView textView = (CTextView) button.findViewById(R.id.adhocChoice);
                    textView.setText("" + (char) ('A' + i * 2 + j));

                    // The int overload gives the grid look; the row index passed in only picks
                    // that overload.
                    if (selection == 2 * i + j) {
                        selectButton(button, i);
                        chosenTags.add(2 * i + j);
                    }

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VoteButton.this.onButtonClick(v);
                        }
                    });


                    row.addView(button);
                }

                // Rows are not clickable, so clicks belong to the buttons inside them.
                row.setClickable(false);

                this.addView(row);
            }
        } else {
            // Rows of up to three: for 5 options i runs 0..1 with lengths 3 and 2, giving ids
            // 0..4; for 0 options (-1)/3 truncates to 0, so one empty row is still added.
            for (int i = 0; i <= (options - 1) / 3; i++) {
                LinearLayout row = new LinearLayout(AppState.appContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);

                // Buttons left for this row, capped at three; only the last row can be shorter.
                int length = Math.min(options - i * 3, 3);

                for (int j = 0; j < length; j++) {
                    View button = LayoutInflater.from(AppState.appContext).inflate(R.layout.segment_adhoc_poll_question, null);
                    ColorHelper.applyBrandBackground(button.findViewById(R.id.foreground), R.drawable.custom_button_rounded_green);
                    ColorHelper.applyBrandBackground(button.findViewById(R.id.background), R.drawable.custom_button_rounded_dark_adhoc, 0.5f);
                    button.setId(3 * i + j);

                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 8, 8, 8);
                    button.setLayoutParams(params);

                    CTextView textView = (CTextView) button.findViewById(R.id.adhocChoice);
                    textView.setText("" + (char) ('A' + i * 3 + j));

                    if (selection == 3 * i + j) {
                        selectButton(button, i);
                        chosenTags.add(3 * i + j);
                    }

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VoteButton.this.onButtonClick(v);
                        }
                    });

                    row.addView(button);
                }

                row.setClickable(false);

                this.addView(row);
            }
        }
    }

    /**
     * List mode: plain options first, then edit buttons whose letters and ids continue on, e.g. 3
     * options and 1 edit entry give the edit button letter D and id 3.
     */
    public VoteButton(Context context, int multiple, ArrayList<String> options, ArrayList<String> edit, int selection) {
        super(context);

        _multiple = multiple;
        _size = options.size();
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.setOrientation(LinearLayout.VERTICAL);


        int i = 0;
        for (i = 0; i < options.size(); i++) {
            View button = createButton((char) ('A' + i), options.get(i), i);

            if (i == selection) {
                // Restyles in place and returns the same view, so the reassignment keeps the same
                // child.
                button = selectButton(button);
                chosenTags.add(i);
            }

            this.addView(button);
        }
        for (int j = 0; j < edit.size(); j++) {
            String text = edit.get(j);
            View button = createEditButton((char) ('A' + j + options.size()), text, options.size() + j);
            if (options.size() + j == selection) {
                button = selectButton(button);
                chosenTags.add(options.size() + j);
            }
            this.addView(button);
        }
    }

    /**
     * Quiz review: if the user picked the correct answer it gets the correct style; otherwise the
     * correct one gets the chosen style and the user's pick is shown wrong, e.g. correct 1 and
     * selection 2 mark B chosen and C red.
     */
    public VoteButton(Context context, int multiple, ArrayList<String> options, ArrayList<String> edit, int selection, int correct) {
        super(context);

        _multiple = multiple;
        _size = options.size();
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < options.size(); i++) {
            View button = createButton((char) ('A' + i), options.get(i), i);

            // On a right answer nothing is added to chosenTags; only a wrong pick is recorded.
            if (correct == selection && correct == i) {
                button = correctAnswer(button);
            } else {
                if (i == correct) {
                        button = selectButton(button);
                }

                if (i == selection) {
                    button = wrongButton(button);
                    chosenTags.add(i);
                }
            }

            this.addView(button);
        }
        for (int i = 0; i < edit.size(); i++) {
            String text = edit.get(i);
            View button = createEditButton((char) ('A' + i + options.size()), text, options.size() + i);

            if (correct == selection && correct == options.size() + i) {
                button = correctAnswer(button);
            } else {
                if (options.size() + i == correct) {

                        button = selectButton(button);

                }

                if (options.size() + i == selection) {
                    button = wrongButton(button);
                    chosenTags.add(options.size() + i);
                }
            }

            this.addView(button);
        }
    }

    /**
     * Rebuilds from stored survey results, where getChoice is 1-based, so choice 1 marks the
     * button at index 0.
     */
    public VoteButton(Context context, int multiple, ArrayList<String> options, ArrayList<String> edit, ArrayList<SurveyResult> results) {
        super(context);

        _multiple = multiple;
        _size = options.size();

        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < options.size(); i++) {
            this.addView(createButton((char) ('A' + i), options.get(i), i));
        }
        for (int i = 0; i < edit.size(); i++) {
            String text = edit.get(i);

            this.addView(createEditButton((char) ('A' + i + options.size()), text, options.size() + i));
        }

        for (int i = 0; i < results.size(); i++) {
            SurveyResult result = results.get(i);
            int choice = result.getChoice() - 1;

            // Results with a choice of 0 or below are skipped.
            if (choice >= 0) {
                String text = result.getAnswer();
                if (choice < options.size()) {
                    // getChildAt(choice) finds the right button because children were added in id
                    // order, options first.
                    selectButton(this.getChildAt(choice));
                } else if (choice < edit.size() + options.size()) {
                    selectButton(this.getChildAt(choice), text);
                }
                // Any choice of 0 or more is recorded even if it lies past the last button and so
                // was not styled.
                chosenTags.add(choice);
            }
        }
    }

    /**
     * Correct-answer look: brand colour 1 fill, a 4dp stroke darkened by 1.2, and brand colour 2
     * text. The cast requires the quiz_correct_ans resource to load as a GradientDrawable.
     */
    private View correctAnswer(View button) {
        button.setBackgroundResource(R.drawable.quiz_correct_ans);
        GradientDrawable drawable = (GradientDrawable)  button.getBackground();
        drawable.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), ColorHelper.darken(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), 1.2f));
        button.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(5), CommonUtils.dpToPx(15), CommonUtils.dpToPx(5));
        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);
        textView.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
        return button;
    }

    /**
     * Same shape and stroke as correctAnswer, but it keeps the fill from the resource and uses
     * white text.
     */
    private View correctButton(View button)
    {
        button.setBackgroundResource(R.drawable.quiz_correct_ans);
        GradientDrawable drawable = (GradientDrawable)  button.getBackground();
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);
        textView.setTextColor(0xFFFFFFFF);
        drawable.setStroke(strokeWidth, ColorHelper.darken(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), 1.2f));
        button.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(5), CommonUtils.dpToPx(15), CommonUtils.dpToPx(5));
        return button;
    }

    /**
     * Unchosen list look: light grey, grey text and an untick icon. Padding is set after the
     * background because a new background can replace the view's padding.
     */
    private View deselectButton(View button) {
        button.setBackgroundResource(R.drawable.custom_button_rounded_lightgrey);
        button.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(5), CommonUtils.dpToPx(15), CommonUtils.dpToPx(5));
        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);
        textView.setTextColor(Color.parseColor("#787878"));
        ImageView imageView = (ImageView) button.findViewById(R.id.pollquestion_checkbox);
        imageView.setImageResource (R.drawable.icon_button_untick);
        return button;
    }

    /**
     * Unchosen grid look, set from plain resources rather than the brand-tinted versions applied
     * at creation; the int argument only selects this overload.
     */
    private View deselectButton(View button, int i) {
        button.setBackgroundResource(R.drawable.custom_button_rounded_dark_adhoc);
        LinearLayout layout = (LinearLayout) button.findViewById(R.id.foreground);
        layout.setBackgroundResource(R.drawable.custom_button_rounded_green);
        CTextView textView = (CTextView) button.findViewById(R.id.adhocChoice);
        textView.setTextColor(Color.WHITE);
        return button;
    }

    /**
     * Chosen list look: brand colour 1 fill, a 4dp stroke darkened by 0.8, brand colour 2 text and
     * a tick icon. The button must have pollquestion_text and pollquestion_checkbox, which only
     * list buttons have.
     */
    private View selectButton(View button) {
        button.setBackgroundResource(R.drawable.custom_button_poll_chosen);
        GradientDrawable drawable = (GradientDrawable)  button.getBackground();
        drawable.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), ColorHelper.darken(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), 0.8f));
        button.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(5), CommonUtils.dpToPx(15), CommonUtils.dpToPx(5));
        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);

        textView.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
        ImageView imageView = (ImageView) button.findViewById(R.id.pollquestion_checkbox);
        imageView.setImageResource (R.drawable.icon_button_tick);
        return button;
    }

    /**
     * Chosen grid look: both the outer and foreground layers turn grey and the letter turns grey.
     */
    private View selectButton(View button, int i) {
        button.setBackgroundResource(R.drawable.custom_button_rounded_grey_adhoc);
        LinearLayout layout = (LinearLayout) button.findViewById(R.id.foreground);
        layout.setBackgroundResource(R.drawable.custom_button_rounded_grey_adhoc);
        CTextView textView = (CTextView) button.findViewById(R.id.adhocChoice);
        textView.setTextColor(Color.parseColor("#8e8e8e"));
        return button;
    }

    /**
     * Marks the button as chosen and also fills in its EditText for edit buttons. getTag must not
     * be null, which holds for buttons from createButton and createEditButton.
     */
    private View selectButton(View button, String text) {
        button = selectButton(button);
        if (button.getTag().equals("edit")) {
            EditText textView = (EditText) button.findViewById(R.id.pollquestion_edit);
            textView.setText(text);
        }
        return button;
    }

    /**
     * Wrong-answer look: light grey background, red text and an untick icon.
     */
    private View wrongButton(View button)
    {
        button.setBackgroundResource(R.drawable.custom_button_rounded_lightgrey);
        button.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(5), CommonUtils.dpToPx(15), CommonUtils.dpToPx(5));
        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);
        textView.setTextColor(getResources().getColor(R.color.red));
        ImageView imageView = (ImageView) button.findViewById(R.id.pollquestion_checkbox);
        imageView.setImageResource (R.drawable.icon_button_untick);
        return button;
    }

    /**
     * Builds one list-mode option labelled "letter: text", with its id set to tag and its tag set
     * to "normal", starting unchosen. _multiple must already be set, since it decides whether the
     * checkbox shows.
     */
    public View createButton(char letter, String text, int tag) {
        View button = LayoutInflater.from(AppState.appContext).inflate(R.layout.segment_pollquestion_button, null);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, CommonUtils.dpToPx(5), 0, CommonUtils.dpToPx(5));

        button.setLayoutParams(params1);

        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);
        if (_multiple > 1) button.findViewById(R.id.pollquestion_checkbox).setVisibility(View.VISIBLE);

        // The text is looked up under its upper-case form as a translation key; if the key is
        // missing the original text is kept.
        if (AppState.translations.size() > 0) {
            if (AppState.translations.containsKey(text.toUpperCase())) text = AppState.translations.get(text.toUpperCase());
        }

        textView.setText(letter + ": " + text);
        button.setId(tag);
        button.setTag("normal");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteButton.this.onButtonClick(v);
            }
        });

        return deselectButton(button);
    }

    /**
     * Like createButton, but it inflates the editable layout and tags the view "edit" so that
     * selectButton(View, String) fills its field.
     */
    public View createEditButton(char letter, String text, int tag) {
        View button = LayoutInflater.from(AppState.appContext).inflate(R.layout.segment_pollquestion_editbutton, null);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, CommonUtils.dpToPx(5), 0, CommonUtils.dpToPx(5));

        button.setLayoutParams(params1);

        CTextView textView = (CTextView) button.findViewById(R.id.pollquestion_text);
        if (_multiple > 1) button.findViewById(R.id.pollquestion_checkbox).setVisibility(View.VISIBLE);

        if (AppState.translations.size() > 0) {
            if (AppState.translations.containsKey(text.toUpperCase())) text = AppState.translations.get(text.toUpperCase());
        }

        textView.setText(letter + ": " + text);
        button.setTag("edit");
        button.setId(tag);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteButton.this.onButtonClick(v);
            }
        });

        return deselectButton(button);
    }

    /**
     * Clears the choices and resets every child to the list look, so it expects list-mode children
     * rather than grid rows.
     */
    public void deselectAll() {
        chosenTags = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            deselectButton(child);
        }

    }

    /**
     * Ids below _size are plain options and give "". Otherwise it reads the EditText of the child
     * at that position, which relies on id equalling position.
     */
    public String getAnswer(int tag) {
        if (tag < _size) {
            return "";
        } else {
            EditText textView = (EditText) this.getChildAt(tag).findViewById(R.id.pollquestion_edit);
            return textView.getText().toString();
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect later clicks.
     */
    public List<Integer> getResults() {
        return chosenTags;
    }

    public View getView() {
        return this;
    }

    /**
     * Toggles a click: a chosen button is unchosen, and an unchosen one is added while below the
     * cap. At a cap of 1 the old choice is swapped for the new one, and at a full cap above 1 the
     * click is ignored. The removal uses indexOf because remove(int) with the id would remove by
     * position, not by value.
     */
    public void onButtonClick(View sender) {
        if (chosenTags.contains(sender.getId())) {
            //If button already chosen, remove and deselect
            chosenTags.remove(chosenTags.indexOf(sender.getId()));
            // Grid buttons need the grid overloads; _adhoc > 0 marks grid mode.
            if (_adhoc > 0) deselectButton(sender, _adhoc);
            else deselectButton(sender);
        } else if (chosenTags.size() < _multiple) {
            //If less than max number of selected buttons, select it
            if (_adhoc > 0) selectButton(sender, _adhoc);
            else selectButton(sender);
            chosenTags.add(sender.getId());
        } else if (chosenTags.size() == _multiple && _multiple == 1) {
            //If 1 option only, deselect old one and select new one
            int oldtag = chosenTags.remove(0);
            // Finds the previously chosen button from its id. In a 2x2 grid id 3 is row 1, column
            // 1. In rows of three id 4 is row 1, column 1. In list mode the id is the child index.
            // A grid button's parent is its row, and the row's parent is this view.
            View old;
            if (_adhoc == 4) {
                LinearLayout wrapper = (LinearLayout) sender.getParent().getParent();
                old = ((LinearLayout) wrapper.getChildAt(oldtag / 2)).getChildAt(oldtag % 2);
            } else if (_adhoc == 0) old = ((LinearLayout) sender.getParent()).getChildAt(oldtag);
            else {
                LinearLayout wrapper = (LinearLayout) sender.getParent().getParent();
                old = ((LinearLayout) wrapper.getChildAt(oldtag / 3)).getChildAt(oldtag % 3);
            }

            if (_adhoc > 0) {
                deselectButton(old, _adhoc);
                selectButton(sender, _adhoc);
            } else {
                deselectButton(old);
                selectButton(sender);
            }

            chosenTags.add(sender.getId());
        }
        sender.requestFocus();
    }

    /**
     * Repaints list-mode buttons from chosenTags, e.g. after setResults. It uses the plain
     * selectButton, so edit text is not refilled, and it does nothing when more tags are stored
     * than there are children.
     */
    public void selectOrDeselect() {
        if (chosenTags.size() <= this.getChildCount()) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                deselectButton(child);
            }

            for (int i : chosenTags) {
                View child = this.getChildAt(i);
                selectButton(child);
            }
        }
    }

    /**
     * Replaces each button's own listener, so onButtonClick stops running unless handle calls it.
     * In grid mode it walks into the rows, and this layout's own listener is never set.
     */
    @Override
    public void setOnClickListener(View.OnClickListener handle) {
        if (_adhoc > 0) {
            for (int i = 0; i < this.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) this.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    row.getChildAt(j).setOnClickListener(handle);
                }
            }
        } else {
            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChildAt(i).setOnClickListener(handle);
            }
        }
    }

    /**
     * Keeps the given list itself, and nothing is repainted until selectOrDeselect is called.
     */
    public void setResults(List<Integer> results) {
        chosenTags = results;
    }
}
