/*
 * Checked exception whose message is the tag, a colon and the text, for example "regions:
 * timeout".
 */
package ru.tordarix.zhkh.db;

/**
 * Thrown when server data could not be stored in the local database; the tag names the part of
 * the data (e.g. "main_file", "regions") that failed.
 */
public class FileSaveException extends Exception {

    public FileSaveException(String tag, String msg) {
        super(tag + ": " + msg);
    }
}
