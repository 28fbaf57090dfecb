/*
 * Shows a bottom dialog that lists one channel's program guide for one of five days, from four
 * days ago to today, with one tab per day. showProgramList stores the channel, the selected day
 * label, the playing row and the listener, then builds the dialog. Its view binding finds the list
 * and the tabs and calls initDateTabs, which fills the tabs and calls initProgramList to work out
 * the request date and start fetchTask on a new thread. fetchTask posts the JSON reply, together
 * with the date it asked for, to handler, which drops replies for a date no longer selected,
 * parses the rest and lets refreshList rebuild the adapter and scroll. Clicking an airing program
 * returns to live, while clicking an ended one requests playback and closes the dialog.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.velrilio.adscope.R;
import com.misadex.DateFormatUtils;
import com.misadex.DisplayUtil;
import com.misadex.DateInfo;
import com.misadex.EpgUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 节目列表对话框
 * 负责展示频道的EPG（节目指南）列表
 */
public class ProgramListDialog extends CommonDialog {

    /** 回看结果监听 */
    public interface ProgramListener {
        /** 当前正在播放节目 */
        void onLiveProgram();
        /** 切换到当前频道的回看节目 */
        void onPlaybackRequest(long startTime, long endTime);
    }

    // UI组件
    public Context context;
    /**
     * Assigned only when the dialog views are bound, so initProgramList, handler and refreshList
     * check it for null before touching the list.
     */
    public RecyclerView programRecycler;
    /**
     * Replaced by a fresh adapter on every refreshList call.
     */
    public ProgramListAdapter programAdapter;

    // 数据
    public String channelId; // 频道ID
    /**
     * A yyyyMMdd string that fetchTask sends with its request and that the handler compares with
     * the date echoed back in each reply.
     */
    public String date; // 请求的日期（yyyyMMdd）
    /**
     * Holds a tab label, the relative day text from DateFormatUtils.formatRelativeDate, not a
     * date, and is matched with equals against the labels and the today string.
     */
    public String selectedWeek; // 当前选中的日期标签
    /**
     * On a fresh instance, entry i describes the day of tab i, which is the index onTabSelected
     * reads.
     */
    public List<DateInfo> dateItems = new ArrayList<>();
    /**
     * Rebuilt on every reply the handler accepts; item clicks index into it by adapter position.
     */
    public List<Program> programs = new ArrayList<>();

    //当前播放的位置（0-based）
    public int playingPosition = 0;
    // 对话框引用
    public CommonDialog dialog;
    //回看节目返回结果监听
    public ProgramListener programClickListener;


    /**
     * proportion becomes the dialog height, and the width is the full screen width. mContext is
     * cast to FragmentActivity, so any other Context throws ClassCastException. The fields are set
     * before the dialog is built because the bind listener and the fetch read them later.
     */
    public void showProgramList(Context mContext, int proportion, String channelName, String id, String currentPlayDate, int position, ProgramListener listener) {
        this.context = mContext;
        this.selectedWeek = currentPlayDate;
        this.playingPosition = position;
        this.channelId = id;
        this.programClickListener = listener;

        // The close button id registered through addOnClick is routed to onCloseClick.
        dialog = new CommonDialog.Builder((FragmentActivity) mContext)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(com.metaldatabank.iccrelog.dnt.R.layout.dialog_program_list)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(com.metaldatabank.iccrelog.dnt.R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(proportion)
                .setOnViewHolderBindListener(holder -> bindDialogViews(channelName, holder))
                .addOnClick(R.id.iv_close)
                .setOnClickListener(this::onCloseClick)
                .create();
        dialog.show();
    }

    /**
     * programRecycler must be stored before initDateTabs runs, because initProgramList returns
     * early while it is still null.
     */
    private void bindDialogViews(String channelName, CommonDialogViewHolder holder) {

        programRecycler = (RecyclerView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.rv_program);
        TextView tvName = (TextView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_name);
        tvName.setText(channelName);

        TabLayout mTbLayout = (TabLayout) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.tb_layout);
        initDateTabs(mTbLayout);
    }


    /**
     * The parameter shadows the field of the same name, so the qualified
     * ProgramListDialog.this.dialog dismisses the dialog built in showProgramList.
     */
    private void onCloseClick(android.view.View view, CommonDialog dialog) {
        ProgramListDialog.this.dialog.dismiss();
    }

