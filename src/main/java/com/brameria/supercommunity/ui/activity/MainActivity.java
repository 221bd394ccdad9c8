/*
 * Builds two tabs in one container: both fragments are added at once and switched by show and
 * hide, so each keeps its state, and the tab labels are recolored to match. upView also publishes
 * the activity through the static instance field, loads chat conversations if the chat client is
 * already logged in, and stores the version answer's text and URL in SpUtil. onResume fetches the
 * shop page on every resume and passes it to the home fragment. Errors from both requests are
 * ignored.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.chat.EMClient;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AboutVersionBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.fragment.HomeFragment;
import com.brameria.supercommunity.ui.fragment.UserFragment;
import com.brameria.supercommunity.utils.SpUtil;

/**
 * The hub after login: the home tab (HomeFragment) and the user tab (UserFragment). Each resume
 * loads the shop page and hands it to the home tab. The version answer is fetched once, for the
 * forced-update dialog's text and download URL; permission answers go on to the tabs that asked.
 */
public class MainActivity extends BaseActivity {
    /**
     * Static handle to the live activity for other code; set in upView and cleared in onDestroy
     * only while it still points at this activity, so a newer activity that replaced it keeps its
     * entry.
     */
    public static MainActivity instance;
    private HomeFragment homeFragment;
    private UserFragment userFragment;
    private TextView tvTabHome, tvTabUser;

    @Override
    protected void upView() {
        instance = this;
        hideTitleBar();
        tvTabHome = findViewById(R.id.tv_tab_home);
        tvTabUser = findViewById(R.id.tv_tab_user);
        homeFragment = new HomeFragment();
        userFragment = new UserFragment();
        // commitNow runs the adds synchronously, so showTab can show and hide both fragments
        // straight after.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, homeFragment)
                .add(R.id.main_container, userFragment)
                .hide(userFragment).commitNow();
        tvTabHome.setOnClickListener(v -> showTab(homeFragment, userFragment));
        tvTabUser.setOnClickListener(v -> showTab(userFragment, homeFragment));
        showTab(homeFragment, userFragment);
        upDataEase();
        apiManager.getVersion(new OnSubscribeListener<AboutVersionBean>() {
            @Override
            public void onSucceedListener(BaseResponse<AboutVersionBean> response) {
                // Both the data and its version object are checked; if either is missing, the
                // stored text and URL keep their previous values.
                if (response.data != null && response.data.getVersion() != null) {
                    SpUtil.getInstance(MainActivity.this).setUpContent(response.data.getVersion().getContent());
                    SpUtil.getInstance(MainActivity.this).setAppUrl(response.data.getVersion().getUrl());
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment receives every result, so each tab must match the request code
        // against its own requests.
        for (Fragment tab : getSupportFragmentManager().getFragments()) {
            tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    private void showTab(Fragment show, Fragment hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(show).hide(hide).commitNow();
        // The selected label turns red and the other dark gray; the tabs are compared by reference
        // against the two fields.
        tvTabHome.setTextColor(show == homeFragment ? Color.RED : Color.DKGRAY);
        tvTabUser.setTextColor(show == userFragment ? Color.RED : Color.DKGRAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        apiManager.getShopPage(new OnSubscribeListener<ShopHomePageBean>() {
            @Override
            public void onSucceedListener(BaseResponse<ShopHomePageBean> response) {
                // A response without data or without a shop page is dropped, and the home tab
                // keeps what it last received.
                if (response.data != null && response.data.getShopPage() != null) {
                    homeFragment.getShopPageResume(response.data);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /** Loads the chat conversations once the chat server has logged in. */
    public void upDataEase() {
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().chatManager().loadAllConversations();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
