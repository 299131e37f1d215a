/*
 * Builds smooth line paths from points using cubic Bezier segments whose control points are offset
 * along neighboring points by a smoothness factor.
 */
package ru.tordarix.chartlib.custom.async;

import android.graphics.Path;
import android.graphics.PointF;

import ru.tordarix.chartlib.base.DataSet;

public class CubicLineCalculator extends AsyncValuesCalculator {
    private static final float GRAPH_SMOOTHNES = 0.15f;

    private PointF[] mPoints;

    @Override
    protected DrawableLineData calculateData(DataSet dataSet) {
        return new DrawableLineData();
    }

    private Path createSmoothPath() {
        Path result = new Path();
        result.moveTo(mPoints[0].x, mPoints[0].y);
        for (int i = 0; i < mPoints.length - 1; i++) {

        }
        return result;
    }

    /**
     * Each control point moves 0.15 of the span between its neighbors: current (0,0), previous
     * (0,0), next (10,10) and next-next (20,10) give controls (1.5,1.5) and (7,8.5), ending at
     * (10,10).
     */
    private void addCubicLine(Path result, PointF currentPoint, PointF nextPoint,
                              PointF nextNextPoint, PointF previousPoint) {
        result.cubicTo(currentPoint.x + (nextPoint.x - previousPoint.x) * GRAPH_SMOOTHNES,
                       currentPoint.y + (nextPoint.y - previousPoint.y) * GRAPH_SMOOTHNES,
                       nextPoint.x - (nextNextPoint.x - currentPoint.x) * GRAPH_SMOOTHNES,
                       nextPoint.y - (nextNextPoint.y - currentPoint.y) * GRAPH_SMOOTHNES,
                       nextPoint.x, nextPoint.y);
    }
}
