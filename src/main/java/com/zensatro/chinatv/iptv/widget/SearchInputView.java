/*
 * A search box widget built from an inflated layout holding an edit field, a trailing icon and a
 * background container, which switches between an input state and a result state. Pressing the
 * keyboard's search action goes through inputToResult, which fills the field, swaps the icon to a
 * clickable clear icon, hides the keyboard and reports onSearch to the listener. Tapping that
 * clear icon runs resultBackInput, which empties the field, restores the search icon, shows the
 * keyboard and reports onClear. The onlyShow and editable flags decide whether touches edit the
 * field or are passed on as a click on the whole view.
 */
package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;

public class SearchInputView extends LinearLayout {
    private EditText mEtInput;
    private ImageView mIvSearch;
    private LinearLayout mLlSearchBg;
    /**
     * Resource id of the idle search icon; resultBackInput puts it back after the clear icon was
     * shown.
     */
    private int icon_search;
    private int textColor;
    private int textHintColor;
    private int background;
    private String keyword;
    private boolean lightMode = false;
    private Context mContext;
    private SearchInputLinstener searchInputLinstener;//输入的回调
    /**
     * When true, touches on the field and taps on the icon both become a click on this view
     * instead of editing or clearing.
     */
    private boolean onlyShow = false;
    /**
     * Starts false, so the field ignores touches until setEditable(true), inputToResult or
     * resultBackInput turns it on.
     */
    private boolean editable = false;

    public SearchInputView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public SearchInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SearchInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All three constructors end here; the layout is attached to this view, so the child lookups
     * in initView find its views.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_search_input, this, true);
        initView(view);
        initData();
    }

    private void initView(View view) {
        mEtInput = view.findViewById(R.id.et_input);
        mIvSearch = view.findViewById(R.id.iv_search);
        mLlSearchBg = view.findViewById(R.id.ll_search_bg);

        // Returning true consumes every touch while the view is display-only or not editable, so
        // the field never takes focus; only ACTION_UP fires the view's own click listener, giving
        // one click per tap.
        mEtInput.setOnTouchListener((v, event) -> {
            if (onlyShow || !editable) {
                if (event.getAction() == MotionEvent.ACTION_UP) callOnClick();
                return true;
            }
            return false;
        });

        // Hides the keyboard on Enter release but returns false, so the key still reaches the
        // field and the editor action.
        mEtInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    keyBoardHide();
                }
            }
            return false;
        });

        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even with no listener set, in which case nothing
                // else happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(searchInputLinstener != null && mEtInput.getText() != null){
                        keyBoardHide();
                        inputToResult(mEtInput.getText(), true);
                    }
                    return true;
                }
                return false;
            }
        });

        mIvSearch.setOnClickListener(v -> {
            if (onlyShow){
                callOnClick();
                return;
            }
            resultBackInput();
        });
    }

    private void resultBackInput() {
        mEtInput.setText(null);
        mIvSearch.setImageResource(icon_search);
        mIvSearch.setClickable(false);
        // Set so the next touch on the field edits it rather than being forwarded as a click.
        editable = true;
        keyBoardShow();
        if (searchInputLinstener != null && mEtInput.getText() != null){
            searchInputLinstener.onClear();
        }
    }

    public void inputToResult(CharSequence input, boolean isInput){
        // Null or empty input returns at once, leaving the field, icon and listener untouched.
        if (input == null || TextUtils.isEmpty(input)) return;
        // From the search action the input is the field's own Editable, so equals holds and the
        // text is not reset.
        if (!mEtInput.getText().equals(input)){
            mEtInput.setText(input);
        }
        mIvSearch.setImageResource(R.mipmap.clear_gray);
        mIvSearch.setClickable(true);
        editable = true;
        keyBoardHide();
        if (searchInputLinstener != null && mEtInput.getText() != null){
            searchInputLinstener.onSearch(mEtInput.getText().toString(), isInput);
        }
    }

    private void initData() {
        // lightMode is still false when this runs from the constructor, so search_s is the icon
        // picked here.
        setIcon(lightMode ? R.mipmap.search_white : R.mipmap.search_s);
        mIvSearch.setClickable(false);
        setTextColor(getResources().getColor(R.color.cinema_ink), getResources().getColor(R.color.cinema_muted));
        setBackground(R.drawable.bg_cinema_search);
        mIvSearch.setColorFilter(getResources().getColor(R.color.cinema_gold));
    }

    public void setIcon(int icon){
        icon_search = icon;
        mIvSearch.setImageResource(icon);
    }

    public void setTextColor(int tColor, int hColor){
        textColor = tColor;
        textHintColor = hColor;
        mEtInput.setTextColor(tColor);
        mEtInput.setHintTextColor(hColor);
    }

    public void setBackground(int bg){
        background = bg;
        mLlSearchBg.setBackgroundResource(bg);
    }

    public void setText(String s) {
        keyword = s;
        mEtInput.setText(s);
        // Moves the cursor to the end of the new text.
        mEtInput.setSelection(mEtInput.length());
    }

    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (mEtInput != null){
            // Focusability follows the flag, so a non-editable field cannot be focused.
            mEtInput.setFocusable(editable);
        }
    }

    public void setSearchInputListener(SearchInputLinstener linsterner){
        searchInputLinstener = linsterner;
    }

    public interface SearchInputLinstener{
        void onSearch(String s, boolean isInput);
        void onClear();
    }

    public void keyBoardHide(){
        InputMethodManager imm = (InputMethodManager) TelneRiaApp.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        // Focus is cleared so the field no longer holds the cursor target after the keyboard
        // closes.
        mEtInput.clearFocus();
        mEtInput.setCursorVisible(true);
    }

    public void keyBoardShow(){
        InputMethodManager imm = (InputMethodManager) TelneRiaApp.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is focused before showSoftInput so the input method has a focused view to
        // attach to.
        mEtInput.requestFocus();
        imm.showSoftInput(mEtInput, InputMethodManager.SHOW_IMPLICIT);
        mEtInput.setCursorVisible(true);
    }
}
