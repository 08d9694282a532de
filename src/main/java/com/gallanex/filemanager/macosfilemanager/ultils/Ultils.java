/*
 * Static helpers with no state of their own. Sorting and icon choice read the file system at call
 * time through isDirectory, while copy, move and delete hand off to Apache Commons IO FileUtils.
 * moveFile reports through MoveFileHelper instead of throwing, calling exactly one of
 * moveFileFailed or moveFileSuccess per call.
 */
package com.gallanex.filemanager.macosfilemanager.ultils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.gallanex.filemanager.macosfilemanager.MyFile;
import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.interfaces.MoveFileHelper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * File helpers shared by the browser: ordering, icons, permissions, copy, move and delete.
 */
public class Ultils {

    /**
     * Sorts a listing in place: folders first, then by name, ignoring case.
     */
    public static void checkArr(ArrayList<MyFile> arr) {
        Collections.sort(arr, new Comparator<MyFile>() {
            @Override
            public int compare(MyFile a, MyFile b) {
                // isDirectory is read from disk on each comparison, so a path that no longer
                // exists sorts as a file. Example: beta, Docs and notes.txt sort as beta, Docs
                // (both folders, b before d with case ignored), then notes.txt.
                boolean folderA = a.getFile().isDirectory();
                if (folderA != b.getFile().isDirectory()) {
                    return folderA ? -1 : 1;
                }
                return a.getFile().getName().compareToIgnoreCase(b.getFile().getName());
            }
        });
    }

    /**
     * The row's icon for the file at path.
     */
    public static int checkFile(String path) {
        // A path that doesn't exist gets ic_file, because isDirectory is false for it.
        return new File(path).isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file;
    }

    /**
     * PERMISSION_GRANTED only when every permission is granted.
     */
    public static int checkPermission(String[] permissions, Context context) {
        // An empty array gives PERMISSION_GRANTED, and the first permission that isn't granted
        // ends the loop.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteRecursive(File file) {
        // deleteQuietly swallows failures instead of throwing, and its result is dropped here, so
        // a caller learns the outcome only by checking the file afterwards.
        FileUtils.deleteQuietly(file);
    }

    /**
     * Copies into folder under the same name. Throws when the copy would land on the source.
     */
    public static void copyFileToDirectory(File file, File folder) throws IOException {
        FileUtils.copyFileToDirectory(file, folder);
    }

    public static void copyDirectoryToDirectory(File directory, File folder) throws IOException {
        // Copies the whole tree into folder under the directory's own name, leaving the source as
        // it was: Docs copied into beta gives beta/Docs/sub/deep.txt.
        FileUtils.copyDirectoryToDirectory(directory, folder);
    }

    /**
     * Moves a file or folder into folderPath under the same name, across storages too. It fails
     * when that name is already taken there.
     */
    public static void moveFile(File file, String folderPath, MoveFileHelper helper) {
        try {
            // With false, folderPath must already exist: moveToDirectory then throws instead of
            // creating it.
            FileUtils.moveToDirectory(file, new File(folderPath), false);
        } catch (IOException e) {
            e.printStackTrace();
            helper.moveFileFailed();
            return;
        }
        // Success is signalled outside the try, so an exception thrown by moveFileSuccess is never
        // reported as a failed move.
        helper.moveFileSuccess();
    }
}
