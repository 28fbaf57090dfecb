/*
 * Keeps the app's chosen locale in step with Android resources. setup stores the Application,
 * registers system-locale tracking, refreshes the configuration and optionally injects languages.
 * getLocale reads the chosen locale through the stored Application, so init or setup must run
 * before it. setLocale saves a new locale, applies it to the given context and to the Application,
 * and notifies the single registered listener.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleManager {

  public static Application application;
  public static OnLanguageListener languageListener;

  /**
   * 初始化
   *
   * @param application Application
   */
  public static void init(Application application) {
    setup(application, true);
  }

  /**
   * 其他初始化方法
   *
   * @param application Application
   * @param injectable  是否注入
   */
  public static void setup(Application application, boolean injectable) {
    LocaleManager.application = application;
    SystemLocaleTracker.register(application);
    LocaleConfigHelper.refresh(application);
    if (injectable) {
      LanguageInjector.inject(application);
    }
  }

  /**
   * attachBaseContext 中使用
   *
   * @param context it
   * @return Context
   */
  public static Context wrapContext(Context context) {
    // Returns the context unchanged when its locale already matches the saved one, and otherwise a
    // wrapped context carrying the saved locale.
    if (LocaleConfigHelper.getContextLocale(context).equals(LanguageHelper.getLocale(context))) {
      return context;
    }
    return LocaleConfigHelper.wrapContext(context, LanguageHelper.getLocale(context));
  }

  /**
   * onActivityCreated 多语言配置
   *
   * @param context Context
   */
  public static void applyLocale(Context context) {
    applyLocale(context.getResources());
  }

  /**
   * Configuration 多语言配置
   *
   * @param resources Resources
   */
  public static void applyLocale(Resources resources) {
    if (resources == null) {
      return;
    }
    // Leaves the resources untouched when their configuration already holds the app locale.
    if (LocaleConfigHelper.getConfigurationLocale(resources.getConfiguration()).equals(getLocale())) {
      return;
    }
    LocaleConfigHelper.applyLocale(resources, getLocale());
  }

  /**
   * 获取应用语言配置
   *
   * @return Locale
   */
  public static Locale getLocale() {
    return LanguageHelper.getLocale(application);
  }

  /**
   * 设置语言，未做null处理
   *
   * @return 是否变更了语言
   */
  public static boolean setLocale(Context context, Locale locale) {
    // The choice is saved before the comparison, so it is stored even when the context already
    // shows that locale and false is returned.
    LanguageHelper.setLocale(context, locale);
    if (LocaleConfigHelper.getContextLocale(context).equals(locale)) {
      return false;
    }

    // Read before applying, so the listener receives the previous locale.
    Locale old = LocaleConfigHelper.getContextLocale(context);
    LocaleConfigHelper.applyLocale(context.getResources(), locale);
    // The Application's resources are updated as well, unless the context is the Application
    // itself, which was already handled on the line above.
    if (context != application) {
      LocaleConfigHelper.applyLocale(application.getResources(), locale);
    }

    LocaleConfigHelper.refresh(context);

    // 通知监听器
    if (languageListener != null) {
      // The listener is called only when the locale really changed.
      languageListener.onLanguageChanged(old, locale);
    }
    return true;
  }

  public static Locale getSystemLocale() {
    return SystemLocaleTracker.getSystemLocale();
  }

  /**
   * 语言变更监听
   *
   * @param languageListener OnLanguageListener
   */
  public static void setOnLanguageListener(OnLanguageListener languageListener) {
    LocaleManager.languageListener = languageListener;
  }

  public static OnLanguageListener getOnLanguageListener() {
    return languageListener;
  }

  /**
   * @return Application
   */
  public static Application getApplication() {
    return application;
  }
}
