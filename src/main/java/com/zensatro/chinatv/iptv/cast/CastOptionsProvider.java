/*
 * Supplies the Cast framework with its session settings: getCastOptions builds the media
 * notification with three button actions, attaches them and the nested image picker to the media
 * options, and combines those with launch options and a receiver application id into one
 * CastOptions. The nested CastImagePicker chooses which of a media item's images the Cast UI
 * shows, based on the hint type it is given.
 */
package com.zensatro.chinatv.iptv.cast;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    /***
     * 设置投放媒体配置
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        //控制器上按钮action
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                //紧凑视图显示播放切换和停止按钮
                .setActions(Arrays.asList(new String[]{
                        "com.google.android.gms.cast.framework.action.SKIP_NEXT",
                        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                        "com.google.android.gms.cast.framework.action.STOP_CASTING"}),
                        new int[]{1, 2})
                .build();
        //媒体配置
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new CastImagePicker())
                .setNotificationOptions(notificationOptions)
                .build();
        // Relaunches the receiver app even when it is already running on the target device,
        // instead of joining the running instance.
        LaunchOptions launchOptions = new LaunchOptions.Builder().setRelaunchIfRunning(true).build();
        return new CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context appContext) {
        // Null here means no session providers are offered beyond the framework's default Cast
        // one.
        return null;
    }

    //设置控制目录的媒体图标
    public static class CastImagePicker extends ImagePicker {

        @Override
        public WebImage onPickImage(MediaMetadata media, ImageHints hints) {
            // The hint type is read before the null check on media, so hints must be non-null even
            // when media is null.
            int type = hints.getType();
            if (media == null || !media.hasImages()) {
                return null;
            }
            List<WebImage> webImages = media.getImages();
            // Index choice, e.g. with three images: hint type 0 returns images[0] and any other
            // type returns images[1]. A single image serves every type, and a third image is never
            // picked.
            if (webImages.size() == 1) {
                // 如果只有一张图片，就填充所有图片
                return webImages.get(0);
            } else if (type == 0) {
                return webImages.get(0);
            } else {
                return webImages.get(1);
            }
        }
    };
}
