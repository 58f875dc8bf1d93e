/*
 * Shows the event's information pages as a vertical list of cards. Each card has a title, an
 * optional picture, body text and a button that leads to the page's content items. The activity
 * only hosts ArticlesFragment and creates it on a fresh start; after recreation the fragment
 * manager restores the fragment and the activity just reads back level. The fragment queries the
 * pages in onCreateView and builds one card per page. A button tap goes either into the tab host's
 * current fragment or to InfoContentActivity, depending on tab bar mode. The event key for every
 * query is AppState.linkedInstanceId when it is nonzero, otherwise AppState.eventId.
 */
package com.wellatia.main.view.infopage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.Module;
import com.wellatia.main.InfoPage;
import com.wellatia.main.ContentItem;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class ArticlesActivityFragment extends BaseActivity {

    /**
     * Nesting level handed to the fragment as its num argument; it starts at 1 and is saved and
     * restored under the key "level".
     */
    int level;

    public ArticlesActivityFragment(){
       level=1;
    }

    @Override
    protected void init(Bundle savedinstancestate){

        setContentView(R.layout.activity_main_new);

        // The fragment is added only on a fresh start; on recreation the fragment manager re-adds
        // the saved one, so adding here as well would stack a second copy in the container.
        if(savedinstancestate==null){
            ArticlesFragment fragment = ArticlesFragment.newInstance(level,getCacheDir());
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, fragment).commit();
        }else{
            level = savedinstancestate.getInt("level");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedinstancestate){
        super.onSaveInstanceState(savedinstancestate);
        // Written after super so that init can read it back from the same bundle when the activity
        // is recreated.
        savedinstancestate.putInt("level",level);
    }


    /**
     * Builds the article cards into R.id.layout_articles; all the work happens in loadArticles,
     * which runs once per onCreateView.
     */
    public static class ArticlesFragment extends TitledFragment {

        int num;
        private static String TAG = "ArticlesFragment";
        File cacheDir;
        private View rootView;
        private Bundle savedState;

        /**
         * num goes into the arguments bundle and so survives recreation; cacheDir is only a field,
         * so a fragment the framework recreates through its no-arg constructor has it null.
         */
        public static ArticlesFragment newInstance(int num,File cacheDir) {
            ArticlesFragment fragment = new ArticlesFragment();

            Bundle args = new Bundle();
            args.putInt("num", num);
            fragment.setArguments(args);
            fragment.cacheDir=cacheDir;

            return fragment;
        }

        @Override
        protected String setTitle() {
            // The title is the name of the event's introduction module, or empty when no module
            // matches. The event key is AppState.eventId while linkedInstanceId is 0, and linkedInstanceId
            // otherwise.
            Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId), new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_introduction")}).limit(1).unique();
            return module == null ? "" : module.getModuleName();
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to 1 when the fragment was created without arguments.
            num = (getArguments() != null ? getArguments().getInt("num") : 1);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_articles, container, false);
            // Kept so that loadArticles can pass it to getLayoutInflater.
            this.savedState= savedInstanceState;
            loadArticles();

            return rootView;
        }


        /**
         * Pages of type 3 are left out, and the rest come in ascending DisplayOrder; for example,
         * orders 2, 0, 1 are shown as 0, 1, 2.
         */
        private void loadArticles() {

            ArrayList<InfoPage> infoPages = (ArrayList<InfoPage>) DaoHolder.daoSession.getCDInfoPageDao().queryBuilder()
                    .where(CDInfoPageDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId), new WhereCondition[]{CDInfoPageDao.Properties.Type.notEq(3)})
                    .orderAsc(new Property[]{CDInfoPageDao.Properties.DisplayOrder})
                    .list();

            LinearLayout articleContainer = (LinearLayout) rootView.findViewById(R.id.layout_articles);



            // With exactly one page, the tab-bar-direct option on and tab bar mode off, that
            // page's content opens at once as type 1 and the host activity is finished.
            if(infoPages.size()==1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect") && !CommonUtils.usesTabBarMode()){
                InfoPage page = infoPages.get(0);
                Intent intent = new Intent(getActivity(),InfoContentActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("scheduleid",page.getId().intValue());
                intent.putExtra("activityFrom","Overview");
                intent.putExtra("name",page.getPageTitle());
                startActivity(intent);
                getActivity().finish();
            }

            LayoutInflater inflater=getLayoutInflater(savedState);
            // Cleared first so that a rebuilt view never shows the same cards twice.
            articleContainer.removeAllViews();
            for (int i = 0; i < infoPages.size(); i++) {
                // create the view
                InfoPage obj = infoPages.get(i);

                RelativeLayout articleView = (RelativeLayout) inflater.inflate(R.layout.segment_article_portrait, articleContainer, false).findViewById(R.id.segment_article_portrait);


                LinearLayout ll = (LinearLayout) articleView.findViewById(R.id.TxtContainer);
                // Forces the text container to the full screen width in pixels, whatever the
                // parent's width is.
                ll.getLayoutParams().width= getActivity().getResources().getDisplayMetrics().widthPixels;
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param2.setMargins(0, 0, 0, 0);
                articleView.setLayoutParams(param2);



                // set the topic name
                ((TextView) ll.findViewById(R.id.IntroductionTxtTitle)).setText(obj.getPageTitle());


                // Any exception while reading or showing the picture is printed, and the card is
                // still built and added without the picture.
                try {
                    ImageView iv = (ImageView) articleView.findViewById(R.id.introduction_topic_image);
                    if(obj.getPagePicture().isEmpty()== true){
                        iv.setVisibility(View.GONE);
                    }else {

                        ImageUtil.displayBannerImage(obj.getPagePicture(), iv);

                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }


                TextView txtView = (TextView) ll.findViewById(R.id.IntroductionTxtContent);
                txtView.setText(obj.getPageLeftHand());
                // Extra spacing 0 with multiplier 1.5 gives one and a half times the normal line
                // height.
                txtView.setLineSpacing(0, (float)1.5);

                // An empty body hides the text view so that it takes no space in the card.
                if(obj.getPageLeftHand().isEmpty()){
                    txtView.setVisibility(View.GONE);
                }


                // set the topic details
                ViewGroup btnAbout = (ViewGroup) articleView.findViewById(R.id.btnJoinNew);
                ColorHelper.applyUserButton(btnAbout, R.drawable.custom_rounded_more_button);

                TextView aboutTextView = (TextView) btnAbout.findViewById(R.id.text_btnJoinNew);
                aboutTextView.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("user_color_button")));

                ImageView aboutImageView = (ImageView) btnAbout.findViewById(R.id.arrow_btnJoinNew);
                aboutImageView.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("user_color_button")));

                // Content items with parent type 1 belong to info pages; the button stays visible
                // only if this page has at least one such item.
                ArrayList<ContentItem> segmentcontentItems = (ArrayList<ContentItem>) DaoHolder.daoSession.getCDContentDao().queryBuilder()
                        .where(CDContentDao.Properties.ParentScheduleId.eq(obj.getId().intValue()), new WhereCondition[0])
                        .where(CDContentDao.Properties.ParentType.eq(1), new WhereCondition[0])
                        .orderAsc(new Property[]{CDContentDao.Properties.ContentOrder})
                        .list();

                if (segmentcontentItems.size() > 0) {
                    // The page id is stored as the button's view id so the listener can tell from
                    // v.getId() which page was tapped.
                    btnAbout.setId(obj.getId().intValue());

                    btnAbout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Re-reads the page by id only to get its title for the next screen.
                            ArrayList<InfoPage> infoPages = (ArrayList<InfoPage>) DaoHolder.daoSession.getCDInfoPageDao().queryBuilder()
                                    .where(CDInfoPageDao.Properties.Id.eq(v.getId()), new WhereCondition[0])
                                    .list();

                            String strName = "";
                            if(infoPages.get(0) != null){
                                strName = infoPages.get(0).getPageTitle();
                            }

                            // In tab bar mode the content replaces the current tab fragment, which
                            // requires the host to be a TabFragmentActivity; otherwise a new
                            // InfoContentActivity starts with the same id, type 1 and name.
                            if(CommonUtils.usesTabBarMode()){
                                Bundle bundle = new Bundle();
                                bundle.putInt("scheduleid",v.getId());
                                bundle.putString("name",strName);
                                bundle.putInt("type",1);
                                InfoContentFragment fragment= InfoContentFragment.newInstance(bundle);
                                ((TabFragmentActivity) getActivity()).replaceCurrentFragment(fragment);
                            }
                            else {

                                Intent intent = new Intent(getActivity(), InfoContentActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("scheduleid", v.getId());
                                intent.putExtra("activityFrom", "Overview");
                                intent.putExtra("name", strName);
                                startActivity(intent);

                            }
                        }
                    });
                } else {
                    // Pages without content items get no button.
                    btnAbout.setVisibility(View.GONE);
                }


                // add the view to the container
                articleContainer.addView(articleView);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }


    }


}
