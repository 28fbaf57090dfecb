/*
 * Lets the user pick one of three decoder types from a vertical list. initData sets up the
 * RecyclerView and the DecoderAdapter. initViews fills decoderList and gives it to the adapter, so
 * the base class must call initData first, or setNewData runs on a null adapter. Tapping a row
 * stores that type's int value in AppSettings and rebinds the list. Time between onResume and
 * onPause is reported as a page_view event.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.DecoderTypeData;
import com.zensatro.chinatv.iptv.ui.adapter.DecoderAdapter;
import com.telneria.playersdk.api.DecoderType;
import com.misadex.AppSettings;
import com.misadex.StatusBarUtils;
import com.misadex.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解码方式
 */
public class DecoderActivity extends BaseNewActivity {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.rv_decoder)
    public RecyclerView rvDecoder;

    /**
     * The same list instance is handed to the adapter, so a tapped position indexes both the
     * adapter and this list.
     */
    public List<DecoderTypeData> decoderList = new ArrayList<>();
    public DecoderAdapter adapter;
    public long startTime;
    public long endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_decoder;
    }

    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDecoder.setLayoutManager(layoutManager);
        // setHasFixedSize is safe here because the list's size does not change after its three
        // entries are added.
        rvDecoder.setHasFixedSize(true);
        adapter = new DecoderAdapter();
        rvDecoder.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position from the click indexes decoderList directly. For example, tapping
                // row 1 stores DecoderType.HARDWARE.toInt().
                AppSettings.getInstance().setDecode(decoderList.get(position).getType().toInt());
                // Calls the outer adapter field explicitly, because the listener's own adapter
                // parameter hides it. Every row is rebound after the setting changes.
                DecoderActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initViews() {
        initDecoderList();
        // decoderList is filled before it is handed to adapter.setNewData.
        adapter.setNewData(decoderList);
    }

    public final void initDecoderList() {
        // The early return keeps repeated calls from adding the three entries a second time.
        if (decoderList.size() > 0) return;

        // The list order sets the row order: intelligent decoding first, then hardware, then
        // software.
        decoderList.add(new DecoderTypeData(DecoderType.INTELLIGENT_DECODER, "智能解码（推荐）"));
        decoderList.add(new DecoderTypeData(DecoderType.HARDWARE, "硬解码"));
        decoderList.add(new DecoderTypeData(DecoderType.SOFTWARE, "软解码"));
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        // back is the only id handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "解码方式");
            // Elapsed milliseconds are divided as a float and rounded up, so 1200 ms is reported
            // as 2 seconds.
            params.put("duration", (int)Math.ceil((endTime-startTime)/1000f));
            EventTracker.trackEvent("page_view", params);
        } catch (Exception e) {
            // 统计失败不影响正常功能
        }
    }
}
