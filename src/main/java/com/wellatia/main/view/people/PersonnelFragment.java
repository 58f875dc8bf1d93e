/*
 * Shows the current event's personnel as a list that can be searched and narrowed by personnel
 * category, with categories and people read from the database. initContent loads the event's
 * categories and picks one of three layouts by their count. With none or one category there is a
 * plain list with a search box. With two there is a pair of toggle buttons, and with three or more
 * a sliding tab strip over a ViewPager whose pages are empty fragments used only to drive the
 * tabs. Each layout feeds the list through one PersonnelListAdapter, where switching category
 * calls setCategoryId and typing runs the adapter's filter over every person in the event.
 * onCreateView must set rootView before initContent runs, because every setup method looks up its
 * views there.
 */
package com.wellatia.main.view.people;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDPersonnelCategoryDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.Module;
import com.wellatia.main.Personnel;
import com.wellatia.main.CDPersonnelCategory;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.SlidingTabLayout;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PersonnelFragment extends TitledFragment {
    /**
     * Inflated in onCreateView and read by every setup method and click handler; it is null until
     * onCreateView has run.
     */
    private View rootView;

    /**
     * Held in ascending CategoryNum order, so in the tabbed layout page position i corresponds to
     * categories.get(i).
     */
    private List<CDPersonnelCategory> categories;
    /**
     * Assigned by whichever setup method runs; the search watcher reads this field on each
     * keystroke, so it always filters the adapter currently shown.
     */
    private PersonnelListAdapter adapter;

    public static PersonnelFragment newInstance() {
        PersonnelFragment fragment = new PersonnelFragment();
        return fragment;
    }

    /**
     * Marks a button as the chosen category: brand colour 1 fill, white text and a 2dp
     * brand-colour outline. The background must be a GradientDrawable, and it is changed in place.
     * The selected flag set here is what the click handlers test to skip a reload when the button
     * is already chosen.
     */
    private void highlightButton(Button button) {
        GradientDrawable drawable = (GradientDrawable) button.getBackground();
        drawable.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        button.setTextColor(getResources().getColor(R.color.white));
        int strokeColor = Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1"));
        // Converts 2dp to pixels for this screen, truncated by the cast; at a density of 2.0 this
        // gives 4.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        drawable.setStroke(strokeWidth, strokeColor);
        button.setSelected(true);
    }

    /**
     * Undoes highlightButton with a light grey fill and brand-colour text, keeping the same 2dp
     * outline so both states share a border and differ only in fill and text colour.
     */
    private void unhighlightButton(Button button) {
        GradientDrawable drawable = (GradientDrawable) button.getBackground();
        drawable.setColor(Color.parseColor("#ededed"));
        button.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        int strokeColor = Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1"));
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        drawable.setStroke(strokeWidth, strokeColor);
        button.setSelected(false);
    }

    private void initContent() {
        final AutoCompleteTextView inputSearch = (AutoCompleteTextView) rootView.findViewById(R.id.searchBox);

        // Every query here picks the event the same way: with linkedInstanceId 0 the event is
        // AppState.eventId, otherwise linkedInstanceId itself (linkedInstanceId 7 means event 7). Keep all
        // copies of this expression in step.
        categories = DaoHolder.daoSession.getCDPersonnelCategoryDao().queryBuilder()
                .where(CDPersonnelCategoryDao.Properties.InstanceId.eq((AppState.linkedInstanceId == 0 ? AppState.eventId: AppState.linkedInstanceId)))
                .orderAsc(CDPersonnelCategoryDao.Properties.CategoryNum)
                .list();

        // Zero categories also takes the single path, where the list is built with category id 0,
        // which loadItems treats as no category filter; one category lists only that category.
        if (categories.size() <= 1) {
            setupSingleCategory();
        } else if (categories.size() == 2) {
            setupTwoCategories();
        } else {
            setupPagerCategories();
        }

        //setup for searching
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Each change starts a new filter; clearing the box yields null results, which
                // publishResults turns back into the category list.
                PersonnelFragment.this.adapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {   }

            @Override
            public void afterTextChanged(Editable arg0) {  }

        });
    }

    private void setupSingleCategory() {
        CDPersonnelCategory category = null; // All
        if (categories.size() > 0) {
            category = categories.get(0);
        }

        rootView.findViewById(R.id.speakerButton).setVisibility(View.GONE);
        rootView.findViewById(R.id.participantButton).setVisibility(View.GONE);
        rootView.findViewById(R.id.searchBoxFrame).setVisibility(View.VISIBLE);


        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Id 0 stands for All here, matching the check in loadItems that then drops the category
        // condition.
        adapter = new PersonnelListAdapter(getActivity(), category == null ? 0 : category.getSpeakerCategoryId());
        ListView contentView = (ListView) rootView.findViewById(R.id.speakersContentContainer);

        contentView.setAdapter(adapter);

        // Setting empty text fires the search watcher, so the full list returns through the
        // filter's null-results path rather than by a direct reload.
        rootView.findViewById(R.id.cancelSearchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear the existing text in the search box
                ((AutoCompleteTextView) rootView.findViewById(R.id.searchBox)).setText("");

            }
        });

    }

    /**
     * Two categories become two toggle buttons sharing one adapter; the first category starts
     * selected and its people are shown.
     */
    private void setupTwoCategories() {
        final CDPersonnelCategory category1 = categories.get(0);
        final CDPersonnelCategory category2 = categories.get(1);

        final Button searchButton = (Button) rootView.findViewById(R.id.spearkerSearchButton);
        final Button speakerButton = (Button) rootView.findViewById(R.id.speakerButton);
        final Button participantButton = (Button) rootView.findViewById(R.id.participantButton);
        final  AutoCompleteTextView inputSearch = (AutoCompleteTextView) rootView.findViewById(R.id.searchBox);
        final FrameLayout searchBoxFrame = (FrameLayout) rootView.findViewById(R.id.searchBoxFrame);
        final Button cancelButton = (Button)rootView.findViewById(R.id.cancelSearchButton);
        speakerButton.setText(category1.getCategoryName());
        participantButton.setText(category2.getCategoryName());

        // Starts on the first category, matching the highlighted speakerButton below.
        adapter = new PersonnelListAdapter(getActivity(), category1.getSpeakerCategoryId());
        ListView contentView = (ListView) rootView.findViewById(R.id.speakersContentContainer);
        contentView.setAdapter(adapter);

        highlightButton(speakerButton);
        unhighlightButton(participantButton);

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles between search mode, where the box replaces the two buttons, and button
                // mode. Closing here leaves the typed text and its filter in place; the cancel
                // handler is the path that also clears the text and hides the keyboard.
                if (searchBoxFrame.getVisibility()==View.GONE) {
                    searchBoxFrame.setVisibility(View.VISIBLE);
                    speakerButton.setVisibility(View.GONE);
                    participantButton.setVisibility(View.GONE);
                    // Focus is given to the field before showSoftInput so the keyboard opens for
                    // this field.
                    inputSearch.requestFocus();
                    inputSearch.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputSearch, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    searchBoxFrame.setVisibility(View.GONE);
                    speakerButton.setVisibility(View.VISIBLE);
                    participantButton.setVisibility(View.VISIBLE);
                }

            }
        });

        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected button does nothing, so the list is not reloaded
                // needlessly. A category change also replaces any search results with that
                // category's people.
                if (!speakerButton.isSelected()) {
                    highlightButton(speakerButton);
                    unhighlightButton(participantButton);
                    adapter.setCategoryId(category1.getSpeakerCategoryId());
                }
            }
        });
        participantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!participantButton.isSelected()) {
                    highlightButton(participantButton);
                    unhighlightButton(speakerButton);
                    adapter.setCategoryId(category2.getSpeakerCategoryId());
                }
            }
        });


        // Restores button mode. Clearing the text sends the empty text through the watcher, which
        // restores the unfiltered category list, and then the keyboard is hidden.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                searchBoxFrame.setVisibility(View.GONE);
                speakerButton.setVisibility(View.VISIBLE);
                participantButton.setVisibility(View.VISIBLE);
                inputSearch.setText("");
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
            }
        });

    }

    /**
     * Used for three or more categories: the search box stays visible and a tab strip above a
     * ViewPager picks the category. The list itself stays a single ListView driven by one adapter.
     */
    private void setupPagerCategories() {
        rootView.findViewById(R.id.speakerButton).setVisibility(View.GONE);
        rootView.findViewById(R.id.participantButton).setVisibility(View.GONE);
        rootView.findViewById(R.id.searchBoxFrame).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.categoriesHeaderLL).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.cancelSearchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear the existing text in the search box
                ((AutoCompleteTextView) rootView.findViewById(R.id.searchBox)).setText("");

            }
        });

        // Titles are added in the same order as categories, so tab i shows the name of
        // categories.get(i).
        ArrayList<String> titles = new ArrayList<>();
        for (CDPersonnelCategory category : this.categories) {
            titles.add(category.getCategoryName());
        }

        // Built on the activity's fragment manager. The pages are blank fragments, so the pager
        // only supplies tab titles and the selected position.
        SpeakerPagerAdapter pagerAdapter = new SpeakerPagerAdapter(getActivity().getSupportFragmentManager(), titles);
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.listview_container_speaker_pager);
        pager.setAdapter(pagerAdapter);

        //set up TabLayout
        final SlidingTabLayout tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.categoriesHeaderContainer_fragment);
        tabLayout.setCustomTabView(R.layout.segment_agenda_speakers, R.id.dayName, R.id.icon);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(pager);


        ListView listView = (ListView) rootView.findViewById(R.id.speakersContentContainer);
        // Starts on the first category, matching the first tab that is coloured as selected below.
        adapter = new PersonnelListAdapter(getActivity(), categories.get(0).getSpeakerCategoryId());
        listView.setAdapter(adapter);
        //scroll listener bound to the image loader
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageUtil.getImageLoader(), true, true));


        // The tab layout's first child is taken to be the strip holding one view per tab, in page
        // order; the colouring below depends on that.
        final LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);

        //change the first tab color
        tabStrip.getChildAt(0).setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        ((CTextView)tabStrip.getChildAt(0).findViewById(R.id.dayName)).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));


        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.requestLayout();
                pager.invalidate();

                // Page position maps straight to a category; selecting the third tab loads the
                // people of categories.get(2).
                adapter.setCategoryId(categories.get(position).getSpeakerCategoryId());

                // Repaints every tab: the selected one gets brand colour 1 with brand colour 2
                // text, and all others get grey with white text.
                for (int i=0; i<tabStrip.getChildCount(); ++i) {
                    if (i==position) {
                        tabStrip.getChildAt(i).setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
                        ((CTextView)tabStrip.getChildAt(i).findViewById(R.id.dayName)).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
                    } else {
                        tabStrip.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.fancyGrey));
                        ((CTextView)tabStrip.getChildAt(i).findViewById(R.id.dayName)).setTextColor(getResources().getColor(R.color.white));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.activity_speakers, null);


        // Keeps the keyboard closed on entry even though the search box may be visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must run after rootView is assigned, since every setup method looks up views in it.
        initContent();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }




    /**
     * The title is the name of the module row for this event whose setting name is
     * "ipad_module_personnel"; limit(1) keeps unique() to at most one row, and with no such row
     * the title is empty.
     */
    @Override
    protected String setTitle() {
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq((AppState.linkedInstanceId == 0 ? AppState.eventId: AppState.linkedInstanceId)),
                        CDModuleDao.Properties.SettingName.eq("ipad_module_personnel"))
                .limit(1)
                .unique();
        if (module == null) {
            return "";
        } else {
            return module.getModuleName();
        }
    }

    /**
     * Small adapter class for Pager
     */
    private class SpeakerPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<String> titles;
        public FragmentManager fragmentManager;
        public SpeakerPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            fragmentManager = fm;
            this.titles = titles;

        }

        @Override
        public Fragment getItem(int arg0) {
            // Every page is a new empty fragment; the pages carry no content of their own.
            return new Fragment();
        }

        @Override
        public int getCount() {
            return titles.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return titles.get(position);
        }
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager rebuild its pages whenever it is notified of a change.
            return POSITION_NONE;
        }
    }

    /**
     * Lists the Personnel rows for one category, or for all when the id is 0, and swaps in search
     * matches through its Filter. The category id set last is kept, so clearing a search returns
     * to that same category.
     */
    private class PersonnelListAdapter extends BaseListAdapter<Personnel> implements Filterable {
        /**
         * 0 means every category; any other value is matched against the personnel Speaker column.
         */
        int categoryId;

        public PersonnelListAdapter(Activity context, int categoryId) {
            super(context);

            this.categoryId = categoryId;
            // Stores the id again and asks the base class to refresh, so the list holds that
            // category's people right after construction.
            setCategoryId(categoryId);
        }


        @Override
        protected int getLayoutId(int position) {
            return R.layout.segment_personnel;
        }

        @Override
        protected long idOf(Personnel item) {
            return item.getId();
        }

        @Override
        protected BaseListAdapter.ViewHolder createViewHolder(final View view, final int position) {
            PersonnelViewHolder vh = new PersonnelViewHolder();
            vh.photo = (ImageView) view.findViewById(R.id.personnelImage);
            vh.nameView = (CTextView) view.findViewById(R.id.personnelName);
            vh.departmentView = (CTextView) view.findViewById(R.id.department);
            vh.infoView = view.findViewById(R.id.imgInfo);
            return vh;
        }

        @Override
        protected List<Personnel> loadItems(List<Personnel> items) {
            // Always restricted to the current event, using the same event choice as the category
            // query.
            QueryBuilder<Personnel> queryBuilder = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder()
                    .where(CDPersonnelDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId: AppState.linkedInstanceId));
            //Check if category is not All
            if (categoryId != 0) {
                // Only added for a real category, so id 0 returns every person in the event.
                queryBuilder.where(CDPersonnelDao.Properties.Speaker.eq(categoryId));
            }
            // Finish off the query with ordering
            return queryBuilder.orderAsc(CDPersonnelDao.Properties.DisplayOrder)
                    .orderAsc(CDPersonnelDao.Properties.FirstName)
                    .list();
        }

        @Override
        public void refresh() {
            // Unlike setCategoryId, a plain refresh first falls back to All, dropping the chosen
            // category.
            categoryId = 0;
            super.refresh();
            notifyDataSetChanged();
        }

        @Override
        protected void bindView(List<Personnel> items, int position, View view, final Personnel item, BaseListAdapter.ViewHolder holder1) {
            PersonnelViewHolder holder = (PersonnelViewHolder) holder1;

            // Trimmed so a blank part leaves no stray space; first name "Ana" with an empty last
            // name shows "Ana".
            holder.nameView.setText((item.getFirstName() + " " + item.getLastName()).trim());
            holder.departmentView.setText(item.getDepartment());
            ImageUtil.loadPersonnelImage(item.getPersonnelId(), holder.photo);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen either inside the tab activity or by replacing the
                    // main layout. Both paths pass the row id under "personnelid".
                    if (CommonUtils.usesTabBarMode()) {
                        Fragment f = PersonnelDetailFragment.newInstance();
                        Bundle args = new Bundle();
                        // The Long id is narrowed to an int for the bundle.
                        args.putInt("personnelid", item.getId().intValue());
                        f.setArguments(args);
                        TabFragmentActivity fa = (TabFragmentActivity) PersonnelFragment.this.getActivity();
                        fa.replaceCurrentFragment(f);
                    }
                    else {
                        Fragment f = PersonnelDetailFragment.newInstance();
                        FragmentTransaction fragmentTransaction = PersonnelFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                        Bundle fragmentbundle = new Bundle();
                        fragmentbundle.putInt("personnelid", item.getId().intValue());
                        f.setArguments(fragmentbundle);
                        // Put on the back stack so Back returns from the detail screen to this
                        // list.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.replace(R.id.layout_main_new, f).commit();
                    }
                    return;
                }
            });
        }

        public void setCategoryId(int id) {
            this.categoryId = id;
            super.refresh();
            notifyDataSetChanged();
        }

        /**
         * Expects the search text already lowercased by the caller, since only the field is
         * lowercased here.
         */
        private boolean containsText(String field, String text) {
            return field != null && field.toLowerCase().contains(text);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call, and the watcher calls this once per text change.
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Personnel> tempList = new ArrayList<>();
                    if(charSequence.length() != 0 && !charSequence.toString().isEmpty()) {
                        charSequence = charSequence.toString().toLowerCase();

                        List<Personnel> items = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder()
                                .where(CDPersonnelDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId: AppState.linkedInstanceId))
                                .orderAsc(CDPersonnelDao.Properties.DisplayOrder)
                                .orderAsc(CDPersonnelDao.Properties.FirstName)
                                .list();
                        for (Personnel item : items) {
                            // Case-insensitive substring match on last name, first name or
                            // department; a null field matches nothing.
                            if (containsText(item.getLastName(), charSequence.toString()) || containsText(item.getFirstName(), charSequence.toString()) || containsText(item.getDepartment(), charSequence.toString()))
                                tempList.add(item);
                        }
                        //publishResults only receives FilterResults objects
                        filterResults.count = tempList.size();
                        filterResults.values = tempList;
                    } else {
                        // Null stands for no search, which publishResults reads as a request to
                        // show the category list again.
                        filterResults = null;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    if(results==null){
                        // Reloads the current category; after a search with category 2 selected,
                        // clearing the box shows category 2's people again.
                        PersonnelListAdapter.this.setCategoryId(categoryId);
                    }else{
                        // Replaces the shown items with the matches directly, leaving categoryId
                        // unchanged so clearing the search can restore it.
                        items = (List<Personnel>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }



        /**
         * Caches the row's child views once per row view so bindView does not look them up again.
         */
        private class PersonnelViewHolder extends BaseListAdapter.ViewHolder {
            ImageView photo;
            CTextView nameView;
            CTextView departmentView;
            View infoView;
        }
    }

}
