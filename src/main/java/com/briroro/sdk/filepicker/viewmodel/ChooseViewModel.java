/*
 * Holds the current ChooseData in LiveData, changes its file list in place, then sets the same
 * object again so observers are notified. Each method needs a value already set, because getValue
 * is used without a null check.
 */
package com.briroro.sdk.filepicker.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briroro.sdk.filepicker.models.ChooseData;

import java.io.File;

public class ChooseViewModel extends ViewModel {
    private final MutableLiveData<ChooseData> chooseData = new MutableLiveData<>();

    public MutableLiveData<ChooseData> getChooseData() {
        return chooseData;
    }

    public void clear(){
        ChooseData active = this.chooseData.getValue();
        active.getFiles().clear();
        this.chooseData.setValue(active);
    }

    public void add(File file){
        ChooseData chooseDataActive = this.chooseData.getValue();
        chooseDataActive.getFiles().add(file);
        this.chooseData.setValue(chooseDataActive);
    }
    public void remove(int index){
        ChooseData chooseDataActive = this.chooseData.getValue();
        chooseDataActive.getFiles().remove(index);
        this.chooseData.setValue(chooseDataActive);
    }
}
