/*
 * Scrollable path bar that shows one item per node, from the root down to a given FileDocument,
 * found by following parent links. Items are collected from the current node upward, then added to
 * the row in reverse so the root sits on the left. The current node's item hides its trailing
 * icon. Clicks on any item are forwarded, with that item's node, to the listener set through
 * setOnClick.
 */
package com.briroro.sdk.filepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.briroro.sdk.filepicker.models.FileDocument;

import java.util.ArrayList;

public class Breadcrumb extends HorizontalScrollView {
    Context context;
    FileDocument fileDocument;
    LinearLayout contentView;
    ArrayList<BreadcrumbItem> breadcrumbItems = new ArrayList<BreadcrumbItem>();
    BreadcrumbItem.OnClick onClick;
    public Breadcrumb(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs);
    }
    private  void initView(Context context, AttributeSet attrs){
        this.context = context;
        this.contentView = new LinearLayout(context);
        addView(this.contentView);
        // With null, render sets the field and returns before removing views, so nothing is drawn
        // until setFileDocument gets a node.
        render(null);
    }
    private void render(FileDocument fileDocument){
        this.fileDocument = fileDocument;
        if(this.fileDocument == null){
            return ;
        }
        contentView.removeAllViews();
        breadcrumbItems.clear();
        FileDocument current = this.fileDocument;
        breadcrumbItems.add(this.createItem(context, current));
        while (current.getParent() != null){
            current = current.getParent();
            breadcrumbItems.add(this.createItem(context, current));
        }
        // For root/a/b the list is [b, a, root] and the row reads root, a, b; index 0 is the
        // current node at the right end.
        for(int i = breadcrumbItems.size()-1; i >=0 ; i--){
            contentView.addView(breadcrumbItems.get(i));
            if(i==0){
                breadcrumbItems.get(i).setIconVisibility(GONE);
            }
        }

        // The 100 ms delay lets the new items be laid out before scrolling, so the current folder
        // ends up visible at the right edge. Posted, so the scroll runs on the UI thread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        }, 100);
    }
    public void setFileDocument(FileDocument fileDocument){
        render(fileDocument);
    }

    private BreadcrumbItem createItem(Context context, FileDocument fileDocument){
        BreadcrumbItem breadcrumbItem = new BreadcrumbItem(context, null);
        breadcrumbItem.setFileDocument(fileDocument);
        breadcrumbItem.setOnClick(new BreadcrumbItem.OnClick() {
            @Override
            public void click(FileDocument fileDocument) {
                if(fileDocument == null){
                    return ;
                }
                // The outer listener is read at click time, so calling setOnClick after rendering
                // still takes effect.
                if(onClick != null){
                    onClick.click(fileDocument);
                }
            }
        });
        return breadcrumbItem;
    }
    public void setOnClick(BreadcrumbItem.OnClick onClick){
        this.onClick = onClick;
    }
}
