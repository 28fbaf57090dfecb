/*
 * Sends a search keyword typed on the phone to a TV at a given address. start() packs the TV's IP,
 * port and session id into the intent, readIntentExtras copies them into fields with defaults, and
 * initData shows either the target or an invalid-target message. The send button or the keyboard's
 * send, done or Enter action calls sendSearch. sendSearch trims the keyword, blocks overlapping
 * sends with the sending flag and the disabled button, and hands the request to TvSearchClient.
 * Both callbacks switch to the UI thread, re-enable sending and show a toast; only a success
 * clears the input.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.StatusBarUtils;
import com.misadex.TvSearchClient;
import com.misadex.ViewUtils;

public class TvSearchInputActivity extends BaseNewActivity {
    private static final String EXTRA_TV_IP = "extra_tv_ip";
    private static final String EXTRA_TV_PORT = "extra_tv_port";
    private static final String EXTRA_SESSION_ID = "extra_session_id";

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_tv_target)
    public TextView tvTvTarget;
    @BindView(R.id.edt_keyword)
    public EditText edtKeyword;
    @BindView(R.id.btn_send)
    public Button btnSend;

    /**
     * These defaults hold until readIntentExtras runs, and they stay when the intent lacks the
     * extras.
     */
    public String ip = "";
    public int port;
    public String sessionId = "";
    /**
     * True from the moment a request is handed to TvSearchClient until one of its callbacks runs
     * on the UI thread; sendSearch returns early while it is set.
     */
    public boolean sending = false;

    public static void start(Context context, String ip, int port, String sessionId) {
        Intent intent = new Intent(context, TvSearchInputActivity.class);
        intent.putExtra(EXTRA_TV_IP, ip);
        intent.putExtra(EXTRA_TV_PORT, port);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_search_input;
    }

    @Override
    public void initViews() {
        // initData also calls readIntentExtras; a repeated call reads the same intent and sets the
        // same values.
        readIntentExtras();
    }

    @Override
    public void initData() {
        readIntentExtras();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        ViewUtils.hide(title);
        if (tvTvTarget != null) {
            // An empty ip, as left by a missing extra, shows the invalid-target text instead of an
            // address.
            if (TextUtils.isEmpty(ip)) {
                tvTvTarget.setText(R.string.tv_search_target_invalid);
            } else {
                tvTvTarget.setText(getString(R.string.tv_search_target, ip, port));
            }
        }

        edtKeyword.setOnEditorActionListener(this::onEditorAction);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only when it sends, which consumes the action. For Enter only the key-down
        // event sends, and the matching key-up returns false.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            sendSearch();
            return true;
        }
        return false;
    }

    @OnClick({R.id.back, R.id.btn_send})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_send) {
            sendSearch();
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String nextIp = intent.getStringExtra(EXTRA_TV_IP);
        ip = nextIp != null ? nextIp : "";
        // Port falls back to 28766 when the extra is missing, zero or negative; for example 0 or
        // -5 gives 28766, while 8080 is kept.
        int nextPort = intent.getIntExtra(EXTRA_TV_PORT, 28766);
        port = nextPort > 0 ? nextPort : 28766;
        String nextSessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        sessionId = nextSessionId != null ? nextSessionId : "";
    }

    public final void sendSearch() {
        if (sending) {
            return;
        }
        // Whitespace-only input trims to empty and is rejected with a toast before sending or the
        // button state changes.
        String keyword = edtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            CommonToast.showToast("请输入搜索内容");
            return;
        }
        sending = true;
        btnSend.setEnabled(false);
        TvSearchClient.searchOnTv(ip, port, sessionId, keyword, new TvSearchClient.SearchCallback() {
            @Override
            public void onSuccess() {
                // runOnUiThread makes the flag and view updates happen on the UI thread, whichever
                // thread calls back.
                runOnUiThread(() -> {
                    sending = false;
                    btnSend.setEnabled(true);
                    edtKeyword.setText("");
                    edtKeyword.requestFocus();
                    CommonToast.showToast("已发送到电视");
                });
            }

            @Override
            public void onFail(String message) {
                // On failure the keyword stays in the field so it can be sent again, and the toast
                // shows the message passed by the client.
                runOnUiThread(() -> {
                    sending = false;
                    btnSend.setEnabled(true);
                    CommonToast.showToast(message);
                });
            }
        });
    }
}
