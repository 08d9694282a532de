/*
 * Pairs a File with a selected flag: the File is fixed once made, while the flag can change, and
 * Ultils.checkArr orders lists of these by their wrapped file.
 */
package com.gallanex.filemanager.macosfilemanager;

import java.io.File;

/**
 * A listed file and whether it is selected in multiple mode.
 */
public class MyFile {
    private File file;
    private boolean select;

    public MyFile(File file, boolean select) {
        this.file = file;
        this.select = select;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
