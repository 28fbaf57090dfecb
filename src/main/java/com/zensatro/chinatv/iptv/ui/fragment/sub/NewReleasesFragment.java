/*
 * Lists new releases grouped by month, starting with one batch and then growing backward one month
 * at a time as the user scrolls. loadMonths fetches the first batch, trims it to a twelve-month
 * window ending at its newest month, and hands it to the adapter. loadMoreIfNeeded then asks for
 * the month before the oldest one shown, but only while that month is inside the window and the
 * list is scrolled near its end. isLoadingMore allows one month request at a time, and after each
 * month is added another check is posted, so the list keeps filling until it reaches the window
 * edge or stops being near its end. Months are "yyyy-MM" strings, compared as text.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.NewReleasesMonthData;
import com.zensatro.chinatv.iptv.model.bean.NewReleasesMonthsData;
import com.zensatro.chinatv.iptv.ui.adapter.NewReleasesMonthAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.misadex.DataSourceRouter;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewReleasesFragment extends LazyFragment {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public LinearLayout loadingLayout;
    public RelativeLayout errorLayout;
    public NewReleasesMonthAdapter adapter;
    /**
     * True while a single-month request is running; it blocks further requests and is cleared on
     * success, on failure and by loadMonths.
     */
    public boolean isLoadingMore;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_new_releases;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView = rootView.findViewById(R.id.rv_list);
        emptyView = rootView.findViewById(R.id.tv_empty);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        errorLayout = rootView.findViewById(R.id.rl_error);
        // Retry reruns the full first load, which replaces every month in the list.
        rootView.findViewById(R.id.tv_retry).setOnClickListener(this::onRetryClick);
        setupHeaderPadding(rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        adapter = new NewReleasesMonthAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger loading the next month.
                if (dy > 0) {
                    loadMoreIfNeeded();
                }
            }
        });
    }

    private void onRetryClick(View v) {
        loadMonths();
    }

    public final void setupHeaderPadding(View rootView) {
        // The top padding applies only when this fragment is nested in HomePageFragment, and it
        // matches that fragment's header height.
        if (!(getParentFragment() instanceof HomePageFragment)) {
            return;
        }
        LinearLayout headerLayout = ((HomePageFragment) getParentFragment()).getHeaderLayoutView();
        if (headerLayout == null) {
            return;
        }
        // Posted so the header height is read after pending layout work has run, not during view
        // setup.
        headerLayout.post(() -> applyHeaderPadding(rootView, headerLayout));
    }

    private void applyHeaderPadding(View rootView, LinearLayout headerLayout) {
        // The posted action can run after the fragment has been detached.
        if (!isAdded()) {
            return;
        }
        rootView.setPadding(0, headerLayout.getHeight(), 0, 0);
    }

    @Override
    public void lazyLoad() {
        loadMonths();
    }

    public final void loadMonths() {
        // Clears the in-flight flag so month loading can begin again for the new list.
        isLoadingMore = false;
        ViewUtils.show(loadingLayout);
        ViewUtils.hide(errorLayout);
        ViewUtils.hide(recyclerView);
        ViewUtils.hide(emptyView);
        DataSourceRouter.getInstance().fetchNewReleasesMonths(30, new JsonResultCallback<NewReleasesMonthsData>() {
            @Override
            public void onSuccess(NewReleasesMonthsData datas) {
                if (!isAdded()) {
                    return;
                }
                ViewUtils.hide(loadingLayout);
                // Works on a copy, so trimming never changes the response object; a null response
                // or month list becomes an empty list.
                List<NewReleasesMonthData> months = datas == null || datas.getMonths() == null
                        ? new ArrayList<>()
                        : new ArrayList<>(datas.getMonths());
                removeOutOfRangeMonths(months);
                adapter.setData2(months);
                if (months.isEmpty()) {
                    ViewUtils.hide(recyclerView);
                    ViewUtils.show(emptyView);
                } else {
                    ViewUtils.hide(emptyView);
                    ViewUtils.show(recyclerView);
                    // Posted so the check runs after the new rows are laid out; if they do not
                    // fill the screen, the last visible row is already near the end and the
                    // previous month loads at once.
                    recyclerView.post(this::loadMoreAfterLayout);
                }
            }

            private void loadMoreAfterLayout() {
                loadMoreIfNeeded();
            }

            @Override
            public void onFail(int code, String message) {
                if (!isAdded()) {
                    return;
                }
                ViewUtils.hide(loadingLayout);
                ViewUtils.hide(recyclerView);
                ViewUtils.show(errorLayout);
            }
        });
    }

    public final void loadMoreIfNeeded() {
        if (!isAdded() || isLoadingMore || adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        String oldestMonth = adapter.getOldestMonth();
        String newestMonth = adapter.getNewestMonth();
        // nextMonth is the month before the oldest one shown; for January it is December of the
        // year before.
        String nextMonth = previousMonth(oldestMonth);
        // Stops at the window edge: with the newest month N, months from N-11 to N load, which is
        // twelve in all.
        if (TextUtils.isEmpty(nextMonth) || !isWithinRange(newestMonth, nextMonth)) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only load the next month once the list is scrolled near its end
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // With 10 rows, loading starts once row 8 (zero-based) is visible.
        if (lastVisiblePosition < adapter.getItemCount() - 2) {
            return;
        }

        isLoadingMore = true;
        DataSourceRouter.getInstance().fetchNewReleasesMonth(nextMonth, 1, 30, new JsonResultCallback<NewReleasesMonthData>() {
            @Override
            public void onSuccess(NewReleasesMonthData response) {
                isLoadingMore = false;
                if (!isAdded()) {
                    return;
                }
                // A null or partial reply is filled with defaults (the requested month, an empty
                // list, page 1, size 30), so the adapter still gets an entry for nextMonth.
                NewReleasesMonthData monthData = response != null ? response : new NewReleasesMonthData();
                if (TextUtils.isEmpty(monthData.getMonth())) {
                    monthData.setMonth(nextMonth);
                }
                if (monthData.getList() == null) {
                    monthData.setList(new ArrayList<>());
                }
                if (monthData.getPage() <= 0) {
                    monthData.setPage(1);
                }
                if (monthData.getPageSize() <= 0) {
                    monthData.setPageSize(30);
                }
                adapter.addMonth(monthData);
                // Chains the next check, so months keep loading until the window edge or until the
                // list is no longer near its end.
                recyclerView.post(NewReleasesFragment.this::loadMoreIfNeeded);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure is not retried here; the next downward scroll tries the same month
                // again.
                isLoadingMore = false;
            }
        });
    }

    // Keeps only the twelve months ending with the newest month in the list
    public final void removeOutOfRangeMonths(List<NewReleasesMonthData> months) {
        // Finds the newest month by text comparison and skips null or blank entries; if none is
        // valid, the list is left unchanged, nulls included.
        String latestMonth = null;
        for (NewReleasesMonthData monthData : months) {
            if (monthData == null || TextUtils.isEmpty(monthData.getMonth())) {
                continue;
            }
            if (latestMonth == null || monthData.getMonth().compareTo(latestMonth) > 0) {
                latestMonth = monthData.getMonth();
            }
        }
        if (latestMonth == null) {
            return;
        }
        // The window is the newest month plus the eleven before it; null entries, blank entries
        // and older entries are removed.
        String oldestAllowedMonth = shiftMonth(latestMonth, -11);
        months.removeIf(monthData -> monthData == null
                || TextUtils.isEmpty(monthData.getMonth())
                || monthData.getMonth().compareTo(oldestAllowedMonth) < 0);
    }

    public final boolean isWithinRange(String newestMonth, String loadingMonth) {
        if (TextUtils.isEmpty(newestMonth) || TextUtils.isEmpty(loadingMonth)) {
            return false;
        }
        String oldestAllowedMonth = shiftMonth(newestMonth, -11);
        return loadingMonth.compareTo(oldestAllowedMonth) >= 0;
    }

    public final String previousMonth(String month) {
        return shiftMonth(month, -1);
    }

    // Shifts a "yyyy-MM" month by the given number of months; null if it cannot be parsed
    public final String shiftMonth(String month, int offset) {
        // An offset of 0 returns the input unchanged, even if it is not a valid month.
        if (TextUtils.isEmpty(month) || offset == 0) {
            return month;
        }
        try {
            String[] parts = month.split("-");
            int year = Integer.parseInt(parts[0]);
            int monthValue = Integer.parseInt(parts[1]) - 1;
            // Counts months from year zero so that one division carries the year: "0001-01" with
            // offset -1 gives total 11, year 0 and month 12, so the result is "0000-12".
            int total = year * 12 + monthValue + offset;
            int shiftedYear = total / 12;
            int shiftedMonth = total % 12 + 1;
            if (total < 0) {
                return null;
            }
            return String.format(Locale.US, "%04d-%02d", shiftedYear, shiftedMonth);
        } catch (Exception ignored) {
            // Text that is not a number, or that has no "-", ends here as null.
            return null;
        }
    }

}
