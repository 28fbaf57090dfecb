/*
 * Passes each lifecycle callback of this fragment to lifeCycleObserver as the matching event
 * constant, so components with no lifecycle of their own can register a callback and follow the
 * fragment. Every override calls super before notifying, except onCreateView, which notifies first
 * and then returns the view built by the base class.
 */
package com.zensatro.chinatv.iptv.widget.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensatro.chinatv.iptv.base.BaseFragment;

/**
 * {@link com.zensatro.chinatv.iptv.base.BaseFragment}
 * 的派生类，其用来连接生命周期观察者和不具有生命周期的 UI 元素
 */
public final class TelneRiaBindingFragment extends BaseFragment {

  /**
   * Final and created with the fragment, so callbacks registered on it stay for the fragment's
   * whole life.
   */
  public final TelneRiaLifeCycleObserver lifeCycleObserver = new TelneRiaLifeCycleObserver();

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_ATTACH);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_CREATE);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Observers hear ON_CREATE_VIEW before the base class creates the view.
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_CREATE_VIEW);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_ACTIVITY_CREATED);
  }

  @Override
  public void onStart() {
    super.onStart();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_START);
  }

  @Override
  public void onResume() {
    super.onResume();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_RESUME);
  }

  @Override
  public void onPause() {
    super.onPause();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_PAUSE);
  }

  @Override
  public void onStop() {
    super.onStop();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_STOP);
  }

  @Override
  public void onDestroyView() {
    // Teardown events also go out after super, so the base class has finished its own teardown
    // when observers run.
    super.onDestroyView();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_DESTROY_VIEW);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_DESTROY);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    lifeCycleObserver.notify(TelneRiaLifeCycleObserver.ON_DETACH);
  }
}
