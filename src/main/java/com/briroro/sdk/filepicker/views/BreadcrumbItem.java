/*
 * A single clickable breadcrumb segment. It inflates a row with a name label and a trailing icon,
 * shows the node's name or a fixed root label when the node has no parent, and reports clicks with
 * its node.
 */
package com.briroro.sdk.filepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroro.sdk.filepicker.R;
import com.briroro.sdk.filepicker.models.FileDocument;

public class BreadcrumbItem extends LinearLayout {
    private LinearLayout contentView;
    private ImageView rightIconImageView;
    private TextView dirNameTextView;
    private FileDocument fileDocument;
    private OnClick onClick;
    public interface OnClick {
        void click(FileDocument fileDocument);
    }
    public BreadcrumbItem(Context context, AttributeSet attrs){
        // attrs is not passed on; only the context reaches the superclass.
        super(context);
        initView(context);
    }
    private void initView(Context context){
        // Passing this as the root with attachToRoot false gives the row layout params, and
        // addView then attaches it once.
        contentView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.component_breadcrumb_item, this, false);
        dirNameTextView = contentView.findViewById(R.id.dir_name);
        rightIconImageView = contentView.findViewById(R.id.icon_right_image_view);
        addView(contentView);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before a node or a listener is set are dropped.
                if(onClick == null || fileDocument == null){
                    return ;
                }
                onClick.click(fileDocument);
            }
        });
    }
    public void setFileDocument(FileDocument fileDocument){
        this.fileDocument = fileDocument;
        // Needs a non-null node; a node with no parent gets the fixed root label instead of its
        // name.
        dirNameTextView.setText(fileDocument.getParent()==null?"根目录":fileDocument.getName());
    }
    public void setOnClick(OnClick onClick){
        this.onClick = onClick;
    }
    public void setIconVisibility(int v){
        rightIconImageView.setVisibility(v);
    }
}
