package com.wellatia.main.ui;

import android.support.v4.app.Fragment;

import com.wellatia.main.view.main.TabFragmentActivity;

/**
 * Fragment base that pushes its title to the host activity on every resume and sets the back
 * button's visibility to match.
 */
public abstract class TitledFragment extends Fragment {

    protected abstract String setTitle();

    public String getTitle(){
        return  setTitle() == null ? "" : setTitle();
    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(setTitle());
        // Inside TabFragmentActivity the back button shows only when its stack is non-empty; any
        // other BaseActivity always shows it.
        if(getActivity() instanceof TabFragmentActivity){
            if(((TabFragmentActivity)getActivity()).getStackSize() == 0)
                ((BaseActivity) getActivity()).hideBackButton(true);
            else
                ((BaseActivity) getActivity()).hideBackButton(false);

        } else if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).hideBackButton(false);
        }
    }
}
