/*
 * Binds comments with a one-letter avatar, user, time and content, plus an optional list of
 * replies under each. Reply and toggle clicks are only passed on to OnCommentActionListener. For
 * replies to fold, the listener's onToggleSub must call toggleSubComments, which flips the id in
 * collapsedCommentIds and rebinds. Replies start expanded because the set starts empty, and
 * expanded replies are inflated anew into a LinearLayout on each bind by renderSubComments.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.CommentBean;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VodCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Callbacks through which the host handles reply taps and toggle taps.
     */
    public interface OnCommentActionListener {
        void onReplyClick(CommentBean comment);

        void onToggleSub(int commentId);
    }

    /**
     * Ids of comments whose replies are folded; an id that is absent means expanded. Being a set,
     * adding an id twice has no further effect.
     */
    public final Set<Integer> collapsedCommentIds = new HashSet<>();
    public OnCommentActionListener commentActionListener;

    public VodCommentAdapter() {
        super(R.layout.item_vod_comment);
    }

    public void setOnCommentActionListener(OnCommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean item) {
        // A null item, or a layout without the reply view, leaves the row untouched.
        if (item == null) {
            return;
        }

        View tvReply = helper.getView(R.id.tv_reply);
        if (tvReply == null) {
            return;
        }

        setAvatarText(helper.getView(R.id.tv_avatar), item.getUser());
        helper.setText(R.id.tv_user, item.getUser());
        helper.setText(cn.jy.ad.sdk.R.id.tv_time, item.getCreatedTime());
        helper.setText(R.id.tv_content, item.getContent());
        tvReply.setOnClickListener(view -> {
            onReplyClick(item, view);
        });

        List<CommentBean> subComments = item.getSubComments();
        TextView tvToggleSub = helper.getView(R.id.tv_toggle_sub);
        LinearLayout llSubComments = helper.getView(R.id.ll_sub_comments);
        // Without the toggle or the container the reply section cannot be drawn, so binding stops
        // after the main comment.
        if (tvToggleSub == null || llSubComments == null) {
            return;
        }

        // With no replies, both views are hidden and the container is emptied so a recycled row
        // drops another comment's replies.
        if (subComments == null || subComments.isEmpty()) {
            tvToggleSub.setVisibility(View.GONE);
            llSubComments.setVisibility(View.GONE);
            llSubComments.removeAllViews();
            return;
        }

        Context context = helper.itemView.getContext();
        // The int id is boxed for the lookup. For example, if 42 is in the set, comment 42 shows
        // the expand text and an empty, hidden container.
        boolean isCollapsed = collapsedCommentIds.contains(item.getId());
        tvToggleSub.setVisibility(View.VISIBLE);
        if (isCollapsed) {
            // The reply count fills the format string, so 3 replies give the expand text formatted
            // with 3.
            tvToggleSub.setText(context.getString(R.string.vod_comment_expand_replies, subComments.size()));
            llSubComments.setVisibility(View.GONE);
            llSubComments.removeAllViews();
        } else {
            tvToggleSub.setText(context.getString(R.string.vod_comment_collapse_replies, subComments.size()));
            llSubComments.setVisibility(View.VISIBLE);
            renderSubComments(llSubComments, subComments);
        }
        tvToggleSub.setOnClickListener(view -> {
            onToggleSubClick(item, view);
        });
    }

    private void onReplyClick(CommentBean item, View v) {
        if (commentActionListener != null) {
            commentActionListener.onReplyClick(item);
        }
    }

    private void onToggleSubClick(CommentBean item, View v) {
        if (commentActionListener != null) {
            commentActionListener.onToggleSub(item.getId());
        }
    }

    /**
     * An id that is present is removed (expand), and an absent one is added (collapse). A full
     * rebind follows because the row holding this id is not known here.
     */
    public void toggleSubComments(int commentId) {
        if (collapsedCommentIds.contains(commentId)) {
            collapsedCommentIds.remove(commentId);
        } else {
            collapsedCommentIds.add(commentId);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the container and inflates one view per reply. Null replies, and inflated views
     * missing any of the four text views, are skipped, so the child count can be smaller than the
     * list size.
     */
    public final void renderSubComments(LinearLayout container, List<CommentBean> subComments) {
        container.removeAllViews();
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (CommentBean subComment : subComments) {
            if (subComment == null) {
                continue;
            }

            View subView = inflater.inflate(R.layout.item_vod_sub_comment, container, false);
            TextView tvAvatar = subView.findViewById(R.id.tv_avatar);
            TextView tvUser = subView.findViewById(R.id.tv_user);
            TextView tvTime = subView.findViewById(cn.jy.ad.sdk.R.id.tv_time);
            TextView tvContent = subView.findViewById(R.id.tv_content);
            if (tvAvatar == null || tvUser == null || tvTime == null || tvContent == null) {
                continue;
            }

            setAvatarText(tvAvatar, subComment.getUser());
            tvUser.setText(subComment.getUser());
            tvTime.setText(subComment.getCreatedTime());
            tvContent.setText(subComment.getContent());
            container.addView(subView);
        }
    }

    /**
     * The avatar shows the first UTF-16 char of the user name, upper-cased in the default locale,
     * so "alice" gives "A". A null or empty name gives "?", and a null view is ignored.
     */
    public final void setAvatarText(TextView avatarView, String user) {
        if (avatarView == null) {
            return;
        }
        if (TextUtils.isEmpty(user)) {
            avatarView.setText("?");
            return;
        }
        avatarView.setText(user.substring(0, 1).toUpperCase(Locale.getDefault()));
    }
}
