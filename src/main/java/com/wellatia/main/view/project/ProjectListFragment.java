/*
 * Lists the visible projects of one folder, taken from the "projectfolder" argument, and titles
 * the page with the folder's name. If no such folder exists, the project module's name is used
 * instead. Outside tab-bar mode, a folder with exactly one project is replaced at once by that
 * project's ProjectContentFragment. A tap opens a project's content directly when its password is
 * empty, or otherwise goes through PasswordActivity, whose result ProjectFolderFragmentActivity
 * handles.
 */
package com.wellatia.main.view.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProject;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDProjectFolder;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Fragment listing the projects of a project folder
 */

public class ProjectListFragment extends TitledFragment {
    /**
     * Passed on to each ProjectContentFragment.create call; nothing here assigns it, so it stays
     * 0.
     */
    private int level;
    private CDProjectFolder folder;

    /**
     * Returns a fragment with no arguments; callers set "projectfolder" on it, and level is not
     * stored.
     */
    public static ProjectListFragment create(int level) {
        ProjectListFragment f = new ProjectListFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_projectlist, container, false);
        // Defaults to 0 when absent. ProjectFolderFragment passes 0 explicitly when there are no
        // folders.
        int projectfolder = getArguments().getInt("projectfolder", 0);
        // null when no folder has this id, for example for id 0, which makes setTitle fall back to
        // the module name.
        folder = DaoHolder.daoSession.getCDProjectFolderDao().queryBuilder().where(CDProjectFolderDao.Properties.Id.eq(projectfolder)).unique();
        ListView listView = (ListView) rootView.findViewById(R.id.listview_projectlist_projects);
        ProjectListAdapter adapter = new ProjectListAdapter(getActivity(), projectfolder);
        listView.setAdapter(adapter);
        // With exactly one project outside tab-bar mode, this fragment is replaced by its content
        // without a back-stack entry, so Back skips this one-item list.
        if (!CommonUtils.usesTabBarMode() && adapter.getCount() == 1) {
            CDProject project = (CDProject) adapter.getItem(0);

            Fragment fragment = ProjectContentFragment.create(level);
            Bundle bundle = new Bundle();
            bundle.putInt("projectid", project.getId().intValue());
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, fragment).commit();
        }
        return rootView;
    }

    @Override
    protected String setTitle() {
        if (folder != null) {
            return folder.getName();
        } else {
            Module pm = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId))
                    .where(CDModuleDao.Properties.SettingName.eq("ipad_module_project"))
                    .limit(1).unique();
            // Without a matching module the title is an empty string.
            return pm == null ? "" : pm.getModuleName();
        }
    }

    private class ProjectListAdapter extends BaseListAdapter<CDProject> {
        private int folderId;

        public ProjectListAdapter(Activity activity, int fid) {
            super(activity);
            this.folderId = fid;
            // folderId is assigned before refresh() so that any item load it triggers filters on
            // this folder.
            refresh();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.segment_projectadapter;
        }

        @Override
        protected long idOf(final CDProject item) {
            return item.getId();
        }

        @Override
        protected ViewHolder createViewHolder(View view, int position) {
            ProjectListViewHolder viewHolder = new ProjectListViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.infoView = view.findViewById(R.id.imgInfo);
            viewHolder.descView = (TextView) view.findViewById(R.id.desc);
            return viewHolder;
        }

        @Override
        protected List<CDProject> loadItems(List<CDProject> input) {
            // Selects projects by FolderId, Hidden 0 and the current event id, ordered by
            // SortOrder. The event id is eventId when linkedInstanceId is 0, and linkedInstanceId otherwise.
            QueryBuilder<CDProject> builder = DaoHolder.daoSession.getCDProjectDao().queryBuilder();
            // Matches what the code does: rows whose ParentId equals folderId, with Hidden 0 and
            // the current event id, sorted by DisplayOrder. For example, folderId 12 with
            // linkedInstanceId 0 and eventId 5 selects ParentId 12, Hidden 0 and InstanceId 5.
            return builder.where(
                    CDProjectDao.Properties.ParentId.eq(folderId),
                    new WhereCondition[]{
                            CDProjectDao.Properties.Hidden.eq(0),
                            CDProjectDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)
                    }
            ).orderAsc(CDProjectDao.Properties.DisplayOrder).list();
        }

        @Override
        protected void bindView(List<CDProject> items, int position, View view, final CDProject item, ViewHolder viewHolder) {
            ProjectListViewHolder holder = (ProjectListViewHolder) viewHolder;
            holder.nameView.setText(item.getName());
            // The description view is made visible only for a non-empty description.
            if (!item.getDescription().isEmpty()){
                holder.descView.setText(item.getDescription());
                holder.descView.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty password opens the content directly; a null or non-empty
                    // password goes through PasswordActivity.
                    if ("".equals(item.getPassword())) {
                        // In tab-bar mode the host must be a TabFragmentActivity, or the cast
                        // below throws.
                        if (CommonUtils.usesTabBarMode()) {
                            Fragment fragment = ProjectContentFragment.create(level);
                            Bundle bundle = new Bundle();
                            bundle.putInt("projectid", item.getId().intValue());
                            bundle.putString("name", item.getName());
                            fragment.setArguments(bundle);
                            ((TabFragmentActivity) ProjectListFragment.this.getActivity()).replaceCurrentFragment(fragment);

                        } else {
                            Fragment fragment = ProjectContentFragment.create(level);
                            Bundle bundle = new Bundle();
                            bundle.putInt("projectid", item.getId().intValue());
                            bundle.putString("name", item.getName());
                            fragment.setArguments(bundle);
                            // Adding to the back stack lets Back return from the content to this
                            // list.
                            FragmentTransaction transaction = ProjectListFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.addToBackStack(null);
                            transaction.replace(R.id.layout_main_new, fragment).commit();
                        }
                    } else {
                        // unique() returns null without an activated ipad_module_project module,
                        // and its name is read below, so that module is required here.
                        Module pm = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId),
                                new WhereCondition[]{CDModuleDao.Properties.Activated.eq(1), CDModuleDao.Properties.SettingName.eq("ipad_module_project")}).unique();
                        Intent intent = new Intent();
                        intent.putExtra("password", item.getPassword());
                        intent.putExtra("class", RoomActivity.class.getName());
                        // 2 marks a project, so ProjectFolderFragmentActivity opens
                        // ProjectContentFragment for this id when the result code is 31631.
                        intent.putExtra("projectFolderOrList", 2);
                        intent.putExtra("settingName", "ipad_module_project");
                        intent.putExtra("moduleName", pm.getModuleName());
                        intent.putExtra("id", item.getId().intValue());
                        intent.setClass(AppState.appContext, PasswordActivity.class);
                        // Request code 31630 matches the folder fragment; the handling activity
                        // branches only on the result code.
                        ProjectListFragment.this.startActivityForResult(intent, 31630);
                    }
                }
            });

        }

        private class ProjectListViewHolder extends ViewHolder {
            public TextView nameView;
            public View infoView;
            public TextView descView;
        }
    }

}
