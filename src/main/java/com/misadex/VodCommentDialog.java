/*
 * Shows a bottom dialog that lists one video's comments and lets a logged-in user post a comment
 * or a reply. show() builds the dialog; once its layout is bound, bindViews() looks up the views,
 * setupList() wires the list, counter and buttons, and loadComments() fetches the comments. The
 * view fields are shared state: clearViews() nulls them on dismiss, and isAttached() and the null
 * checks make late network callbacks do nothing. replyToId and replyUser hold the current reply
 * target, which is sent with the next post.
 */
package com.misadex;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.CommentBean;
import com.zensatro.chinatv.iptv.model.bean.PostCommentRequest;
import com.zensatro.chinatv.iptv.ui.adapter.VodCommentAdapter;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.ArrayList;
import java.util.List;

public class VodCommentDialog {

    /**
     * Inclusive upper bound on the trimmed comment length that submitComment() accepts. It is also
     * shown as the counter's denominator.
     */
    private static final int MAX_COMMENT_LENGTH = 300;

    public FragmentActivity activity;
    public CommonDialog dialog;
    public RecyclerView commentList;
    public ProgressBar loadingBar;
    public TextView emptyView;
    public EditText commentInput;
    public TextView charCountView;
    public TextView submitButton;
    public TextView cancelReplyButton;
    public TextView replyHintView;
    public VodCommentAdapter adapter;
    public long videoId;
    /**
     * Id of the comment being replied to, or 0 when the next post is not a reply.
     */
    public int replyToId;
    public String replyUser = "";
    /**
     * Set while a post request is in flight, so repeated taps on submit do not send a second
     * request.
     */
    public boolean submitting = false;

    /**
     * Resets the reply target and creates a fresh adapter on each call. context must be a
     * FragmentActivity, or the cast throws ClassCastException. onDismiss, if not null, runs after
     * the views are cleared.
     */
    public void show(Context context, int height, long cid, Runnable onDismiss) {
        videoId = cid;
        replyToId = 0;
        replyUser = "";
        activity = (FragmentActivity) context;
        adapter = new VodCommentAdapter();
        adapter.setOnCommentActionListener(new VodCommentAdapter.OnCommentActionListener() {
            @Override
            public void onReplyClick(CommentBean comment) {
                replyToComment(comment);
            }

            @Override
            public void onToggleSub(int commentId) {
                adapter.toggleSubComments(commentId);
            }
        });

        // The view fields stay unset until the dialog binds its layout and calls bindViews(). A
        // click on the close icon goes to onCancelClick(), which dismisses the dialog.
        dialog = new CommonDialog.Builder(activity)
                .setTag("VodCommentDialog")
                .setLayoutResId(R.layout.dialog_vod_comment)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener(holder -> bindViews(holder))
                .addOnClick(com.velrilio.adscope.R.id.iv_close)
                .setOnClickListener((view, dialog) -> onCancelClick(view, dialog))
                .setOnDismissListener(di -> onDismiss(onDismiss, di))
                .create();
        dialog.show();
    }

    private void bindViews(CommonDialogViewHolder holder) {
        commentList = (RecyclerView) holder.findView(R.id.rv_comments);
        loadingBar = (ProgressBar) holder.findView(R.id.progress_loading);
        emptyView = (TextView) holder.findView(R.id.tv_empty);
        commentInput = (EditText) holder.findView(R.id.et_comment);
        charCountView = (TextView) holder.findView(R.id.tv_char_count);
        submitButton = (TextView) holder.findView(R.id.btn_submit);
        cancelReplyButton = (TextView) holder.findView(R.id.btn_cancel_reply);
        replyHintView = (TextView) holder.findView(R.id.tv_reply_hint);

        // Runs after every view is looked up, because setupList() returns early while any of its
        // views is null, and loadComments() needs isAttached() to hold.
        setupList(activity);
        loadComments(true);
    }

    private void onCancelClick(View view, CommonDialog dialog) {
        this.dialog.dismiss();
    }

