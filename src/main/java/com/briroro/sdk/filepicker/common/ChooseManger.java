/*
 * Keeps a process-wide file selection, capped at a maximum count, and pushes the live list to
 * registered observers after each add, remove or clear. One lazily created instance is shared
 * through getInstance. Files are matched by absolute path, so two File objects for the same path
 * count as one. Observers receive the same list object that the manager changes, not a copy.
 */
package com.briroro.sdk.filepicker.common;

import androidx.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

public class ChooseManger {
    private ArrayList<File> files = new ArrayList<File>();
    private int maxCount = 3;
    private ArrayList<Observer<ArrayList<File>>> observers = new ArrayList<Observer<ArrayList<File>>>();
    private int findIndexByObserver(Observer<ArrayList<File>> observer){
        for(int i = 0; i < observers.size(); i++){
            if(observers.get(i) == observer){
                return i;
            }
        }
        return -1;
    }
    public void setMaxCount(int count){
        maxCount = count;
    }
    public int getMaxCount(){
        return maxCount;
    }
    /**
     * Removing first means registering the same observer twice leaves a single entry, moved to the
     * end.
     */
    public void observe(Observer<ArrayList<File>> observer){
        removeObserve(observer);
        observers.add(observer);
    }
    public void removeObserve(Observer<ArrayList<File>> observer){
        int findIndex = findIndexByObserver(observer);
        if(findIndex == -1){
            return ;
        }
        observers.remove(findIndex);
    }

    private void notifyObservers(){
        // An exception in one observer is printed and skipped, so later observers still get the
        // update.
        for(int i = 0; i < observers.size(); i++){
            try {
                observers.get(i).onChanged(files);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    static ChooseManger instance;
    public static ChooseManger getInstance(){
        if(instance==null){
            instance = new ChooseManger();
        }
        return instance;
    }
    public void clear(){
        this.files.clear();
        notifyObservers();
    }
    public int findIndex(File file){
        if(getSelectedFiles() == null){
            return -1;
        }
        int findIndex = -1;
        // Scans the whole list and keeps the last match.
        for(int i = 0; i < getSelectedFiles().size(); i++){
            if(getSelectedFiles().get(i).getAbsolutePath().equals(file.getAbsolutePath())){
                findIndex = i;
            }
        }
        return findIndex;
    }
    public ArrayList<File> getSelectedFiles(){
        return this.files;
    }
    public boolean isSelected(File file){
        return findIndex(file) > -1;
    }
    public void add(File file){
        // The cap is checked first: with maxCount 3 and three files selected, a fourth add returns
        // without notifying anyone.
        if(files.size() >= maxCount){
            return;
        }
        if(isSelected(file)){
            return;
        }
        this.files.add(file);
        notifyObservers();
    }
    public void remove(File file){
        int findIndex = findIndex(file);
        if(findIndex == -1){
            return ;
        }
        this.files.remove(findIndex);
        notifyObservers();
    }
    public void removeAll(){
        this.files.clear();
        notifyObservers();
        // Observers are cleared only after the final notification, so they see the emptied list
        // once.
        this.observers.clear();
    }
}
