/*
 * Lets the user pick a store from a list and a map, then reports the choice. initData either
 * starts a location fix or, when location permission is absent or refused, asks for the list
 * without a position. Both paths end in getStroeList, which sends parameters through the
 * presenter, whose result comes back to doShowStoreList to fill the list and add map markers.
 * Tapping a row posts a SelectStoreEvent on the default EventBus and finishes the host activity.
 * The embedded MapView has the fragment's lifecycle calls forwarded to it, and its camera follows
 * the user's position until the map is first touched.
 */
package com.obvinia.eweishop.module.bizstore;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.StoreBean;
import com.obvinia.eweishop.event.SelectStoreEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PermissionHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.location.LocationUtils;
import com.obvinia.eweishop.utils.location.OnLocListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StoreSelectFragment extends BaseFragment<IStoreContract.Presenter> implements IStoreContract.View {

    @BindView(R.id.rv_storeselect)
    RecyclerView rvStore;

    public static final String STORE_ID = "store_id";
    /**
     * Id of the store to mark as selected, read from the arguments in initView; null or empty
     * marks none.
     */
    private String storeId; //选中的商店

    /**
     * Created on the first startLocation call and reused afterwards; released in onDestroy.
     */
    private LocationUtils mLocUtils;
    private BaseQuickAdapter<StoreBean.ListBean, BaseViewHolder> mStoreAdapter;

    /**
     * Assigned in onViewCreated and used by doShowStoreList to add one marker per store.
     */
    private AMap aMap;
    private MapView mMapView;
    /**
     * Starts true so the camera tracks location updates; the first touch on the map sets it false,
     * leaving the camera where the user moved it.
     */
    private boolean followMove = true;//定位图标移动


    /**
     * The id travels in the arguments bundle under STORE_ID, so it is still there when Android
     * recreates the fragment.
     */
    public static StoreSelectFragment newInstance(String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString(STORE_ID, storeId);
        StoreSelectFragment fragment = new StoreSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_stroe_select;
    }

    @Override
    protected void initView(View view) {
        storeId = getArguments().getString(STORE_ID);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_grey));
        rvStore.addItemDecoration(divider);
        mStoreAdapter = new BaseQuickAdapter<StoreBean.ListBean, BaseViewHolder>(R.layout.item_store_select) {
            @Override
            protected void convert(BaseViewHolder helper, final StoreBean.ListBean item) {
                float distance = item.getDistance();
                helper.setText(R.id.tv_store_name, item.getName())
                        .setText(R.id.tv_store_detail
                                , String.format("地址：%s%s%s",
                                        item.getCity(), item.getArea(), item.getAddress()));
                TextView tvDistance = helper.getView(R.id.tv_store_distance);
                // Distances above zero are shown to two decimal places, e.g. 1.234 becomes
                // "1.23km"; zero or a negative value hides the label.
                if (distance > 0f) {
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(String.format(Locale.CHINA, "%.2fkm", distance));
                } else {
                    tvDistance.setVisibility(View.GONE);
                }

                // The check mark follows the item's selected flag, which doShowStoreList sets
                // before the list reaches the adapter.
                helper.getView(R.id.iv_store_selected).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                // Tapping the phone icon asks for confirmation first; only the positive button
                // opens the dialer with the store's contact number.
                helper.getView(R.id.iv_store).setOnClickListener(v -> {
                    final String contact_mobile = item.getContact_mobile();
                    PromptManager.showPromptDialog(mContext, "确定拨打电话:" + contact_mobile + "吗?",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        PhoneUtils.dial(contact_mobile);
                                    }
                                }
                            });
                });
            }
        };
        rvStore.setAdapter(mStoreAdapter);
        // A row tap forwards the store's id, name, address parts and distance, then closes the
        // host activity; the event is posted non-sticky, so only subscribers registered at that
        // moment receive it.
        mStoreAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            StoreBean.ListBean listBean = mStoreAdapter.getData().get(position);
            EventBus.getDefault().post(new SelectStoreEvent(
                    listBean.getId(),
                    listBean.getName(),
                    listBean.getCity(),
                    listBean.getArea(),
                    listBean.getAddress(),
                    listBean.getDistance()
            ));
            mContext.finish();
        });
    }

    /**
     * Builds the location helper once with its timeout and listener; every call starts a new
     * location request whose outcome arrives in mLocListener.
     */
    private void startLocation() {
        if (mLocUtils == null) {
            mLocUtils = new LocationUtils();
            mLocUtils.setHttptimeOut(5);
            mLocUtils.setLocListener(mLocListener);
        }
        mLocUtils.startLoc();
    }

    /**
     * 开启定位
     */
    @Override
    protected void initData() throws NullPointerException {
        // With fine location already granted the fix starts at once; otherwise a dialog explains
        // the purpose and offers to request the permission, and every refusal path (denied
        // request, negative button, cancel) still loads the list with -1 coordinates.
        if (ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            new MaterialDialog.Builder(mContext)
                    .content("定位权限用于获取您距离商家的距离，如果拒绝将获取不到您到商家的距离")
                    .positiveText("同意")
                    .negativeText("拒绝")
                    .onPositive((dialog, which) -> PermissionHelper.requestLocation(() -> {
                                //同意
                                startLocation();
                            },
                            () -> {
                                //拒绝
                                getStroeList(-1, -1);
                            }))
                    .onNegative((dialog, which) -> {
                        //拒绝
                        getStroeList(-1, -1);
                    })
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog without a button also loads the list without a
                            // position.
                            getStroeList(-1, -1);
                        }
                    });


        }

    }

    /**
     * 获取商店列表
     */
    private void getStroeList(double lat, double lng) {
        onShowLoading();
        Map<String, String> map = new HashMap<>();
        // Position is sent only when both values are zero or above; the -1 passed on refusal or
        // error fails this test, so the map stays empty and the request carries no lat or lng
        // keys.
        if (lat >= 0 && lng >= 0) {
            map.put("lng", String.valueOf(lng));
            map.put("lat", String.valueOf(lat));
        }
        // Uses the presenter field set in setPresenter; the response is delivered to
        // doShowStoreList.
        presenter.doLoadData(map);
    }

    /**
     * 定位监听
     */
    private OnLocListener mLocListener = new OnLocListener() {

        // A successful fix requests the list with its coordinates, while an error falls back to
        // the position-less request, so the list loads either way.
        @Override
        public void onLocSuccess(@NonNull AMapLocation location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            getStroeList(lat, lng);
        }

        @Override
        public void onError() {
            getStroeList(-1, -1);
        }
    };

    @Override
    public void doShowStoreList(List<StoreBean.ListBean> list) {
        // For a null or empty result the adapter is bound to the RecyclerView first, because
        // setEmptyView by layout id inflates against the bound view; no markers are added.
        if (list == null || list.size() == 0) {
            mStoreAdapter.bindToRecyclerView(rvStore);
            mStoreAdapter.setEmptyView(R.layout.list_emptyview);
        } else {
            for (StoreBean.ListBean bean : list) {
                // Latitude and longitude arrive as strings and are parsed with
                // MyStringUtils.str2Double before each store gets a marker titled with its name.
                LatLng latLng = new LatLng(
                        MyStringUtils.str2Double(bean.getLat()),
                        MyStringUtils.str2Double(bean.getLng())
                );
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .title(bean.getName()));
                // A store is marked only when its id equals the non-empty storeId; setting the
                // flag before setNewData lets convert show the check mark on first bind.
                if (!TextUtils.isEmpty(storeId) && storeId.equals(bean.getId())) {
                    bean.setSelected(true);
                }
            }

            // Replaces whatever the adapter held before, so a repeated load shows only the newest
            // list.
            mStoreAdapter.setNewData(list);
        }
    }

    @Override
    public void setPresenter(IStoreContract.Presenter presenter) {
        // A StorePresenter bound to this view is created only when the argument is null; a
        // non-null argument is not stored here.
        if (presenter == null) {
            this.presenter = new StorePresenter(this);
        }
    }

    @Override
    protected String getTitle() {
        return "门店选择";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView gets onCreate with the saved state before getMap is used; the lifecycle
        // overrides below forward onResume, onPause, onSaveInstanceState and onDestroy to it.
        mMapView = view.findViewById(R.id.mapview);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        //设置了地图为 非夜间模式
        aMap.setTrafficEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // This location type keeps updating and rotating the icon without centring the camera, so
        // following is done by hand in the location-change listener.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //定位的小圆点背景圈
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.order_map_my));
        //定位间隔
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        // Enabling the layer starts the map's own location updates, which feed the change listener
        // below; the store request uses the separate LocationUtils fix instead.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //监听定位是否改变
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                /**判断定位图标是否移动*/
                if (followMove && location.getLatitude() != 0
                        && location.getLongitude() != 0) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            }
        });
        //设置触摸地图的监听
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch event, a plain tap included, stops following for good; nothing here
                // sets followMove back to true.
                if (followMove) {
                    followMove = false;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover teardown when the view was never created or location was never
        // started.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocUtils != null) {
            mLocUtils.destoryLoc();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }
}
