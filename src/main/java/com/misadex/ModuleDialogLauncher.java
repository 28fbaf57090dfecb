/*
 * Shows the dialog for a hidden module app. It fills a HideModuleDialog with the module's popup
 * picture. Tapping the picture opens the module's app, or starts its install, using the bean's
 * package name, download URL and launch URL.
 */
package com.misadex;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.widget.dialog.HideModuleDialog;

/**
 * 模块应用相关弹窗助手
 */
public class ModuleDialogLauncher {

    /**
     * 展示隐藏模块应用弹窗
     */
    public static void showHideModuleDialog(Context context, ModuleBean moduleBean, FragmentManager manager) {
        if (moduleBean == null) {
            return;
        }
        HideModuleDialog dialog = new HideModuleDialog();
        // A null picture URL is passed as an empty string, while a null bean returns above without
        // showing anything.
        dialog.setPicUrl(moduleBean.getMobilePopPic() != null ? moduleBean.getMobilePopPic() : "");
        dialog.setClickListener(new HideModuleDialog.OnClickDialogListener() {
            @Override
            public void onCloseClick() {
            }

            @Override
            public void onImgClick() {
                CoreExtKt.openOrInstallApp(context, moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());
            }
        });
        dialog.show(manager, "HideModuleDialog");
    }
}
