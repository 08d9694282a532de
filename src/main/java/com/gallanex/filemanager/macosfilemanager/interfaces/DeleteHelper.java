package com.gallanex.filemanager.macosfilemanager.interfaces;

/**
 * Interface to detect delete file
 */
public interface DeleteHelper {
    /**
     * id and numberFile are passed through unchanged from the code that reports the delete.
     */
    void onDeleteSuccess(int id,long numberFile);
    /**
     * Carries no cause or file, so implementers keep their own context.
     */
    void onDeleteException();
}
