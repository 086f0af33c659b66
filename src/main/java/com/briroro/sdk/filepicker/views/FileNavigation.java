/*
 * Title bar with a back control, a title, a selection counter and a select button, built from an
 * inflated layout. The title comes from the title XML attribute, with a fixed default as fallback.
 * The back control finishes the hosting Activity.
 */
package com.briroro.sdk.filepicker.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroro.sdk.filepicker.R;

public class FileNavigation extends LinearLayout {
    private View mContentView;
    private LinearLayout mLeftBack;
    private TextView mText;
    private TypedArray mTypedArray;
    static String DEFAULT_TITLE = "标题";
    static String TAG = "FileNavigation";

    public FileNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    private void initView(Context context, AttributeSet attrs) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.component_file_navigation, this, false);
        // The attributes are read once and recycled as soon as the title is copied out, so
        // mTypedArray must not be used after this method.
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FileNavigation);
        String initTitle = mTypedArray.getString(R.styleable.FileNavigation_title);
        if(initTitle == null){
            initTitle = FileNavigation.DEFAULT_TITLE;
        }
        mTypedArray.recycle();
        // 初始化组件
        initLeftBackButton((Activity)context);
        initTitle(initTitle);
        addView(mContentView);
    }
    private void initLeftBackButton(Activity activity) {
        mLeftBack = mContentView.findViewById(R.id.leftBack);
        mLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    private void initTitle(String title) {
        Log.d(TAG, title);
        mText = mContentView.findViewById(R.id.navigation_title);
        mText.setText(title);
    }

    public void setSelectCount(Integer selectCount, Integer maxCount){
        TextView mTextCount = mContentView.findViewById(R.id.navigation_select_count);
        // Both null leaves the text as it was; a null max shows the bare count; max -1 with a
        // positive count shows only the count; otherwise it shows (selected/max), so 2 and 3 give
        // (2/3).
        if(maxCount==null && selectCount==null){
            return ;
        }
        if(maxCount==null){
            mTextCount.setText(String.valueOf(selectCount));
        }else{
            if(maxCount==-1 && selectCount>0){
                mTextCount.setText(String.format("%d", selectCount));
            }else{
                mTextCount.setText(String.format("(%d/%d)", selectCount, maxCount));
            }
        }
    }

    public void setOnSelectButtonClick(OnClickListener onClickListener){
        TextView mTextSelect = mContentView.findViewById(R.id.navigation_btn_select);
        // A null listener keeps any earlier one instead of clearing it.
        if(onClickListener == null){
            return ;
        }
        mTextSelect.setOnClickListener(onClickListener);
    }
}
