/*
 * Shows the fragment_blank layout and leaves initView empty, so this page has no behaviour of its
 * own.
 */
package com.brameria.supercommunity.ui.fragment;

import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseFragment;

public class ProducesFragment extends BaseFragment {


    @Override
    public int setContentView() {
        return R.layout.fragment_blank;
    }

    @Override
    public void initView(View view) {

    }


}
