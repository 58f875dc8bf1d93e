/*
 * Lists the project folders visible to the current user and event, and opens a folder's
 * ProjectListFragment on tap. A folder that has a password hint opens PasswordActivity first.
 * Outside tab-bar mode, onCreateView may replace this fragment at once: with no folders it opens
 * folder 0 directly, and with exactly one folder and the tabbardirect option it opens that folder.
 * An optional "email all" button opens a dialog that remembers the address in SharedPreferences
 * and posts it to emailAllProjectsUrl. Each query uses linkedInstanceId as the event id when it is
 * non-zero, and eventId otherwise.
 */
package com.wellatia.main.view.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProjectFolder;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;

/**
 * Fragment listing the project folders
 */

public class ProjectFolderFragment extends TitledFragment {
    /**
     * Passed on to every ProjectListFragment.create call. Nothing in this class assigns it, so it
     * keeps its default of 0.
     */
    private int level;

    /**
     * Returns a fragment with no arguments; the level parameter is not stored.
     */
    public static ProjectFolderFragment create(int level) {
        ProjectFolderFragment f = new ProjectFolderFragment();
        return f;
    }

    /**
     * Builds and shows the email dialog and prefills the field from the remembered address. On OK
     * it first saves or clears the preference, and then only for a non-empty address closes the
     * dialog and sends the request.
     */
    private void showEmailDialog() {
        final CDialog dialog = new CDialog(getActivity());

        dialog.setTitle("EMAIL ME");
        // Uses a brand bitmap when loadBitmap finds one, and the bundled drawable when it returns
        // null.
        Bitmap emailIconBitmap = CommonUtils.loadBitmap("PopIcon_Email");
        if (emailIconBitmap != null)
            dialog.setLogo(emailIconBitmap);
        else
            dialog.setLogo(R.drawable.popicon_email);

        // Inflated with the application context and no parent, then handed to the dialog as its
        // content.
        View content = View.inflate(AppState.appContext, R.layout.segment_email_pdf, null);
        content.findViewById(R.id.email_pdf_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText emailTextView = (EditText) content.findViewById(R.id.email_pdf);
        dialog.setContent(content);
        dialog.show();

        final CheckBox checkBox = (CheckBox) content.findViewById(R.id.checkBox_email_pdf);
        //check if "remember" is checked or not and load it if it's remembered
        SharedPreferences prefs = getActivity().getSharedPreferences("rememberedEmail", Context.MODE_PRIVATE);
        // A null value means nothing was remembered, so the checkbox starts unchecked; any stored
        // value, even an empty one, checks it.
        String rememberedEmail = prefs.getString("email", null);
        if (rememberedEmail != null) {
            emailTextView.setText(rememberedEmail);
            checkBox.setChecked(true);
        } else
            checkBox.setChecked(false);


        View okbtn = content.findViewById(R.id.email_pdf_ok_btn);
        ColorHelper.applyBrandBackground(okbtn, R.drawable.custom_button_lessrounded_green);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailTextView.getText().toString();

                //save or remove the email depending on "remember" checkbox
                SharedPreferences settings = getActivity().getSharedPreferences("rememberedEmail", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // When checked, the current text overwrites the stored address, even if it is
                // empty. When unchecked, clear() removes every key in the "rememberedEmail" file,
                // not just "email". commit() writes synchronously.
                if (checkBox.isChecked()) {
                    editor.putString("email", email);
                    editor.commit(); // Commit the edits!
                } else {
                    editor.clear();
                    editor.commit();
                }


                // For an empty address the dialog stays open and no request is sent, but the
                // preference has already been updated above.
                if (!email.equals("")) {
                    //extract the email body text and show a toast with it
                    String emailBody = CommonUtils.getBrandSetting("email_success_body");
                    // An empty brand setting falls back to the built-in confirmation text.
                    if (emailBody.isEmpty())
                        emailBody = "Email request has been sent to the server";
                    CommonUtils.showShortToast(emailBody);
                    // The toast and the dismissal happen before the request goes out, so the user
                    // sees them whatever the server answers. Both listeners only log.
                    dialog.dismiss();
                    //send a request for the emails
                    try {
                        // POSTs the address and the API key as parameters. A JSONException thrown
                        // while the call is built is printed, and nothing is sent.
                        RestCall.post().setUrl(ApiEndpoints.emailAllProjectsUrl).addParam("email", email)
                                .addParam("apikey", AppState.apiKey).setResponseListener(new RestCall.RestResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                Log.d("ProjectFolderFragment", "Message Post Successful!");
                            }
                        }).setErrorListener(new RestCall.RestErrorListener() {
                            @Override
                            public void onErrorResponse(Exception error, String jsonString) {
                                Log.d("ProjectFolderFragment", "Message cannot sent!");
                            }
                        }).send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void setupEmailAllButton(View rootView) {
        // The option decides whether the whole email-all layout is shown with a click handler or
        // removed with GONE.
        if (CommonUtils.isOptionEnabled("option_ipad_allprojectsemail")) {
            rootView.findViewById(R.id.layout_project_emailall).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button_project_emailall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmailDialog();
                }
            });
        } else
            rootView.findViewById(R.id.layout_project_emailall).setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_projectfolder, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.listview_projectlist_projects);
        // The adapter calls refresh() in its constructor, before getCount() is read below.
        ProjectFolderAdapter adapter = new ProjectFolderAdapter(getActivity());
        listView.setAdapter(adapter);
        // With no folders outside tab-bar mode, this fragment is replaced by the list for folder
        // id 0 with "direct" set to 1. The transaction is not added to the back stack, so Back
        // does not return to the empty folder list.
        if (adapter.getCount() == 0 && !CommonUtils.usesTabBarMode()) {
            Fragment fragment = ProjectListFragment.create(level);
            Bundle bundle = new Bundle();
            bundle.putInt("projectfolder", 0);
            bundle.putInt("direct", 1);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, fragment).commit();
        }
        // With exactly one folder, the tabbardirect option and no tab-bar mode, the view skips
        // straight to that folder's projects, also without a back-stack entry. This case and the
        // zero-folder case cannot both apply.
        if (adapter.getCount() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect") && !CommonUtils.usesTabBarMode()) {
            CDProjectFolder pf = (CDProjectFolder) adapter.getItem(0);
            Fragment fragment = ProjectListFragment.create(level);
            Bundle bundle = new Bundle();
            bundle.putInt("projectfolder", pf.getId().intValue());
            bundle.putString("name", pf.getName());
            bundle.putInt("direct", 1);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, fragment).commit();
        }
        // Still runs after a replace above, because commit() is asynchronous and this view is
        // returned either way.
        setupEmailAllButton(rootView);
        return rootView;
    }

    /**
     * The title is the name of the ipad_module_project module, or "" when none exists. The event
     * id used is AppState.eventId when linkedInstanceId is 0, and linkedInstanceId otherwise.
     */
    @Override
    protected String setTitle() {
        // limit(1) keeps unique() from throwing when several modules match.
        Module pm = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId))
                .where(CDModuleDao.Properties.SettingName.eq("ipad_module_project"))
                .limit(1).unique();
        return pm == null ? "" : pm.getModuleName();
    }

    /**
     * Adapter over the visible CDProjectFolder rows. Each row shows a name and an optional
     * description, and a tap opens the folder or asks for its password.
     */
    private class ProjectFolderAdapter extends BaseListAdapter<CDProjectFolder> {

        public ProjectFolderAdapter(Activity activity) {
            super(activity);
            refresh();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.segment_projectadapter;
        }

        @Override
        protected long idOf(final CDProjectFolder item) {
            // Unboxes the folder's Long id as the stable row id.
            return item.getId();
        }

        @Override
        protected ViewHolder createViewHolder(View view, int position) {
            ProjectFolderViewHolder viewHolder = new ProjectFolderViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.infoView = view.findViewById(R.id.imgInfo);
            viewHolder.descView = (TextView) view.findViewById(R.id.desc);
            return viewHolder;
        }

        /**
         * Selects folders by GroupId (0, groupId or groupIds), CategoryId (0 or
         * userId), Hidden 0 and the current event id, ordered by SortOrder.
         */
        @Override
        protected List<CDProjectFolder> loadItems(List<CDProjectFolder> input) {
            QueryBuilder<CDProjectFolder> query = DaoHolder.daoSession.getCDProjectFolderDao().queryBuilder();
            // Matches what the code does: GroupId is 0, AppState.groupId or any of
            // AppState.groupIds; PrivateId is 0 or AppState.userId; Hidden is 0; the event id
            // matches; rows are sorted by DisplayOrder. The empty WhereCondition array fills
            // or()'s varargs, so that or() has just two alternatives. For example, with userId 7,
            // folders with PrivateId 0 or 7 pass, and one with PrivateId 9 is dropped.
            return query.where(
                    query.or(
                            CDProjectFolderDao.Properties.GroupId.eq(0),
                            CDProjectFolderDao.Properties.GroupId.eq(AppState.groupId),
                            new WhereCondition[]{CDProjectFolderDao.Properties.GroupId.in(AppState.groupIds)}
                    ),
                    new WhereCondition[]{
                            query.or(
                                    CDProjectFolderDao.Properties.PrivateId.eq(0),
                                    CDProjectFolderDao.Properties.PrivateId.eq(AppState.userId),
                                    new WhereCondition[0]
                            ),
                            CDProjectFolderDao.Properties.Hidden.eq(0),
                            CDProjectFolderDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)
                    }
            ).orderAsc(CDProjectFolderDao.Properties.DisplayOrder).list();
        }

        @Override
        protected void bindView(List<CDProjectFolder> items, int position, View view, final CDProjectFolder item, ViewHolder viewHolder) {
            final ProjectFolderViewHolder holder = (ProjectFolderViewHolder) viewHolder;

            holder.nameView.setText(item.getName());
            // The description view is made visible only for a non-empty description.
            if (!item.getDescription().isEmpty()){
                holder.descView.setText(item.getDescription());
                holder.descView.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty hint opens the folder directly. A null or non-empty hint goes
                    // through PasswordActivity, since "".equals(null) is false.
                    if ("".equals(item.getPasswordHint())) {
                        // In tab-bar mode the hosting activity must be a TabFragmentActivity, or
                        // this cast throws.
                        if (CommonUtils.usesTabBarMode()) {
                            Fragment fragment = ProjectListFragment.create(level);
                            Bundle bundle = new Bundle();
                            bundle.putInt("projectfolder", item.getId().intValue());
                            bundle.putString("name", item.getName());
                            fragment.setArguments(bundle);
                            ((TabFragmentActivity) ProjectFolderFragment.this.getActivity()).replaceCurrentFragment(fragment);

                        } else {
                            Fragment fragment = ProjectListFragment.create(level);
                            Bundle bundle = new Bundle();
                            bundle.putInt("projectfolder", item.getId().intValue());
                            bundle.putString("name", item.getName());
                            fragment.setArguments(bundle);
                            // Otherwise the list replaces this fragment in layout_main_new with a
                            // back-stack entry, so Back returns to the folders.
                            FragmentTransaction transaction = ProjectFolderFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.addToBackStack(null);
                            transaction.replace(R.id.layout_main_new, fragment).commit();
                        }
                    } else {
                        // unique() returns null when no activated ipad_module_project module
                        // exists for the event, and its name is read below without a check, so
                        // such a module must exist here.
                        Module pm = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId),
                                new WhereCondition[]{CDModuleDao.Properties.Activated.eq(1), CDModuleDao.Properties.SettingName.eq("ipad_module_project")}).unique();
                        // projectFolderOrList 1 marks a folder.
                        // ProjectFolderFragmentActivity.onActivityResult reads it with "id" and
                        // opens that folder's list when the result code is 31631.
                        Intent intent = new Intent();
                        intent.putExtra("password", item.getPasswordHint());
                        intent.putExtra("class", RoomActivity.class.getName());
                        intent.putExtra("settingName", "ipad_module_project");
                        intent.putExtra("projectFolderOrList", 1);
                        intent.putExtra("moduleName", pm.getModuleName());
                        intent.putExtra("id", item.getId().intValue());
                        intent.setClass(AppState.appContext, PasswordActivity.class);
                        // Started from the fragment with request code 31630; the hosting activity
                        // branches only on the result code.
                        ProjectFolderFragment.this.startActivityForResult(intent, 31630);
                    }
                }
            });
        }

        private class ProjectFolderViewHolder extends ViewHolder {
            public TextView nameView;
            public View infoView;
            public TextView descView;
        }
    }
}