    /**
     * Views are nulled first, so a fetch or post that finishes after dismissal fails the
     * isAttached() and null checks instead of touching the old layout.
     */
    private void onDismiss(Runnable onDismiss, DialogInterface dialog) {
        clearViews();
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    public final void setupList(Context context) {
        // If any of these views is missing, nothing is wired: the list gets no adapter and the
        // buttons get no listeners.
        if (commentList == null || commentInput == null || charCountView == null
                || submitButton == null || cancelReplyButton == null) {
            return;
        }
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentList.setAdapter(adapter);
        // Shows 0/300 before any text is typed.
        updateCharCount(0);

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, while submitComment() checks the trimmed text. So "hi"
                // with two spaces on each side shows 6/300 but is sent as "hi", length 2.
                updateCharCount(s == null ? 0 : s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submitButton.setOnClickListener(view -> onSubmitClick(view));
        cancelReplyButton.setOnClickListener(view -> onCancelReplyClick(view));
    }

    private void onSubmitClick(View view) {
        submitComment();
    }

    private void onCancelReplyClick(View view) {
        cancelReply();
    }

    /**
     * True only while the activity is not finishing and the views and adapter used by
     * loadComments() are set. clearViews() makes it false by nulling loadingBar and emptyView.
     */
    public final boolean isAttached() {
        return activity != null
                && !activity.isFinishing()
                && loadingBar != null
                && emptyView != null
                && adapter != null;
    }

    public final void clearViews() {
        commentList = null;
        loadingBar = null;
        emptyView = null;
        commentInput = null;
        charCountView = null;
        submitButton = null;
        cancelReplyButton = null;
        replyHintView = null;
    }

    public final void updateCharCount(int length) {
        if (charCountView != null) {
            charCountView.setText(length + "/" + MAX_COMMENT_LENGTH);
        }
    }

    /**
     * displayLoading shows the progress bar and hides the empty view before the request. Passing
     * false refreshes the list in place, as after a successful post.
     */
    public final void loadComments(boolean displayLoading) {
        if (!isAttached()) return;
        if (displayLoading) {
            loadingBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        DataSourceRouter.getInstance().fetchComments(videoId, new JsonResultCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> data) {
                // Checked again because the dialog may be dismissed, or the activity finished,
                // while the request runs.
                if (!isAttached()) return;
                loadingBar.setVisibility(View.GONE);
                // A null list is treated as empty, so the empty view shows.
                List<CommentBean> commentBeans = data == null ? new ArrayList<>() : data;
                adapter.setNewData(commentBeans);
                emptyView.setVisibility(commentBeans.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAttached()) return;
                loadingBar.setVisibility(View.GONE);
                // On failure the list is cleared and the empty view is shown. The server message
                // is toasted only when it is not empty.
                adapter.setNewData(new ArrayList<>());
                emptyView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    CommonToast.showToast(msg);
                }
            }
        });
    }

    public final void submitComment() {
        // Checks run in this order. An in-flight post or a missing activity ends silently, and a
        // logged-out user is sent to login. Missing views end silently, and only then is the text
        // validated.
        if (submitting || activity == null) {
            return;
        }
        if (!AppSettings.getInstance().isLoggedIn()) {
            LoginNavigator.toLogin("点播", "评论", activity);
            return;
        }
        if (commentInput == null || submitButton == null) {
            return;
        }
        String text = commentInput.getText() == null ? "" : commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CommonToast.showToast(activity.getString(R.string.vod_comment_input_empty));
            return;
        }
        // For example, 300 trimmed characters are sent, and 301 are rejected.
        if (text.length() > MAX_COMMENT_LENGTH) {
            CommonToast.showToast(activity.getString(R.string.vod_comment_too_long));
            return;
        }
        // Both callbacks clear the flag and re-enable the button if it still exists.
        submitting = true;
        submitButton.setEnabled(false);
        String userName = resolveUserName();
        PostCommentRequest request = new PostCommentRequest(replyToId, videoId, userName, text);
        DataSourceRouter.getInstance().postComment(request, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                submitting = false;
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
                if (commentInput != null) {
                    commentInput.setText("");
                }
                // After a successful post the reply target is reset, so the next post carries
                // replyToId 0. The list then reloads without the spinner.
                cancelReply();
                CommonToast.showToast(activity.getString(R.string.vod_comment_submit_success));
                loadComments(false);
            }

            @Override
            public void onFail(int code, String msg) {
                submitting = false;
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
                // Falls back to a generic failure string when the server gives no message.
                CommonToast.showToast(TextUtils.isEmpty(msg) ? activity.getString(R.string.vod_comment_submit_failed) : msg);
            }
        });
    }

    /**
     * Sends a logged-out user to login. Otherwise it sets the reply target and updates the hint
     * label, cancel button, input hint and focus.
     */
    public final void replyToComment(CommentBean comment) {
        if (activity == null) {
            return;
        }
        if (!AppSettings.getInstance().isLoggedIn()) {
            LoginNavigator.toLogin("点播", "评论回复", activity);
            return;
        }
        if (comment == null || commentInput == null || replyHintView == null || cancelReplyButton == null) {
            return;
        }
        // For example, with replyToId 42, tapping reply on comment 42 again calls cancelReply()
        // and resets the id to 0.
        if (replyToId == comment.getId()) {
            cancelReply();
            return;
        }
        replyToId = comment.getId();
        replyUser = comment.getUser();
        replyHintView.setVisibility(View.VISIBLE);
        replyHintView.setText(activity.getString(R.string.vod_comment_replying_to, replyUser));
        cancelReplyButton.setVisibility(View.VISIBLE);
        commentInput.setHint(activity.getString(R.string.vod_comment_reply_hint, replyUser));
        commentInput.requestFocus();
    }

    public final void cancelReply() {
        // The state is reset before the view check, so the reply target is dropped even after the
        // views are cleared.
        replyToId = 0;
        replyUser = "";
        if (activity == null || commentInput == null || replyHintView == null || cancelReplyButton == null) {
            return;
        }
        replyHintView.setVisibility(View.GONE);
        cancelReplyButton.setVisibility(View.GONE);
        commentInput.setHint(activity.getString(R.string.vod_comment_hint));
    }

    /**
     * Prefers the stored email, then the stored name, and returns "anonymous" when both are empty
     * or null.
     */
    public final String resolveUserName() {
        String email = AppSettings.getInstance().getEmail();
        if (TextUtils.isEmpty(email)) {
            email = AppSettings.getInstance().getName();
        }
        if (TextUtils.isEmpty(email)) {
            email = "anonymous";
        }
        return email;
    }
}
