/*
 * Lists simplified and traditional Chinese, marks the one matching LocaleManager's current locale,
 * and after the user confirms, stores the chosen locale and restarts the app. initListeners uses
 * recyclerView, which initViews looks up, so initViews must run first. The list is filled after
 * the adapter is attached, and a notifyDataSetChanged call then shows both rows.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.model.pagedata.SetBean;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.misadex.RestartHelper;
import com.misadex.LocaleManager;
import com.misadex.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    public SafeRecyclerView recyclerView;
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    public RelativeLayout topView;
    public ImageView backButton;
    /**
     * The adapter reads this same list object, so the two entries added later in initListeners
     * appear once notifyDataSetChanged is called.
     */
    public List<SetBean> languages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        StatusBarUtils.setColor(this, R.color.color_141414);
        // setNavigationBarColor is only available from API 21.
        if (Build.VERSION.SDK_INT >=21 ){
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.rv_list);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this::onBackClicked);
        topView = findViewById(R.id.top_view);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A null locale counts as simplified. Any Chinese locale with country TW, HK or MO counts as
     * traditional, and so does Locale.TRADITIONAL_CHINESE (zh_TW). Plain "zh" with no country
     * counts as simplified.
     */
    public final boolean isTraditionalChinese(Locale locale) {
        if (locale == null) {
            return false;
        }
        return "TW".equals(locale.getCountry())
                || "HK".equals(locale.getCountry())
                || "MO".equals(locale.getCountry())
                || Locale.TRADITIONAL_CHINESE.equals(locale);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        Locale currentLocale = LocaleManager.getLocale();
        // This is computed once per screen. A change does not need to refresh it, because applying
        // a language restarts the app.
        final boolean isTraditional = isTraditionalChinese(currentLocale);

        adapter = AdapterUtils.createSimpleAdapter(hostContext, languages, R.layout.item_language,
                (i, recyclerViewHolder, bean) -> bindItem(isTraditional, i, recyclerViewHolder, bean));
        recyclerView.setAdapter(adapter);

        SetBean simplified = new SetBean();
        simplified.setIcon(R.mipmap.icon_language_in);
        simplified.setCode("zh");
        simplified.setName(hostContext.getString(R.string.simplified_chinese));
        languages.add(simplified);

        SetBean traditional = new SetBean();
        traditional.setIcon(R.mipmap.icon_language_in);
        traditional.setCode("zh-TW");
        traditional.setName(hostContext.getString(R.string.traditional_chinese));
        languages.add(traditional);
        adapter.notifyDataSetChanged();
    }

    private void bindItem(final boolean isTraditional, int index, AdapterUtils.RecyclerViewHolder recyclerViewHolder, final SetBean bean) {
        ImageView iv_image = (ImageView) recyclerViewHolder.findView(R.id.iv_image);
        TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_name);
        ImageView iv_select = (ImageView) recyclerViewHolder.findView(R.id.iv_select);
        tv_name.setText(bean.getName());
        iv_image.setImageDrawable(getResources().getDrawable(bean.getIcon()));
        final boolean isSelected;
        // Code "zh" is marked when the locale is not traditional and "zh-TW" when it is, so
        // exactly one of the two rows shows the check mark.
        if ("zh".equals(bean.getCode())) {
            isSelected = !isTraditional;
        } else if("zh-TW".equals(bean.getCode())) {
            isSelected = isTraditional;
        } else {
            isSelected = false;
        }
        iv_select.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // The selection state is captured when the row is bound, and the click handler uses that
        // captured value.
        recyclerViewHolder.itemView.setOnClickListener(view -> onItemClicked(isSelected, bean, view));
    }

    private void onItemClicked(boolean isSelected, SetBean bean, View view) {
        // Tapping the language already in use does nothing, so no dialog or restart follows.
        if (isSelected) {
            return;
        }
        showSwitchDialog(bean);
    }

    public final void showSwitchDialog(final SetBean languageBean) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle(getString(R.string.switch_language))
                .setMessage(getString(R.string.switch_language_confirm))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyLanguage(languageBean);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        // getButton returns the buttons only after the dialog is shown, so the colours are set
        // after show().
        dialog.show();

        // 按钮文字颜色
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_FF8032));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_CDCDCD));

        // 标题文字颜色
        int titleId = getResources().getIdentifier("alertTitle", "id", "android");
        // getIdentifier returns 0 when no such id exists, so the title keeps its theme colour in
        // that case.
        if (titleId > 0) {
            TextView dialogTitle = dialog.findViewById(titleId);
            if (dialogTitle != null) {
                dialogTitle.setTextColor(getResources().getColor(R.color.color_CDCDCD));
            }
        }

        // 消息文字颜色
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTextColor(getResources().getColor(R.color.color_CDCDCD));
        }
    }

    public final void applyLanguage(SetBean languageBean) {
        Locale targetLocale;
        // Any code other than "zh-TW" maps to simplified Chinese.
        if ("zh-TW".equals(languageBean.getCode())) {
            targetLocale = Locale.TRADITIONAL_CHINESE;
        } else {
            targetLocale = Locale.SIMPLIFIED_CHINESE;
        }
        boolean result = LocaleManager.setLocale(hostContext, targetLocale);
        // The app restarts only when LocaleManager reports that the locale was set and hostContext
        // is non-null. Otherwise the screen stays as it is.
        if (result) {
            if (hostContext != null) {
                RestartHelper.restart(hostContext);
            }
        }
    }
}
