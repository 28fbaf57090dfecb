/*
 * Shows the text given to setCloseText either whole or cut to collapsedLines lines with a tail.
 * render measures it with StaticLayout against the initWidth width less horizontal padding, then
 * chooses the full or the shortened form; a click flips expanded and calls render again.
 * initWidth, setMaxLines and setAppendText only store values, so call them before setCloseText.
 */
package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most maxLines lines, ending in "...展开" when cut, and opens to the whole
 * text (ending in "收起") when tapped. The width to lay out against is given by initWidth.
 */
public class ExpandTextView extends AppCompatTextView {
    private int viewWidth;
    /**
     * Line limit for the collapsed form, kept apart from the view's own max lines because render
     * sets those to unlimited when showing everything.
     */
    private int collapsedLines = Integer.MAX_VALUE;
    private boolean appendText;
    private CharSequence closeText = "";
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A negative getMaxLines means no line count was set, which counts as no limit.
        collapsedLines = getMaxLines() < 0 ? Integer.MAX_VALUE : getMaxLines();
        setOnClickListener(v -> {
            expanded = !expanded;
            render();
        });
    }

    public void initWidth(int width) {
        viewWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        collapsedLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setAppendText(boolean appendText) {
        this.appendText = appendText;
    }

    public void setCloseText(CharSequence text) {
        closeText = text == null ? "" : text;
        expanded = false;
        render();
    }

    private void render() {
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        // With no usable width, or text that already fits, the whole text is shown, and a tap then
        // changes nothing visible.
        if (width <= 0 || lineCount(closeText, width) <= collapsedLines) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(closeText);
            return;
        }
        if (expanded) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(appendText ? closeText + " 收起" : closeText);
            return;
        }
        String tail = appendText ? "...展开" : "...";
        int end = closeText.length();
        // Drops one character at a time from the end, laying out prefix plus tail each time; e.g.
        // with collapsedLines 2 and a three-line text, characters go until prefix plus "..." takes
        // two lines. At end 0 only the tail is left.
        while (end > 0 && lineCount(closeText.subSequence(0, end) + tail, width) > collapsedLines) {
            end--;
        }
        // Calls super so the override above does not overwrite collapsedLines.
        super.setMaxLines(collapsedLines);
        setText(TextUtils.concat(closeText.subSequence(0, end), tail));
    }

    private int lineCount(CharSequence text, int width) {
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .build();
        } else {
            layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        }
        return layout.getLineCount();
    }
}