    /**
     * Adds five tabs, selects the one for the playing day, starts the first fetch and only then
     * attaches the tab listener. Selecting a tab before the listener exists does not trigger a
     * second fetch.
     */
    public final void initDateTabs(TabLayout mTbLayout) {
        if (mTbLayout == null) {
            Log.e("ProgramListDialog", "initDataView失败: mTbLayout为null");
            return;
        }

        if (dateItems == null) {
            dateItems = new ArrayList<>();
        }

        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // 从4天前开始生成到今天为止的5天日期
        calendar.add(Calendar.DATE, -4); // 前4天
        // Records whether any label equalled selectedWeek, so the fallback below can select
        // today's tab.
        boolean matched = false;
        // Walks forward one day per pass, from D-4 up to today D, so tab 4, the last one added, is
        // always today.
        for (int i = 0; i < 5; i++) {
            long timeInMillis = calendar.getTimeInMillis();
            // This text is both the tab label and the key that selectedWeek and initProgramList
            // match on.
            String dayText = DateFormatUtils.formatRelativeDate(timeInMillis);
            String formatDate = DateFormatUtils.formatDate(timeInMillis, "MM-dd");
            String useDate = DateFormatUtils.formatDate(timeInMillis, "yyyyMMdd");
            DateInfo dateInfo = new DateInfo(dayText, formatDate, useDate);
            dateItems.add(dateInfo);
            mTbLayout.addTab(mTbLayout.newTab().setText(dayText));

            // 设置当前播放日期的选中状态
            if (!TextUtils.isEmpty(selectedWeek) && selectedWeek.equals(dayText)) {
                matched = true;
                TabLayout.Tab tab = mTbLayout.getTabAt(i);
                if (tab != null) {
                    mTbLayout.selectTab(tab);
                }
            }
            calendar.add(Calendar.DATE, 1); // 移动到下一天
        }
        // No tab for the playing date (none yet on a first open): today's, the day the list falls back to.
        if (!matched) {
            mTbLayout.selectTab(mTbLayout.getTabAt(4));
        }

        // 初始化EPG列表
        initProgramList();

        // 设置Tab切换监听
        mTbLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rejects a tab whose position has no matching DateInfo, so the get calls below
                // cannot go out of range.
                if (tab == null || dateItems == null || tab.getPosition() < 0 || tab.getPosition() >= dateItems.size()) {
                    Log.e("ProgramListDialog", "Tab选择错误: position=" + (tab != null ? tab.getPosition() : -1) + ", listSize=" + (dateItems != null ? dateItems.size() : 0));
                    return;
                }
                Log.d("TAG", "tab:" + tab.getPosition());
                selectedWeek = dateItems.get(tab.getPosition()).getWeek();
                // Both fields are updated before the thread starts, because fetchTask reads date
                // when it runs and the handler keeps only replies that match it.
                date = dateItems.get(tab.getPosition()).getUseDate();

                // 使用线程网络请求获取EPG数据
                new Thread(fetchTask).start();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * 初始化EPG列表
     */
    public final void initProgramList() {
        // Returns without fetching when the views are not bound yet, so no request starts without
        // a list to show it in.
        if (programRecycler == null || context == null) {
            Log.e("ProgramListDialog", "initProgramList失败: rvProgram或mContext为null");
            return;
        }

        // 设置LayoutManager
        programRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // 添加分隔线
        programRecycler.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(14.3f)));

        // A label equal to the localized today string uses today's stamp directly. Any other label
        // is looked up among the tabs: a label equal to the label at index 2 gives
        // dateItems[2].useDate, the day D-2. An unknown label falls back to today.
        if (selectedWeek != null && selectedWeek.equals(context.getString(com.metaldatabank.iccrelog.dnt.R.string.today))) {
            date = DateFormatUtils.getDateStamp();
        } else {
            int foundIndex = -1;
            if (dateItems != null) {
                for (int i = 0; i < dateItems.size(); i++) {
                    if (dateItems.get(i).getWeek().equals(selectedWeek)) {
                        foundIndex = i;
                        break;
                    }
                }
            }
            // foundIndex is set only inside the loop over dateItems, so a non-negative value is
            // already a valid index.
            if (foundIndex >= 0 && dateItems != null && foundIndex < dateItems.size()) {
                date = dateItems.get(foundIndex).getUseDate();
            } else {
                Log.w("ProgramListDialog", "未找到匹配的日期，使用今天: currentPlayDate=" + selectedWeek);
                date = DateFormatUtils.getDateStamp();
            }
        }

