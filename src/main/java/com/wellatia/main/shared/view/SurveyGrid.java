package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.main.CDSurveyChoiceDao;
import com.wellatia.main.CDSurveyResultDao;
import com.wellatia.main.SurveyChoice;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.SurveyResult;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Survey item representing a grid of select answers
 */
public class SurveyGrid extends HorizontalScrollView {

    private Context mContext;
    // Selected answer per row, keyed by row index
    private SparseArray<ImageView> mAnswers;
    // Grid of selectable choices
    private GridLayout mGridLayout;
    // Items representing columns that can be selected
    private List<SurveyChoice> mColumns;
    // Items representing rows that can be selected
    private List<SurveyChoice> mRows;
    // Survey item associated with this question
    private SurveyItem mSurveyItem;

    /**
     * Create a survey grid
     * @param context Current context
     * @param item Survey item associated with this question
     */
    public SurveyGrid(Context context, SurveyItem item) {
        super(context);
        mContext = context;

        // Created before init, because setResults inside init writes restored answers into this
        // map.
        mAnswers = new SparseArray<>();

        mSurveyItem = item;

        //getting data
        List<SurveyChoice> items = DaoHolder.daoSession.getCDSurveyChoiceDao().queryBuilder().where(
                CDSurveyChoiceDao.Properties.InstanceId.eq(AppState.eventId),
                CDSurveyChoiceDao.Properties.SurveyItemId.eq(item.getId())
        ).orderAsc(new Property[]{CDSurveyChoiceDao.Properties.DisplayOrder}).list();

        // init reads mContext and mSurveyItem, so both must be assigned before this call.
        init(items);
    }

    /**
     * Survey grid
     * @param context Current context
     */
    public SurveyGrid(Context context) {
        // This constructor skips init, so mAnswers, mRows, mColumns and mGridLayout stay null;
        // getResults and setResults must not be called on such an instance.
        super(context);
    }

    /**
     * Initialize survey grid
     * @param items List of all items in the grid
     */
    private void init(List<SurveyChoice> items) {
        setBackgroundResource(R.drawable.custom_button_rounded_lightgrey);
        setPadding(CommonUtils.dpToPx(5.0F), CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(5.0F), CommonUtils.dpToPx(10.0F));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        mRows = new ArrayList<>();
        mColumns = new ArrayList<>();

        //sort items into rows or columns by type (1 = rows, anything else = columns)
        for (SurveyChoice item : items) {
            // A choice with a null type throws here.
            if (item.getIsGridRow().intValue() == 1) mRows.add(item);
            else mColumns.add(item);
        }

        mGridLayout = new GridLayout(mContext);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        mGridLayout.setLayoutParams(params1);
        // One extra column and row hold the headers; 3 columns and 2 rows give a 4 by 3 grid.
        mGridLayout.setColumnCount(mColumns.size() + 1);
        mGridLayout.setRowCount(mRows.size() + 1);

        // Index 0 is the header row and column, hence the inclusive bounds and the minus one when
        // reading the lists.
        for (int rwIndex = 0; rwIndex <= mRows.size(); rwIndex++) {
            for (int clIndex = 0; clIndex <= mColumns.size(); clIndex++) {
                // The top-left cell gets no child, so children are added row by row starting at
                // row 0, column 1; setResults depends on this order.
                if (rwIndex == 0 && clIndex == 0) continue;

                View view;

                if (rwIndex == 0) view = createColumnHeader(mColumns.get(clIndex - 1), clIndex);
                else if (clIndex == 0) view = createRowHeader(mRows.get(rwIndex - 1), rwIndex);
                else view = createButtons(rwIndex, clIndex, mRows.get(rwIndex - 1).getChoiceId(), mColumns.get(clIndex - 1).getChoiceId());

                // A skipped null header shifts every later child index that setResults computes.
                if (view != null) mGridLayout.addView(view);
            }
        }

        addView(mGridLayout);

        List<SurveyResult> surveyResultList = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(
                CDSurveyResultDao.Properties.instanceId.eq(AppState.eventId),
                CDSurveyResultDao.Properties.surveyItemId.eq(mSurveyItem.getId())
        ).list();

        if (surveyResultList.size() > 0)
            setResults(surveyResultList);
    }

