/*
 * Declares an empty annotated Glide module, so Glide keeps its default configuration and generates
 * its API.
 */
package com.zensatro.chinatv.iptv.imagelib;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class OkHttpAppGlideModule extends AppGlideModule {
}
