/*
 * Lets the user pick a place and returns its name, latitude and longitude to the caller with
 * result code 2222. A Baidu location client finds the device, and each accepted fix is drawn as a
 * marker and centres the map. Each centre is reverse geocoded, and the nearby points fill the main
 * list. Typing in the search box sends keyword suggestion requests whose answers fill a second
 * list, and tapping a row in either list returns it. The views injected in setContentLayout must
 * exist before dealLogicBeforeInitView resizes the map and creates the searches and adapters that
 * initView attaches.
 */
package com.brameria.supercommunity.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.login.adapter.ChooseLocationPoiInfosAdapter;
import com.brameria.supercommunity.login.adapter.ChooseLocationSuggestionInfosAdapter;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: ChooseAddressLaLnActivity
 * @Description: 选择地址（经纬度）
 */
public class ChooseAddressLaLnActivity extends BaseActivity implements
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener,
        OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    /**
     * Container around the map view; its height is set to a third of the screen in
     * dealLogicBeforeInitView.
     */
    @ViewInject(R.id.act_regist_next_chooselocation_bmapView_ll)
    LinearLayout act_regist_next_chooselocation_bmapView_ll;
    @ViewInject(R.id.act_regist_next_chooselocation_bmapView)
    private MapView mMapView;
    @ViewInject(R.id.act_regist_next_chooselocation_xlistview)
    XListView act_regist_next_chooselocation_xlistview;
    @ViewInject(R.id.act_regist_next_chooselocation_serch_xlistview)
    XListView act_regist_next_chooselocation_serch_xlistview;
    @ViewInject(R.id.ev_act_regist_next_chooselocation_title_input)
    AutoCompleteTextView ev_act_regist_next_chooselocation_title_input;
    @ViewInject(R.id.tv_act_regist_next_chooselocation_title_serch)
    TextView tv_act_regist_next_chooselocation_title_serch;
    @ViewInject(R.id.iv_act_regist_next_chooselocation_title_input_clear)
    ImageView iv_act_regist_next_chooselocation_title_input_clear;
    @ViewInject(R.id.iv_choose_location_ic_location_point)
    ImageView iv_choose_location_ic_location_point;
    private BaiduMap mBaiduMap;
    // 定位相关
    LocationClient mLocClient;
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Receives every fix from the location client; onDestroy unregisters it and then sets it to
     * null.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * 最近一次定位得到的位置，点击定位按钮时使用。
     */
    BDLocation location_ok;
    GeoCoder mSearch = null; // 地址转坐标或坐标转地址(用于拖动地图，获取地址位置)
    private SuggestionSearch mSuggestionSearch = null;// 自动提示查询(用于关键字查询，获取地址位置)
    /**
     * Backs the main list with the nearby points from each reverse geocode; each new result
     * replaces the whole list.
     */
    ChooseLocationPoiInfosAdapter poiAdapter;
    /**
     * Backs the search list with keyword suggestions; each suggestion response replaces the whole
     * list.
     */
    ChooseLocationSuggestionInfosAdapter suggAdapter;
    private UiSettings mUiSettings;
    @ViewInject(R.id.act_regist_next_chooselocation_ll)
    LinearLayout act_regist_next_chooselocation_ll;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_regit_next_chooselocation);
        // Injection must follow setContentView, because the @ViewInject ids are looked up in the
        // inflated layout and the fields stay null until then.
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 修改布局参数
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) act_regist_next_chooselocation_bmapView_ll
                .getLayoutParams();
        // Integer arithmetic, so a 1920 px screen gives 1920 * 1 / 3 = 640 px and a 1000 px screen
        // gives 333 px.
        lp.height = getScreenHeight(this) * 1 / 3;
        act_regist_next_chooselocation_bmapView_ll.setLayoutParams(lp);
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);// 隐藏百度地图放大缩小组件
        // 移动View
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        // Zoom 16 is set before any fix arrives; changeMapView later moves only the centre, so
        // this zoom is kept.
        mBaiduMap.setMapStatus(msu);
        mUiSettings = mBaiduMap.getUiSettings();
        // 不允许俯视操作
        mUiSettings.setOverlookingGesturesEnabled(false);
        mMapView.showScaleControl(false);
        // Both searches answer asynchronously through this activity, in onGetSuggestionResult and
        // onGetReverseGeoCodeResult; onDestroy destroys them.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        poiAdapter = new ChooseLocationPoiInfosAdapter(this);
        suggAdapter = new ChooseLocationSuggestionInfosAdapter(this);
    }

    /**
     * Casts the context to Activity, so any other kind of context throws ClassCastException;
     * returns the default display height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void initView() {
        act_regist_next_chooselocation_xlistview.setAdapter(poiAdapter);
        // Pull-to-refresh and load-more are switched off on both lists; their content changes only
        // through the search callbacks.
        act_regist_next_chooselocation_xlistview.setPullLoadEnable(false);
        act_regist_next_chooselocation_xlistview.setStopLoadMore(true);
        act_regist_next_chooselocation_xlistview.setPullRefreshEnable(false);

        act_regist_next_chooselocation_serch_xlistview.setAdapter(suggAdapter);
        act_regist_next_chooselocation_serch_xlistview.setPullLoadEnable(false);
        act_regist_next_chooselocation_serch_xlistview.setStopLoadMore(true);
        act_regist_next_chooselocation_serch_xlistview.setPullRefreshEnable(false);

        // The activity is the listener, and onClickEvent switches on these view ids.
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        iv_choose_location_ic_location_point.setOnClickListener(this);
        ev_act_regist_next_chooselocation_title_input
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                        // The suggestion list is shown as soon as an edit begins, before any
                        // suggestion has arrived.
                        act_regist_next_chooselocation_serch_xlistview
                                .setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text hides the suggestion list, the search label and the clear
                        // button, so clearing the box returns the screen to the map and the nearby
                        // list.
                        if (s.toString().length() == 0) {
                            act_regist_next_chooselocation_serch_xlistview
                                    .setVisibility(View.GONE);
                            tv_act_regist_next_chooselocation_title_serch
                                    .setVisibility(View.GONE);
                            iv_act_regist_next_chooselocation_title_input_clear
                                    .setVisibility(View.GONE);
                        } else {
                            tv_act_regist_next_chooselocation_title_serch
                                    .setVisibility(View.VISIBLE);
                            iv_act_regist_next_chooselocation_title_input_clear
                                    .setVisibility(View.VISIBLE);
                            // A request is sent after every change, with the full current text and
                            // an empty city; responses replace the suggestion list as they arrive.
                            mSuggestionSearch
                                    .requestSuggestion((new SuggestionSearchOption())
                                            .keyword(s.toString()).city(""));
                        }
                    }
                });
        iv_act_regist_next_chooselocation_title_input_clear
                .setOnClickListener(this);
        // 定位初始化
        mBaiduMap.setMyLocationEnabled(true);
        beginLocation();
        act_regist_next_chooselocation_xlistview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        // The tapped position is reduced by one before indexing the adapter data,
                        // so row 1 maps to element 0.
                        PoiInfo p = poiAdapter.getPoiInfos().get(position - 1);
                        // A point without coordinates cannot be returned, so the screen stays open
                        // and shows a toast.
                        if (p.location != null) {
                            Intent data = new Intent();
                            data.putExtra("name", p.name);
                            data.putExtra("latitude", p.location.latitude);
                            data.putExtra("longitude", p.location.longitude);
                            // The caller reads the extras name, latitude and longitude under
                            // result code 2222, and both lists use the same code.
                            setResult(2222, data);
                            finish();
                        } else {
                            showToast("暂无地址信息");
                        }
                    }
                });
        act_regist_next_chooselocation_serch_xlistview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        // The same one-row offset as the main list.
                        SuggestionResult.SuggestionInfo p = suggAdapter
                                .getInfos().get(position - 1);
                        if (p.pt != null) {
                            Intent data = new Intent();
                            // The suggestion's key text is returned as the place name.
                            data.putExtra("name", p.key);
                            data.putExtra("latitude", p.pt.latitude);
                            data.putExtra("longitude", p.pt.longitude);
                            setResult(2222, data);
                            finish();
                        } else {
                            showToast("暂无地址信息");
                        }
                    }
                });
    }

    /**
     * 函数名称 : beginLocation
     * 功能描述 : 开始定位
     */
    private void beginLocation() {
        // 停止之前的定位客户端，避免重复定位时遗留未停止的客户端
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll coordinates match the Baidu map, so each fix can be placed on it and reverse
        // geocoded without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Request interval in milliseconds; each fix delivered goes to onReceiveLocation, which
        // recentres the map again.
        option.setScanSpan(100);
        mLocClient.setLocOption(option);
        // Locating runs asynchronously, and fixes arrive in MyLocationListenner.onReceiveLocation.
        mLocClient.start();
    }

    @Override
    public void dealLogicAfterInitView() {
        // From here on, each finished map movement reverse geocodes the new centre through
        // onMapStatusChangeFinish.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.iv_act_regist_next_chooselocation_title_input_clear:
                // Setting empty text triggers afterTextChanged, which hides the suggestion list,
                // the search label and the clear button.
                ev_act_regist_next_chooselocation_title_input.setText("");
                break;
            case R.id.iv_choose_location_ic_location_point:
                // Without an accepted fix, locating restarts, and beginLocation first stops any
                // earlier client. With a fix, the map recentres on the last one without a new
                // request.
                if (location_ok == null) {
                    beginLocation();
                    showToast("定位中...");
                } else {
                    changeMapView(location_ok);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The map view must receive the activity's pause and resume so it can pause and resume its
        // own rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters: the listener is unregistered before its reference is cleared,
        // and mMapView is set to null so that onReceiveLocation ignores any fix delivered
        // afterwards.
        mSuggestionSearch.destroy();
        mSearch.destroy();
        mLocClient.unRegisterLocationListener(myListener);
        myListener = null;
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, so location_ok and the lists are not kept when the activity is
        // recreated.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 根据定位获取的坐标，修改地图坐标位置
     *
     * @param location 定位结果
     */
    private void changeMapView(BDLocation location) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // Draws the marker with the fix radius as its accuracy; the marker appears only because
        // initView enabled my-location.
        mBaiduMap.setMyLocationData(locData);
        // 坐标转地址
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        // The result arrives in onGetReverseGeoCodeResult and replaces the nearby list with points
        // around this fix.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        // Animates only the centre to the fix and keeps the current zoom.
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * LocationClient定位监听类。
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Handles each fix from the location client, and only accepted fixes move the map.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || (mMapView == null)) {
                return;
            }
            // 定位失败时不保存结果，点击定位按钮会重新定位
            int type = location.getLocType();
            // Only GPS, network, offline and cached fixes are accepted. Any other type returns
            // early and leaves location_ok unchanged, so the locate button keeps using the last
            // good fix.
            if (type != BDLocation.TypeGpsLocation
                    && type != BDLocation.TypeNetWorkLocation
                    && type != BDLocation.TypeOffLineLocation
                    && type != BDLocation.TypeCacheLocation) {
                return;
            }
            // Kept so that the locate button in onClickEvent can recentre without locating again.
            location_ok = location;
            changeMapView(location);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    // BaiduMap.OnMapStatusChangeListener接口
    @Override
    public void onMapStatusChange(MapStatus arg0) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {
        // Each time a map movement finishes, its target centre is reverse geocoded, so the nearby
        // list follows the visible centre.
        LatLng ptCenter = arg0.target;
        // 响应地图触摸事件
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
    }

    /**
     * BaiduMap.OnMapLoadedCallback接口
     */
    @Override
    public void onMapLoaded() {
    }

    /**
     * 地址监听 OnGetGeoCoderResultListener接口
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    // 首先触发的是地图拖动事件。然后在触发这个事件 OnGetGeoCoderResultListener接口
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result is ignored. A success whose point list is null, and errors other than
        // not-found, change nothing and show no message.
        if (result != null) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR
                    && result.getPoiList() != null) {// 搜索地址成功
                // The list is scrolled to the top before the new points replace the old ones.
                act_regist_next_chooselocation_xlistview.setSelection(0);
                poiAdapter.setPoiInfos(result.getPoiList());
                poiAdapter.notifyDataSetInvalidated();
            } else if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                showToast("没有找到检索结果");
            }
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Only a null list is skipped; an empty list still replaces the suggestions and leaves the
        // search list blank.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        suggAdapter.setInfos(res.getAllSuggestions());
        suggAdapter.notifyDataSetChanged();
        act_regist_next_chooselocation_serch_xlistview.setSelection(0);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            act_regist_next_chooselocation_xlistview.setSelection(0);
            poiAdapter.setPoiInfos(result.getAllPoi());
            poiAdapter.notifyDataSetInvalidated();
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
        }
    }
}
