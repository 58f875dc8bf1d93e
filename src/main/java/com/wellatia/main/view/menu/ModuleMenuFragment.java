/*
 * Builds the module menu from the local greenDAO module table through ModuleAdapter, re-read on
 * every resume, with a Support row added as a ListView footer. A tap is routed by position: the
 * footer opens SupportActivity, and any other row goes to openModule. openModule either runs one
 * of three LogoutUtil commands or opens the module from ModuleRegistry, inside the current tab
 * when the host is TabFragmentActivity and as its own activity otherwise. Only modules that
 * ModuleRegistry knows are listed, and bindView relies on that for the icon lookup.
 */
package com.wellatia.main.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.config.ModuleRegistry;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.LogoutUtil;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * ModuleMenuFragment.
 * Description: The module menu (sliding menu, or the MORE tab in tab bar mode). Lists the
 * event's activated modules in display order; a tap opens the module's screen from
 * ModuleRegistry, or runs the homepage, refresh or logout command. A last row opens Support.
 */
public class ModuleMenuFragment extends Fragment {
    /**
     * Created in onCreateView and read by onResume and the click listener, so it exists only once
     * the view has been made.
     */
    private ModuleAdapter adapter;

    public static ModuleMenuFragment newInstance() {
        Bundle args = new Bundle();
        ModuleMenuFragment fragment = new ModuleMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_module_menu, container, false);

        ListView list = (ListView) rootView.findViewById(R.id.list_module_menu);
        adapter = new ModuleAdapter(getActivity());
        // The app's own support screen closes the list, after the event's modules.
        View support = inflater.inflate(R.layout.segment_module_menu_item, list, false);
        ((ImageView) support.findViewById(R.id.image_module_menu_icon)).setImageDrawable(ColorHelper.getTintedDrawable(R.drawable.popicon_email));
        ((TextView) support.findViewById(R.id.text_module_menu_name)).setText(R.string.support_title);
        // Added before setAdapter, which older Android versions require for footer views.
        list.addFooterView(support);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer follows the adapter's rows, so its position equals the count: with
                // five modules, positions 0 to 4 are modules and 5 is Support.
                if (position == adapter.getCount()) {
                    startActivity(new Intent(getActivity(), SupportActivity.class));
                } else {
                    openModule((Module) adapter.getItem(position));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Modules may change with a download, so the list is re-read each time it shows.
        adapter.refresh();
        // Follows refresh so the ListView redraws with the modules just read.
        adapter.notifyDataSetChanged();
    }

    private void openModule(Module module) {
        String settingName = module.getSettingName();
        // Same commands as the tab bar's homepage, refresh and logout tabs.
        if ("ipad_module_homepage".equals(settingName)) {
            LogoutUtil.clearSessionData(getActivity());
        } else if ("ipad_module_refresh".equals(settingName)) {
            LogoutUtil.restoreApiKey(getActivity());
        } else if ("ipad_module_logout".equals(settingName)) {
            LogoutUtil.showLogoutConfirmation(getActivity());
        } else {
            ModuleRegistry.ModuleInfo info = ModuleRegistry.modules.get(settingName);
            if (getActivity() instanceof TabFragmentActivity) {
                // As the MORE tab, the module opens inside the tab, as the first tabs' modules do.
                TabFragmentActivity tabs = (TabFragmentActivity) getActivity();
                // The tab title is the module name in upper case, and the icon is the registry's
                // tab icon name.
                tabs.replaceCurrentFragment(tabs.createFragment(settingName, module.getModuleName().toUpperCase(),
                        info.tabIconName, -1, -1));
            } else if (info != null && info.activityClass != null) {
                // The module screens take their page title from the "title"/"name" extras.
                Intent intent = new Intent(getActivity(), info.activityClass);
                intent.putExtra("title", module.getModuleName());
                intent.putExtra("name", module.getModuleName());
                startActivity(intent);
            }
        }
    }

    private static class ModuleViewHolder extends BaseListAdapter.ViewHolder {
        ImageView icon;
        TextView name;
    }

    private class ModuleAdapter extends BaseListAdapter<Module> {

        public ModuleAdapter(Activity activity) {
            super(activity);
            refresh();
        }

        @Override
        protected long idOf(Module item) {
            return item.getId();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.segment_module_menu_item;
        }

        @Override
        protected ViewHolder createViewHolder(View row, int position) {
            ModuleViewHolder holder = new ModuleViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.image_module_menu_icon);
            holder.name = (TextView) row.findViewById(R.id.text_module_menu_name);
            return holder;
        }

        @Override
        protected List<Module> loadItems(List<Module> current) {
            // Activated modules of the event (the linked instance when one is set), in display
            // order; modules ModuleRegistry does not know are left out.
            List<Module> modules = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                    .where(CDModuleDao.Properties.InstanceId.eq((AppState.linkedInstanceId == 0) ? AppState.eventId : AppState.linkedInstanceId),
                            new WhereCondition[]{CDModuleDao.Properties.Activated.eq(1)})
                    .orderAsc(new Property[]{CDModuleDao.Properties.DisplayOrder}).list();

            List<Module> result = new ArrayList<>();
            // As the tab bar's MORE tab (which has a "name"), the rest: the first four modules
            // besides check-in are its tabs (TabFragmentActivity.loadTabs).
            int tabs = getArguments().containsKey("name") ? 4 : 0;
            // For example, as the MORE tab with modules in the order A, check-in, B, C, D, E: A,
            // B, C and D use up the four tab slots and are skipped, while check-in and E are
            // listed if the registry knows them. Without "name", every known module is listed.
            for (Module module : modules) {
                // Check-in never takes a tab slot, and a skipped module uses up a slot even if the
                // registry does not know it.
                if (tabs > 0 && !"ipad_module_checkin".equals(module.getSettingName())) {
                    tabs--;
                } else if (module.getSettingName() != null && ModuleRegistry.modules.containsKey(module.getSettingName())) {
                    result.add(module);
                }
            }
            return result;
        }

        @Override
        protected void bindView(List<Module> items, int position, View row, Module item, ViewHolder holder) {
            ModuleViewHolder vh = (ModuleViewHolder) holder;
            // The registry lookup always finds an entry, because loadItems kept only modules it
            // contains.
            vh.icon.setImageDrawable(ColorHelper.getTintedDrawable(ModuleRegistry.modules.get(item.getSettingName()).iconRes));
            vh.name.setText(item.getModuleName());
        }
    }
}