    /**
     * Create selectable buttons for the grid
     * @param rowIndex Index of the row
     * @param columnIndex Index of the column
     * @param viewId View id
     * @param tag Tag associated with this button
     * @return View representing the button
     */
    private View createButtons(final int rowIndex, final int columnIndex, int viewId, final int tag) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.icon_radio_untick);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setForegroundGravity(Gravity.CENTER);
        imageView.setPadding(
                CommonUtils.dpToPx(21.0F), CommonUtils.dpToPx(10.0F),
                CommonUtils.dpToPx(21.0F), CommonUtils.dpToPx(10.0F)
        );

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = CommonUtils.dpToPx(60.0F);
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.setGravity(Gravity.CENTER);
        params.columnSpec = GridLayout.spec(columnIndex);
        params.rowSpec = GridLayout.spec(rowIndex);

        imageView.setLayoutParams(params);
        // The id carries the row's choice id and the tag the column's choice id; getResults
        // reports them as choice and choice2.
        imageView.setId(viewId);
        imageView.setTag(tag);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only one answer per row: the previously ticked cell in this row is reset before
                // the new one is ticked.
                if (mAnswers.get(rowIndex) != null) {
                    View answer = mAnswers.get(rowIndex);
                    try {
                        ((ImageView) answer).setImageResource(R.drawable.icon_radio_untick);
                    }
                    catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }

                // The cast requires icon_radio_tick to be a bitmap resource; Color.parseColor
                // throws IllegalArgumentException if the brand colour string is not a valid
                // colour.
                BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.icon_radio_tick, null);
                drawable.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);
                imageView.setImageDrawable(drawable);

                // Keyed by the same row index that setResults uses, so a click clears a restored
                // answer too.
                mAnswers.put(rowIndex, (ImageView) v);
            }
        });

        return imageView;
    }

    /**
     * Create a row header with the given survey item and index
     * @param item Survey item used to populate the header
     * @param index Index of the header
     * @return Created header
     */
    private View createRowHeader(SurveyChoice item, int index) {

        if (item != null) {
            CTextView textView = new CTextView(mContext);
            textView.setText(item.getTitle());
            textView.setTextSize(14);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(CommonUtils.dpToPx(5.0F), CommonUtils.dpToPx(10.0F), 0, CommonUtils.dpToPx(10.0F));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = CommonUtils.dpToPx(200.0F);
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.setGravity(Gravity.LEFT);
            params.columnSpec = GridLayout.spec(0);
            params.rowSpec = GridLayout.spec(index);

            textView.setLayoutParams(params);

            return textView;
        }

        return null;
    }

    /**
     * Create a column header with the given survey item and index
     * @param item Survey item used to populate the header
     * @param index Index of the header
     * @return Created header
     */
    private View createColumnHeader(SurveyChoice item, int index) {
        if (item != null) {
            CTextView textView = new CTextView(mContext);
            textView.setText(item.getTitle());
            textView.setTextSize(14);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setPadding(0, CommonUtils.dpToPx(10.0F), 0, CommonUtils.dpToPx(5.0F));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = CommonUtils.dpToPx(60.0F);
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.setGravity(Gravity.CENTER_HORIZONTAL);
            params.columnSpec = GridLayout.spec(index);
            params.rowSpec = GridLayout.spec(0);

            textView.setLayoutParams(params);

            return textView;
        }
        return null;
    }

    /**
     * Get results from the widget
     * @return JSON objects representing the results for each row
     */
    public List<JSONObject> getResults() {
        List<JSONObject> array = new ArrayList<>();

        // SparseArray keeps keys sorted, so results come out in row order; unanswered rows produce
        // no object, and no answers give an empty list.
        for (int i = 0; i < mAnswers.size(); i++) {
            int key = mAnswers.keyAt(i);
            View answer = mAnswers.get(key);

            JSONObject obj = new JSONObject();
            try {
                obj.put("surveyid", mSurveyItem.getParentSurveyId());
                obj.put("surveyitemid", mSurveyItem.getSurveyItemId());
                obj.put("choice", answer.getId());
                obj.put("choice2", answer.getTag());
                obj.put("type", "grid");
                array.add(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * Set the results programmatically for the widget
     * @param surveyResultList A list of survey result items representing
     *                         survey results from the database that
     *                         will be displayed
     */
    public void setResults(List<SurveyResult> surveyResultList) {
        for (SurveyResult item : surveyResultList) {

            int r = 0;

            // r and c stay 0 when no row or column choice matches the stored result.
            for (int i = 0; i < mRows.size(); i++) {
                if (mRows.get(i).getChoiceId().equals(item.getChoice())) {
                    r = i + 1;
                    break;
                }
            }

            int c = 0;

            for (int i = 0; i < mColumns.size(); i++) {
                if (mColumns.get(i).getChoiceId().equals(item.getChoice2())) {
                    c = i + 1;
                    break;
                }
            }

            // the top-left cell has no child, hence the -1
            int index = c + (mColumns.size() + 1) * r - 1;

            // With 3 columns, the second row choice (r = 2) and first column (c = 1) give 1 + 4 *
            // 2 - 1 = 8. A match failure points at a header or at -1, for which getChildAt returns
            // null; the instanceof check then skips the result.
            View answer = mGridLayout.getChildAt(index);
            if (answer != null && answer instanceof ImageView) {

                // Restored answers are drawn with icon_radio_customtick, while clicked answers use
                // icon_radio_tick.
                BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.icon_radio_customtick, null);
                drawable.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);

                ((ImageView) answer).setImageDrawable(drawable);

                // If several results map to the same row, the last one stored is the one
                // getResults reports.
                mAnswers.put(r, (ImageView) answer);

            }
        }
    }
}
