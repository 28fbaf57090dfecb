/*
 * Holds the latest fragment lifecycle event and relays each event to the registered
 * FragmentLifeCycleCallback objects through a CallbackList. TelneRiaBindingFragment calls notify
 * from its lifecycle methods; notify records the state and then maps the constant to the matching
 * callback method. Registration does not replay the current state, so a callback added late sees
 * only later events and can read mState to catch up.
 */
package com.zensatro.chinatv.iptv.widget.lifecycle;

import com.misadex.CallbackList;

/**
 * 使用 {@link TelneRiaBindingFragment}
 * 将不具备生命周期的组件在使用的时候绑定组件的生命周期事件
 * 供观察者使用的 Observable
 */
public class TelneRiaLifeCycleObserver {

  // 尚未收到任何生命周期事件时的状态
  public static final int NONE = -1;

  // 组件所处的生命周期状态
  public static final int ON_ATTACH = 0;
  /**
   * Constants ascend in the order a fragment first passes through them, but mState goes back down
   * on a later start or resume, so a numeric comparison does not tell whether the fragment is
   * started.
   */
  public static final int ON_CREATE = 1;
  public static final int ON_CREATE_VIEW = 2;
  public static final int ON_ACTIVITY_CREATED = 3;
  public static final int ON_START = 4;
  public static final int ON_RESUME = 5;
  public static final int ON_PAUSE = 6;
  public static final int ON_STOP = 7;
  public static final int ON_DESTROY_VIEW = 8;
  public static final int ON_DESTROY = 9;
  public static final int ON_DETACH = 10;

  // 标识当前状态
  public int mState = NONE;

  // 回调自定义的 Callback
  private final CallbackList<FragmentLifeCycleCallback> callbacks
      = new CallbackList<>();

  // 通知当前状态变更
  public final void notify(int state) {
    // Stored before any callback runs, so a callback that reads mState sees the event it is being
    // told about.
    mState = state;
    // A value outside ON_ATTACH..ON_DETACH updates mState but reaches no callback.
    switch (state) {
      case ON_ATTACH:
        // Each case wraps the single matching method call in a NotifyCallback handed to
        // notifyListeners.
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onAttach();
          }
        });

        break;
      case ON_CREATE:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onCreate();
          }
        });

        break;

      case ON_CREATE_VIEW:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onCreateView();
          }
        });

        break;

      case ON_ACTIVITY_CREATED:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onActivityCreated();
          }
        });

        break;

      case ON_START:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onStart();
          }
        });

        break;

      case ON_RESUME:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onResume();
          }
        });

        break;

      case ON_PAUSE:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onPause();
          }
        });

        break;

      case ON_STOP:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onStop();
          }
        });

        break;

      case ON_DESTROY_VIEW:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onDestroyView();
          }
        });

        break;

      case ON_DESTROY:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onDestroy();
          }
        });

        break;

      case ON_DETACH:
        callbacks.notifyListeners(new CallbackList.NotifyCallback<FragmentLifeCycleCallback>() {
          @Override
          public void onNotify(FragmentLifeCycleCallback fragmentLifeCycleCallback) {
            fragmentLifeCycleCallback.onDetach();
          }
        });

        break;
    }
  }

  // 添加观察者
  public final void addFragmentLifeCycleCallback(FragmentLifeCycleCallback callback) {
    // No callback method runs here; the first call arrives with the next notify.
    callbacks.addListener(callback);
  }

  /**
   * 用以在 {@link TelneRiaBindingFragment}
   * 的生命周期变化时观察的 {@link TelneRiaLifeCycleObserver} Callback
   */
  public interface FragmentLifeCycleCallback {
    /**
     * One method per event constant except NONE, so an implementation must define all eleven, and
     * each is called with no arguments.
     */
    void onAttach();
    void onCreate();
    void onCreateView();
    void onActivityCreated();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroyView();
    void onDestroy();
    void onDetach();
  }
}
