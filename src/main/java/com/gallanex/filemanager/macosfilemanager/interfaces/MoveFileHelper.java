package com.gallanex.filemanager.macosfilemanager.interfaces;

/**
 * Interface to detect move file
 */
public interface MoveFileHelper {
    void moveFileSuccess();
    /**
     * Neither callback carries a path or cause.
     */
    void moveFileFailed();
}
