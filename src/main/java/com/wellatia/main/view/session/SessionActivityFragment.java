/*
 * Opens a sub-event instance as a tabbed screen. init saves the current AppState group settings,
 * checks that the instance exists locally and asks the server to select it. Only on success does
 * it switch AppState.eventId, mark inSubEvent and let the base class build tabs, which come from
 * loadTabs. loadTabs turns the instance's activated modules into at most five tabs, ending with a
 * menu tab when there are more. Pressing back on a tab with nothing stacked, or selecting a
 * homepage, refresh or logout tab, selects the parent instance on the server and restores the
 * saved state before finishing.
 */
package com.wellatia.main.view.session;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.wellatia.main.CDInstance;
import com.wellatia.main.CDInstanceDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.config.ModuleRegistry;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.SlidingTabLayout;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.main.view.menu.ModuleMenuFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;
import org.json.JSONException;

public class SessionActivityFragment extends TabFragmentActivity {

  /**
   * Read from the "instanceid" long extra and narrowed to int.
   */
  private int         instanceId;
  /**
   * Group state held before entering, restored on failure or when returning to the parent.
   */
  private int         savedGroupId;
  private List<Integer> savedGroupIds;
  /**
   * Instance selected again on the server when leaving; 0 when the intent has no
   * "parentinstanceid" extra.
   */
  private int         parentInstanceId          = 0;

  private Map<String, ModuleRegistry.ModuleInfo> moduleConfigs;

