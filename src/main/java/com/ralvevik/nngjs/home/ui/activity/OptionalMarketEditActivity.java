/*
 * Lets the user edit a set of chosen market entries. At start two requests run side by side: one
 * fills list with the pages of selectable markets shown in the ViewPager, and the other fills ids
 * with the already chosen entries shown in a three-column grid. Tapping a grid cell removes that
 * entry, and long-pressing it starts a drag that reorders ids. The right title text posts ids back
 * and closes the screen. Tab clicks move the pager and page changes recolour the tabs, so the two
 * stay in step.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.home.adapter.OptionCheckMarketAdapter;
import com.ralvevik.nngjs.home.adapter.OptionalMarketFragmentAdapter;
import com.ralvevik.nngjs.home.bean.MaketListInfo;
import com.ralvevik.nngjs.home.bean.OptionIdInfo;
import com.ralvevik.nngjs.home.bean.OptionalInfo;
import com.ralvevik.nngjs.home.listener.OnRecyclerItemClickListener;
import com.ralvevik.nngjs.home.ui.fragment.OptionalMarketFragment;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalMarketEditActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Grid adapter for the chosen entries; getCheckDate hands it ids through setNewData, and it is
     * notified after each later change to ids.
     */
    private OptionCheckMarketAdapter adapter;

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.text_jin)
    TextView text_jin;
    @Bind(R.id.icon_jin)
    ImageView icon_jin;
    @Bind(R.id.view_jin)
    View view_jin;
    @Bind(R.id.text_nan)
    TextView text_nan;
    @Bind(R.id.icon_nan)
    ImageView icon_nan;
    @Bind(R.id.view_nan)
    View view_nan;

    private ItemTouchHelper mItemTouchHelper;

    private List<OptionalInfo> list;
    /**
     * Page fragments in the same order as list, so index i in one matches index i in the other;
     * removeIdData relies on this.
     */
    private List<Fragment> fragmentList;
    /**
     * Chosen entries in display order; saveOptions sends them in this order.
     */
    private List<OptionIdInfo> ids;
    private OptionalMarketFragmentAdapter pagerAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Builds one OptionalMarketFragment per entry in list and gives the pages to the pager; it
     * appends to fragmentList and is called only from getDate's success callback.
     */
    private void showData() {
        for (int i = 0; i < list.size(); i++) {
            OptionalMarketFragment fragment = new OptionalMarketFragment(list.get(i).getList());
            fragmentList.add(fragment);
        }
        pagerAdapter = new OptionalMarketFragmentAdapter(getSupportFragmentManager(), list, this);
        pagerAdapter.setList(fragmentList);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * Posts the mobile number with the current ids in their dragged order, and closes the screen
     * only on success; on failure or error it shows a toast and the user stays on the screen to
     * try again.
     */
    private void saveOptions() {
        Log.e("OptionalMarket", "ids===" + ids.toString());
        String mobile = MyApplication.userInfo.getUser().getTelphone();
        NetUtil.sendPost("https://203.0.113.10/apiCall2_0", YellowApi.getOptionList(mobile, ids), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("OptionalMarket", "result===" + result.toString());
                Toast.makeText(OptionalMarketEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failed(String msg) {
                Toast.makeText(OptionalMarketEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                Toast.makeText(OptionalMarketEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills list from the "yj" array, then builds the pages. The loading dialog is dismissed in
     * success, failed and onError.
     */
    private void getDate() {
        NetUtil.sendPost("https://203.0.113.10/apiCall2_0", YellowApi.getOptionList(MyApplication.userInfo.getUser().getTelphone()), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                loadingDialog.dismiss();
                Log.e("OptionalMarket", "result===" + result.toString());
                // Each element of "yj" is turned back into a string and parsed by Gson;
                // getJSONArray throws JSONException if the key is absent, and then showData is
                // never reached.
                JSONArray ja = result.getJSONArray("yj");
                for (int i = 0; i < ja.length(); i++) {
                    OptionalInfo info = new Gson().fromJson(ja.getString(i), OptionalInfo.class);
                    list.add(info);
                }
                showData();
            }

            @Override
            public void failed(String msg) {
                loadingDialog.dismiss();
                Toast.makeText(OptionalMarketEditActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fills ids from the "yj" array of a second request and hands ids to the grid adapter. Neither
     * request waits for the other, so the grid and the pages can fill in either order. Unlike
     * getDate, a failure here closes the screen.
     */
    private void getCheckDate() {
        NetUtil.sendPost("https://203.0.113.10/apiCall2_0", YellowApi.getCheckDate(MyApplication.userInfo.getUser().getTelphone()), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("OptionalMarket", "result===" + result.toString());
                JSONArray ja = result.getJSONArray("yj");
                for (int i = 0; i < ja.length(); i++) {
                    OptionIdInfo info = new Gson().fromJson(ja.getString(i), OptionIdInfo.class);
                    ids.add(info);
                }
                Log.e("OptionalMarket", "ids===" + ids.toString());
                adapter.setNewData(ids);
            }

            @Override
            public void failed(String msg) {
                Toast.makeText(OptionalMarketEditActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError() {
                Toast.makeText(OptionalMarketEditActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * tab1 highlights the jin header and shows page 0, and tab2 does the same for the nan header
     * and page 1. When the page actually changes, setCurrentItem also triggers onPageSelected,
     * which applies the same colours again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tab1:
                text_jin.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                view_jin.setVisibility(View.VISIBLE);
                text_nan.setTextColor(ContextCompat.getColor(this, R.color.black));
                view_nan.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab2:
                text_nan.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                view_nan.setVisibility(View.VISIBLE);
                text_jin.setTextColor(ContextCompat.getColor(this, R.color.black));
                view_jin.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.right_text:
                saveOptions();
                break;
        }
    }
    /**
     * The long-click callback reads mItemTouchHelper, which is only assigned further down; this
     * works because long-clicks arrive after init has finished.
     */
    private void init() {
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                // Positions at or past ids.size() are ignored, so only cells backed by an entry in
                // ids respond. A tap removes that entry by its id.
                if(vh.getLayoutPosition()<ids.size()) {
                    removeIdData(ids.get(vh.getLayoutPosition()).getId());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (vh.getLayoutPosition() < ids.size()) {
                    mItemTouchHelper.startDrag(vh);
                    //获取系统震动服务
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(70);//震动70毫秒
                }
            }
        });
        // 拖拽排序
        mItemTouchHelper=new ItemTouchHelper(new ItemTouchHelper.Callback(){
            @Override
            public boolean isLongPressDragEnabled() {
                //拖拽由长按监听手动开始
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid allows drags in all four directions because neighbours sit beside a cell
                // as well as above and below it. Any other layout allows only up and down. Swipe
                // flags are zero, so swiping never starts.
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    final int dragFlag= ItemTouchHelper.UP| ItemTouchHelper.DOWN| ItemTouchHelper.LEFT| ItemTouchHelper.RIGHT;
                    final int swipeFlags=0;
                    return makeMovementFlags(dragFlag,swipeFlags);
                }else{
                    final int dragFlags= ItemTouchHelper.UP| ItemTouchHelper.DOWN;
                    final int swipeFlags=0;
                    return makeMovementFlags(dragFlags,swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the dragged entry by adjacent swaps, which keeps the other entries in
                // their relative order. For example, a move from 1 to 3 swaps (1,2) and then
                // (2,3): the entry at 1 ends at 3, and the entries at 2 and 3 shift to 1 and 2. A
                // target at ids.size(), a cell past the last entry, is clamped to the last entry.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if(toPosition==ids.size()){
                    toPosition--;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(ids, i, i + 1);
                    }
                }else{
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(ids, i, i - 1);
                    }
                }
                // The adapter is notified after ids has changed, so the grid matches the list.
                // Returning true lets ItemTouchHelper continue the drag.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i){

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state, which here can only be a drag, tints the lifted cell light
                // grey; clearView resets the background to 0, which is fully transparent, when the
                // gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_optional_market_edit;
    }

    @Override
    protected void initExtraData() {
        list = new ArrayList<>();
        fragmentList = new ArrayList<>();
        ids = new ArrayList<>();
        adapter = new OptionCheckMarketAdapter(this);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Appends an entry built from the three values to the end of ids and redraws the whole grid;
     * no check is made for an existing entry with the same id.
     */
    public void addIdDate(String id, String name, String type) {
        OptionIdInfo sr = new OptionIdInfo();
        sr.setId(id);
        sr.setName(name);
        sr.setType(type);
        ids.add(sr);
        adapter.notifyDataSetChanged();

    }

    /**
     * Removes matching entries from ids, then clears the selected flag of every market with that
     * id on every page and pushes the updated list into the matching fragment. The cast of
     * fragmentList.get(i) assumes showData has already built one fragment per entry in list.
     */
    public void removeIdData(String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (id.equals(ids.get(i).getId())) {
                ids.remove(i);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            List<MaketListInfo> maketListInfos = list.get(i).getList();
            for(int j=0;j<maketListInfos.size();j++){
                if(id.equals(maketListInfos.get(j).getId())){
                    maketListInfos.get(j).setSelected(0);
                }
            }
            ((OptionalMarketFragment) fragmentList.get(i)).update(maketListInfos);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only getDate's callbacks dismiss the loading dialog, so it stays up until the page data
     * request ends, whatever getCheckDate does.
     */
    @Override
    protected void initVariables() {
        loadingDialog.show();
        getDate();
        getCheckDate();
    }

    /**
     * init runs last because it attaches to the recycler view and layout manager set up just
     * before it.
     */
    @Override
    protected void initViews() {
        setWhiteTitle("自选");
        isShowRightText("完成", R.color.yellow);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        init();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab headers in step when the user swipes: page 0 highlights the jin header and
     * page 1 the nan header, and any other position leaves both unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                text_jin.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                view_jin.setVisibility(View.VISIBLE);
                text_nan.setTextColor(ContextCompat.getColor(this, R.color.black));
                view_nan.setVisibility(View.INVISIBLE);
                break;
            case 1:
                text_nan.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                view_nan.setVisibility(View.VISIBLE);
                text_jin.setTextColor(ContextCompat.getColor(this, R.color.black));
                view_jin.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