        // 使用线程网络请求获取EPG数据
        new Thread(fetchTask).start();
    }

    /**
     * EPG数据获取任务
     */
    public Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread and reads the shared fields; it stops without sending a
            // message if any input is missing, which leaves the list as it was.
            if (context == null) {
                Log.w("ProgramListDialog", "networkTask: Context已销毁，取消EPG请求");
                return;
            }

            if (TextUtils.isEmpty(channelId)) {
                Log.e("ProgramListDialog", "networkTask: id为空");
                return;
            }

            if (TextUtils.isEmpty(date)) {
                Log.e("ProgramListDialog", "networkTask: date为空");
                return;
            }

            // Takes a copy of date at the start, so the reply names the day this request used even
            // if a tab switch changes date during the network call.
            String requestDate = date;
            try {
                // A blocking network call, which is why it runs off the UI thread.
                String datas = EpgUtils.getInstance().fetchEpgJson(context, channelId, requestDate);
                Message message = new Message();
                Bundle bundle = new Bundle();
                // A null result is sent as an empty string, so the handler takes its empty-list
                // path.
                bundle.putString("value", datas != null ? datas : "");
                bundle.putString("date", requestDate);
                message.setData(bundle);
                handler.sendMessage(message);
            } catch (Exception e) {
                Log.e("ProgramListDialog", "获取EPG数据失败", e);
                // 发送空数据到Handler
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", "");
                bundle.putString("date", requestDate);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    };

    /**
     * EPG数据处理Handler
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // new Handler() with no Looper argument binds to the Looper of the thread that built this
        // object, and messages are handled there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            // 检查对话框是否已销毁
            if (programRecycler == null || context == null) {
                Log.w("ProgramListDialog", "Dialog已销毁，取消更新EPG列表");
                return;
            }

            Bundle data = msg.getData();
            String result = data != null ? data.getString("value") : null;
            String requestDate = data != null ? data.getString("date") : null;
            // Drops stale replies. If the user opens tab A and then tab B, date becomes B, and the
            // reply for A that arrives later carries A, which does not match, so only B's programs
            // are shown.
            if (!TextUtils.equals(requestDate, date)) {
                return;
            }
            Log.i("playEpg", "请求结果为-->" + result);

            try {
                // Reset first, so each early return below redraws an empty list.
                programs = new ArrayList<>();

                if (TextUtils.isEmpty(result)) {
                    Log.e("ProgramListDialog", "回看列表数据为空");
                    refreshList();
                    return;
                }

                // Malformed JSON throws JSONException, which the catch turns into an empty list.
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.has("data")) {
                    Log.e("ProgramListDialog", "回看列表数据格式错误: 缺少data字段");
                    refreshList();
                    return;
                }

                jsonObject = jsonObject.getJSONObject("data");
                // The response nests the program list as data, then channelId, then programs. Any
                // missing level leads to refreshList with an empty program list.
                if (!jsonObject.has(channelId)) {
                    Log.e("ProgramListDialog", "回看列表数据格式错误: 缺少频道ID字段, id=" + channelId);
                    refreshList();
                    return;
                }

                jsonObject = jsonObject.getJSONObject(channelId);
                if (!jsonObject.has("programs")) {
                    Log.e("ProgramListDialog", "回看列表数据格式错误: 缺少programs字段");
                    refreshList();
                    return;
                }

                JSONArray jsonArray = jsonObject.getJSONArray("programs");
                // Gson maps each element of the programs array to a Program.
                programs = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Program>>() {
                }.getType());
                if (programs == null) {
                    programs = new ArrayList<>();
                }
            } catch (Exception e) {
                Log.e("ProgramListDialog", "解析回看列表数据失败", e);
                // Any parsing failure ends with programs empty before the final refresh.
                if (programs == null) {
                    programs = new ArrayList<>();
                } else {
                    programs.clear();
                }
            }
            refreshList();
        }

        // Builds a new adapter, carries over the playing marker, installs the click rules, sets
        // the data and then scrolls to a useful row.
        public final void refreshList() {
            // 再次检查对话框是否已销毁
            if (programRecycler == null || context == null) {
                Log.w("ProgramListDialog", "Dialog已销毁，取消更新EPG列表");
                return;
            }

            programAdapter = new ProgramListAdapter();
            programRecycler.setAdapter(programAdapter);
            // Set current playing info
            programAdapter.setCurrentPlayIndex(playingPosition);
            programAdapter.setCurrentPlayDate(selectedWeek); // 设置当前播放的日期
            programAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Checks bounds against programs, the same list given to the adapter, so
                    // position maps directly to an item.
                    if (programs == null || programs.isEmpty() || position < 0 || position >= programs.size()) {
                        Log.e("ProgramListDialog", "回看列表点击错误: programList为空或position越界, position=" + position + ", listSize=" + (programs != null ? programs.size() : 0));
                        return;
                    }

                    // Now is taken in epoch seconds, the unit the Program start and end times are
                    // compared in.
                    long nowTime = System.currentTimeMillis() / 1000;
                    Program item = programs.get(position);
                    // Items with missing or non-positive times are ignored, because the time-range
                    // checks below would give no meaningful result.
                    if (item == null || item.getStartTime() <= 0 || item.getEndTime() <= 0) {
                        Log.e("ProgramListDialog", "回看列表项数据异常: item=" + item + ", startTime=" + (item != null ? item.getStartTime() : 0) + ", endTime=" + (item != null ? item.getEndTime() : 0));
                        return;
                    }

                    // 检查是否为当前正在播放的节目（时间范围判断）
                    if (nowTime >= item.getStartTime() && nowTime <= item.getEndTime()) {
                        //回到直播位置
                        if (programClickListener != null) {
                            // An airing program returns to live. The dialog stays open, and
                            // playingPosition becomes -1, so a later refresh does not scroll to a
                            // stored row.
                            programClickListener.onLiveProgram();
                        }
                        //取消回看，播放直播
                        playingPosition = -1;
                        programAdapter.setCurrentPlayIndex(-1);
                        programAdapter.setCurrentPlayDate(selectedWeek); // 设置当前播放的日期

                        // The static LiveNewActivity state keeps the selected day and row, so a later
                        // dialog can mark the same entry.
                        LiveNewActivity.setCurrentPlayDate(selectedWeek);
                        LiveNewActivity.setCurrentProgramIndex(position);
                        return;
                    }

                    // Only ended programs request playback. A program that starts after now falls
                    // through with no action.
                    if (nowTime > item.getEndTime()) {
                        if (programClickListener != null) {
                            programClickListener.onPlaybackRequest(item.getStartTime(), item.getEndTime());
                        }
                        playingPosition = position;
                        programAdapter.setCurrentPlayIndex(position);
                        programAdapter.setCurrentPlayDate(selectedWeek); // 设置当前播放的日期

                        LiveNewActivity.setCurrentPlayDate(selectedWeek);
                        LiveNewActivity.setCurrentProgramIndex(position);
                        // Only the playback branch closes the dialog.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }

                }
            });

            // 设置数据
            programAdapter.setNewData(programs);

            // 智能滚动到合适的位置
            if (programs != null && programs.size() > 0 && programRecycler != null) {
                try {
                    // 如果有指定的播放位置，滚动到该位置
                    if (playingPosition > 0 && playingPosition < programs.size()) {
                        // Keeps two rows above the playing item when it can. For playingPosition 5
                        // the list scrolls to 3, and for 1 or 2 it scrolls to that row. Position 0
                        // fails the test above and falls through to the today check.
                        if (playingPosition > 2) {
                            programRecycler.scrollToPosition(playingPosition - 2);
                        } else {
                            programRecycler.scrollToPosition(playingPosition);
                        }
                        return;
                    }

                    // 如果是当天，滚动到当前正在播放的节目
                    if (date != null && date.equals(DateFormatUtils.getDateStamp())) {
                        // For today, finds the first program airing now and scrolls to two rows
                        // above it when its index is above 2. For indexes 0 to 2 the list stays at
                        // the top.
                        for (int i = 0; i < programs.size(); i++) {
                            Program bean = programs.get(i);
                            if (bean == null) continue;

                            long nowTime = System.currentTimeMillis() / 1000;
                            boolean isCurrentProgram = nowTime >= bean.getStartTime() && nowTime <= bean.getEndTime();

                            if (isCurrentProgram) {
                                if (i > 2) {
                                    programRecycler.scrollToPosition(i - 2);
                                }
                                return;
                            }
                        }
                    } else {
                        // 如果不是当天，滚动到第一项
                        programRecycler.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    Log.e("ProgramListDialog", "滚动到指定位置失败", e);
                }
            }
        }
    };

    /**
     * 设置点击监听器
     */
    public void setOnProgramClickListener(ProgramListener listener) {
        // Replaces the listener stored by showProgramList. Item clicks read the field each time,
        // so the new listener takes effect at once.
        this.programClickListener = listener;
    }

}