  @Override
  protected void loadTabs() {
    // The instance id chosen here follows the same rule as the check-in title: linkedInstanceId when
    // nonzero, else eventId.
    List<Module> moduleList =
        DaoHolder.daoSession.getCDModuleDao().queryBuilder()
            .where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ?
                AppState.eventId : AppState.linkedInstanceId),
                CDModuleDao.Properties.Activated.eq(1))
            .orderAsc(new Property[]{CDModuleDao.Properties.DisplayOrder}).list();


    // iloop counts modules other than the check-in module and caps the loop at five. A module
    // without a registry entry still counts toward the cap, although it adds no tab.
    int iloop = 0;

    for (int i = 0; i < moduleList.size() && iloop < 5; i++) {
      Module item = moduleList.get(i);

      if ("ipad_module_checkin".equals(item.getSettingName())) {
        continue;
      }

      ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.modules.get(item.getSettingName());

      if (moduleInfo != null) {
        String tabTitle = item.getModuleName().toUpperCase();

        fragments.add(createFragment(item.getSettingName(), tabTitle, moduleInfo.tabIconName, -1, -1));
      }
      iloop++;
    }

    // The size check counts every activated module, including check-in. For example, eight modules
    // whose first five counted entries are registered give five tabs; the last is then replaced,
    // leaving four module tabs plus MORE.
    if (moduleList.size() > 5) {
      fragments.remove(fragments.get(fragments.size() - 1));

      Fragment fragment = ModuleMenuFragment.newInstance();

      Bundle bundle = new Bundle();
      bundle.putString("name", "MORE");
      bundle.putInt("icon", R.drawable.icon_hamburgertop_invert);
      fragment.setArguments(bundle);
      fragments.add(fragment);
    }
  }

  @Override
  protected void setupPageListener() {
    ((SlidingTabLayout)findViewById(R.id.tabs)).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int i, float v, int i2) {

      }

      @Override
      public void onPageSelected(int pageNum) {

        // Matched by simple class name, so the title bar is hidden only for
        // PersonnelDetailFragment pages.
        if (tabAdapter.getItem(pageNum).getClass().getSimpleName().equals("PersonnelDetailFragment")) {
          hideTitle();
        } else {
          showTitle();
        }

        String pageTitle = tabAdapter.getTabTitle(pageNum);
        if (pageTitle != null) {
          setTitle(tabAdapter.getTabTitle(pageNum));
        }

        // Selecting a homepage, refresh or logout tab acts like pressing back, which leaves the
        // sub-event when nothing is stacked on that tab.
        String settingName = fragments.get(pageNum).getArguments().getString("settingname");
        if (settingName != null &&
            (settingName.equals("ipad_module_homepage")
            || settingName.equals("ipad_module_refresh")
            || settingName.equals("ipad_module_logout"))) {
          onBackPressed();
        }
        // Requests a new layout and redraw of the pager after the title bar may have been hidden
        // or shown.
        viewPager.requestLayout();
        viewPager.invalidate();
      }

      @Override
      public void onPageScrollStateChanged(int i) {}
    });
  }

  /**
   * The current groupId and groupIds are kept so that leaving can restore them. The
   * instance must exist in the local store; otherwise a toast is shown and the user goes back.
   */
  @Override
  protected void init(final Bundle savedInstanceState) {

    instanceId = (int) getIntent().getLongExtra("instanceid", 0);
    parentInstanceId = getIntent().getIntExtra("parentinstanceid", 0);

    moduleConfigs = ModuleRegistry.modules;

    savedGroupId = AppState.groupId;
    savedGroupIds = AppState.groupIds;

    CDInstance instance =
        DaoHolder.daoSession.getCDInstanceDao().queryBuilder()
            .where(CDInstanceDao.Properties.InstanceId.eq(instanceId))
            .unique();

    if (instance != null) {
      AppState.groupId = instance.getGroupId();
      // The instance's groups string is parsed into the group id list used while inside the
      // sub-event.
      AppState.groupIds = CommonUtils.parseIntList(instance.getGroups());

      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      if (getSupportActionBar() != null) {
        setupActionBar();
      }

      try {
        RestCall.post()
            .setUrl(ApiEndpoints.SELECT_INSTANCE)
            .asObject()
            .addParam("apikey", AppState.apiKey)
            .addParam("instanceid", instanceId)
            .setResponseListener(new RestCall.RestResponseListener() {
              @Override
              public void onResponse(final Object response) {

                // eventId switches, and super.init builds the tabs, only after the server accepts
                // the instance. On any failure inSubEvent goes to 0 and the activity closes.
                AppState.eventId = String.valueOf(instanceId);
                AppState.inSubEvent = 1;
                SessionActivityFragment.super.init(savedInstanceState);
              }
            })
            .setErrorListener(new RestCall.RestErrorListener() {
              @Override
              public void onErrorResponse(final Exception error, final String errorBody) {
                Log.e("MenuFragment", "An Error has occurred");
                error.printStackTrace();

                // Restores the group state saved before the instance's own groups replaced it.
                AppState.groupId = savedGroupId;
                AppState.groupIds = savedGroupIds;
                AppState.inSubEvent = 0;
                finish();
              }
            })
            .send();

      } catch (JSONException e) {
        e.printStackTrace();
        AppState.groupId = savedGroupId;
        AppState.groupIds = savedGroupIds;
        AppState.inSubEvent = 0;
        finish();
      }
    } else {
      CommonUtils.showShortToast("You are not activated for this instance");
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // A tab is at its root when stackedFragments has no entry for it or its stack is empty. Only
    // then does back leave the sub-event; otherwise the base class pops the stack.
    int currentTab = viewPager.getCurrentItem();

      if (stackedFragments.indexOfKey(currentTab) < 0
          || stackedFragments.get(currentTab).size() <= 0) {
        // Asks the server to select parentInstanceId. The activity finishes only on success; on an
        // error it stays open after showing the REST error.
        try {
          RestCall.post()
              .setUrl(ApiEndpoints.SELECT_INSTANCE)
              .asObject()
              .addParam("apikey", AppState.apiKey)
              .addParam("instanceid", parentInstanceId)
              .setResponseListener(new RestCall.RestResponseListener() {
                @Override
                public void onResponse(final Object response) {
                  // Tabs and stacks are cleared and the adapter notified before finishing. eventId
                  // then returns to the parent, and the group state to the values saved in init.
                  stackedFragments.clear();
                  fragments.clear();
                  tabAdapter.notifyDataSetChanged();
                  AppState.eventId = String.valueOf(parentInstanceId);
                  AppState.groupId = savedGroupId;
                  AppState.groupIds = savedGroupIds;
                  AppState.inSubEvent = 0;
                  finish();
                }
              })
              .setErrorListener(new RestCall.RestErrorListener() {
                @Override
                public void onErrorResponse(final Exception error, final String errorBody) {
                  CommonUtils.showRestError();
                  error.printStackTrace();
                }
              })
              .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
      } else {
        super.onBackPressed();
      }
  }

  @Override
  public View onCreateView(View parent, String name, final Context context, final AttributeSet
      attrs) {
    return super.onCreateView(parent, name, context, attrs);
  }

}
