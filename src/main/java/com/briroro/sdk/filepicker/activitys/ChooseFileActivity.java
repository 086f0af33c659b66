/*
 * Shows a directory browser rooted at external storage, in which the user toggles files into a
 * shared selection and confirms it. Tapping a directory row or a breadcrumb item calls
 * displayFiles, which refills the list shared with the adapter and records the current folder for
 * the back button. Tapping a file adds it to or removes it from the ChooseManger singleton, whose
 * observer refreshes the count in the navigation bar. The select button returns the selection as
 * file URIs with RESULT_OK, and onDestroy unregisters the observer and empties the selection.
 */
package com.briroro.sdk.filepicker.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroro.sdk.filepicker.R;
import com.briroro.sdk.filepicker.adapters.FileListAdapter;
import com.briroro.sdk.filepicker.common.ChooseFileConst;
import com.briroro.sdk.filepicker.common.ChooseManger;
import com.briroro.sdk.filepicker.models.FileDocument;
import com.briroro.sdk.filepicker.views.Breadcrumb;
import com.briroro.sdk.filepicker.views.BreadcrumbItem;
import com.briroro.sdk.filepicker.views.FileItemView;
import com.briroro.sdk.filepicker.views.FileNavigation;

import java.io.File;
import java.util.ArrayList;

public class ChooseFileActivity extends AppCompatActivity {
    /**
     * The adapter reads this same list instance, so displayFiles mutates it in place rather than
     * replacing it.
     */
    private ArrayList<FileDocument> fileList;
    private FileListAdapter fileListAdapter;
    private RecyclerView recyclerView;
    private Breadcrumb breadcrumb;
    private FileNavigation fileNavigation;

    private ChooseManger chooseManger;
    private LinearLayout noDataView;

    /**
     * 回调 code
     */
    private int requestCode = 0;

    /**
     * 显示的文档
     */
    private FileDocument fileDocument = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主题
        setTheme(R.style.LibAppTheme);
        // The theme is set just before this call so that the inflated layout picks up LibAppTheme.
        setContentView(R.layout.activity_choose_file);

        Intent intent = getIntent();
        this.requestCode = intent.getIntExtra("requestCode", 0);

        fileNavigation = findViewById(R.id.file_navigation);
        breadcrumb = findViewById(R.id.breadcrumb);
        noDataView = findViewById(R.id.view_no_data);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileList = new ArrayList<>();
        fileListAdapter = new FileListAdapter(fileList, new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FileDocument file, FileItemView itemView) {
                if (file.getFile().isDirectory()) {
                    displayFiles(file);
                } else {
                    // Tapping a selected file unselects it; folders never enter the selection.
                    if (chooseManger.isSelected(file.getFile())) {
                        chooseManger.remove(file.getFile());
                    } else {
                        chooseManger.add(file.getFile());
                    }
                }
            }
        });
        recyclerView.setAdapter(fileListAdapter);
        // The root has a null parent, which marks the top level where back closes the screen.
        fileDocument = new FileDocument(null, Environment.getExternalStorageDirectory());

        // The adapter's click handler uses chooseManger, which is only assigned here; that works
        // because taps can only arrive after onCreate returns.
        this.chooseManger = ChooseManger.getInstance();
        this.chooseManger.observe(this.observer);

        this.fileNavigation.setOnSelectButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回选中的数据
                returnData(ChooseManger.getInstance().getSelectedFiles());
            }
        });

        displayFiles(fileDocument);
    }

    /**
     * The observer reads fileNavigation and chooseManger, and both are set in onCreate before
     * observe registers it.
     */
    private Observer<ArrayList<File>> observer = new Observer<ArrayList<File>>() {
        @Override
        public void onChanged(ArrayList<File> files) {
            // 变化的时候改变数量
            fileNavigation.setSelectCount(chooseManger.getSelectedFiles().size(), chooseManger
                    .getMaxCount());
        }
    };


    private void returnData(ArrayList<File> selectFile) {
        Intent data = new Intent();

        data.putParcelableArrayListExtra(ChooseFileConst.KEY_SELECTED, filesToUri(selectFile));

        setResult(RESULT_OK, data);
        finish();
    }

    private ArrayList<Uri> filesToUri(ArrayList<File> selectedFiles) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            uris.add(Uri.fromFile(selectedFiles.get(i)));
        }
        return uris;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.chooseManger.removeObserve(this.observer);
        // Clearing the singleton's selection here means the next picker session starts with
        // nothing selected.
        this.chooseManger.removeAll();
    }

    private void displayFiles(FileDocument file) {
        fileList.clear();
        // Recording the current folder here is what lets onBackPressed step up to its parent.
        fileDocument = file;
        ArrayList<FileDocument> fileDocuments = file.getChildren();
        fileList.addAll(fileDocuments);
        fileListAdapter.notifyDataSetChanged();
        // An empty folder hides the list and shows the no-data view instead.
        this.recyclerView.setVisibility(fileDocuments.size() == 0 ? View.GONE : View.VISIBLE);
        this.noDataView.setVisibility(fileDocuments.size() == 0 ? View.VISIBLE : View.GONE);

        breadcrumb.setFileDocument(file);
        // The breadcrumb listener is set again on each navigation, so every breadcrumb tap goes
        // back through displayFiles.
        breadcrumb.setOnClick(new BreadcrumbItem.OnClick() {
            @Override
            public void click(FileDocument item) {
                displayFiles(item);
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (this.fileDocument.getParent() != null) {
            displayFiles(this.fileDocument.getParent());
        } else {
            // At the root, the default back action finishes the screen without setResult, so the
            // caller receives RESULT_CANCELED.
            super.onBackPressed();
        }
    }
}
