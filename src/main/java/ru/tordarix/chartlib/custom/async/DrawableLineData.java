/*
 * Mutable holder for a computed path, passed from an async calculation to its listeners.
 */
package ru.tordarix.chartlib.custom.async;

import android.graphics.Path;

public class DrawableLineData {
    private Path mResultPath;

    public void setResultPath(Path resultPath) {
        mResultPath = resultPath;
    }

    public Path getResultPath() {
        return mResultPath;
    }
}
