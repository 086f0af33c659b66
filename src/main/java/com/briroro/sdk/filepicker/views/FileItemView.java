/*
 * Row view for one file or folder that shows an icon, the name, a date and a child count, and
 * keeps its checkbox in step with the shared ChooseManger selection. Checking or unchecking the
 * box adds or removes the file in the manager, which then notifies every registered row. Each
 * row's observer re-reads whether its own file is selected. Every setFileDocument call replaces
 * this row's observer, and detaching from the window unregisters it, so removed rows stop getting
 * updates.
 */
package com.briroro.sdk.filepicker.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.briroro.sdk.filepicker.R;
import com.briroro.sdk.filepicker.common.ChooseManger;
import com.briroro.sdk.filepicker.models.FileDocument;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FileItemView extends LinearLayout {
    private ImageView iconImageView;
    private TextView fileNameTextView;
    private TextView extraTextView;
    private CheckBox checkBox;
    private View fileItemView;
    private FileDocument fileDocument;
    private Observer<ArrayList<File>> observer;

    public FileItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        fileItemView = LayoutInflater.from(context).inflate(R.layout.component_file_item, this, false);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); // 设置自身的布局参数

        iconImageView = fileItemView.findViewById(R.id.iconImageView);
        fileNameTextView = fileItemView.findViewById(R.id.fileNameTextView);
        extraTextView = fileItemView.findViewById(R.id.fileExtraTextView);

        checkBox = fileItemView.findViewById(R.id.fileCheckBox);
        // This also fires when setCheckBoxValue changes the state in code; add and remove then
        // skip duplicates and files not present, so the round trip stops there.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    ChooseManger.getInstance().add(fileDocument.getFile());
                }else{
                    ChooseManger.getInstance().remove(fileDocument.getFile());
                }
            }
        });
        addView(fileItemView); // 将子View添加到容器中
    }

    private void initViewUpdate(){
        if(observer != null){
            ChooseManger.getInstance().removeObserve(observer);
        }
        // The observer reads the fileDocument field when it runs, so it follows whatever node the
        // row holds at that moment.
        observer = new Observer<ArrayList<File>>() {
            @Override
            public void onChanged(ArrayList<File> t) {
                setCheckBoxValue(ChooseManger.getInstance().isSelected(fileDocument.getFile()));
            }
        };
        ChooseManger.getInstance().observe(this.observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the shared manager would keep calling into a detached row.
        ChooseManger.getInstance().removeObserve(this.observer);
    }

    public void setFileDocument(FileDocument fileDocument){
        if(fileDocument == null){
            return ;
        }
        // 每次更改都更新监听
        initViewUpdate();
        this.fileDocument = fileDocument;
        // Icon choice: a folder replaces the default, and an archive replaces both, so a directory
        // named x.zip gets the archive icon.
        boolean isDir = this.fileDocument.getFile().isDirectory();
        boolean isZip = this.fileDocument.isZip();
        int iconResId = R.drawable.icon_file_doc;  // 默认图标
        if (isDir) {
            iconResId = R.drawable.icon_file_dir;  // 文件夹图标
        }
        // 根据文件扩展名替换...
        if (isZip) {
            iconResId = R.drawable.icon_file_zip;  // 压缩包图标
        }

        iconImageView.setImageResource(iconResId);  // 更新图标
        fileNameTextView.setText(this.fileDocument.getName());  // 更新文件名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String extra = sdf.format(this.fileDocument.getFile().lastModified());
        // getChildren lists the disk, counting only non-hidden folders and archives; for a plain
        // file it gives 0, and only folders show the count.
        int childrenSize = fileDocument.getChildren().size();
        if(fileDocument.getFile().isDirectory()){
            extra += " - " + childrenSize + " 项";
        }
        extraTextView.setText(extra);
        checkBox.setVisibility(fileDocument.getFile().isDirectory()?GONE:VISIBLE);
        setCheckBoxValue(ChooseManger.getInstance().isSelected(this.fileDocument.getFile()));
    }
    public void setCheckBoxValue(boolean isChecked) {
        checkBox.setChecked(isChecked);
        // The box is enabled while the selection is below the cap, and a checked box stays enabled
        // at the cap so that it can still be unchecked.
        checkBox.setEnabled(isChecked || ChooseManger.getInstance().getMaxCount() > ChooseManger.getInstance().getSelectedFiles().size());
    }
}
