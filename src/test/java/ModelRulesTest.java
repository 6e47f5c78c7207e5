/*
 * Checks the Model's arithmetic directly, with no window: what updateValue derives for the four
 * test system types, how subsampling thins the points, and the conversions between a measured
 * ruler length, the pixel size and the guard width in pixels and micrometres.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules that the test system, scale and guard area rest on. */
public class ModelRulesTest {

    /** ROI 600 px with 9 tiles at 0.5 µm per pixel: Ptot, l(p), L tot and a(p) for each type. */
    @Test
    public void updateValueForEachTestSystemType() {
        // A 600 px ROI with 9 tiles gives tiles of 200 px (half 100) and 40000 px² per tile; at
        // 0.5 µm per pixel the ROI side is 300 µm, so its area is 90000 µm².
        Model model = new Model();
        model.roiSideLengthPx = 600;
        model.actualTestSystemNumber = 9;
        model.pixelsize = 0.5;
        int[][] expected = { // Ptot, l(p) px, L tot px, a(p) px
            {9, 0, 0, 40000}, {36, 50, 1800, 10000}, {9, 400, 3600, 40000}, {18, 100, 1800, 20000}};
        for (int type = 1; type <= 4; type++) {
            model.actualTestSystemType = type;
            model.updateValue();
            assertEquals(expected[type - 1][0], model.actualPtot);
            assertEquals(expected[type - 1][1], model.actualLinePPLengthPx);
            assertEquals(expected[type - 1][2], model.actualTotalLineLengthPx);
            assertEquals(expected[type - 1][3], model.actualAreaPPointPx);
            // Lengths scale by the pixel size 0.5 and areas by its square 0.25.
            assertEquals(expected[type - 1][1] * 0.5, model.actualLinePPLengthMy, 1e-9);
            assertEquals(expected[type - 1][2] * 0.5, model.actualTotalLineLengthMy, 1e-9);
            assertEquals(expected[type - 1][3] * 0.25, model.actualAreaPPointMy, 1e-9);
        }
        assertEquals(200, model.actualTileSideLengthPx);
        assertEquals(100, model.actualHalfTilePx);
        assertEquals(90000, model.actualRoiAreaMy, 1e-9);
    }

    @Test
    public void subsamplingThinsThePoints() {
        Model model = new Model();
        model.roiSideLengthPx = 600;
        model.actualTestSystemNumber = 25;
        model.actualSubSampling = 1;
        model.updateValue();
        // Subsampling 1 keeps one point in four: 25 / 4 is 6 by integer division, and each coarse
        // point covers four fine point areas.
        assertEquals("25 points at 1:4 are truncated", 6, model.actualPmajorTot);
        assertEquals(4 * model.actualAreaPPointPx, model.actualAreaPmPointPx);

        // Subsampling 0 means none, so both coarse values are 0.
        model.actualSubSampling = 0;
        model.updateValue();
        assertEquals(0, model.actualPmajorTot);
        assertEquals(0, model.actualAreaPmPointPx);
    }

    @Test
    public void scaleAndGuardConversions() {
        Model model = new Model();
        model.microns = 100;
        model.calculatePixel();
        // With both measured components at 0 the distance is 0, so calculatePixel leaves pixelsize
        // as it was and shows a dash.
        assertEquals("no distance keeps the old pixel size", 0, model.pixelsize, 0);
        assertEquals("-", model.pixelsizeFormated);

        // A drag of (-300, 400) is 500 px long, so 100 µm over 500 px is 0.2 µm per pixel; the
        // sign of a component makes no difference. calculateBorderMy then turns the starting guard
        // width in pixels into micrometres, shown as 1.
        model.measureX = -300;
        model.measureY = 400;
        model.calculatePixel();
        assertEquals(0.2, model.pixelsize, 1e-9);
        assertEquals("0.2", model.pixelsizeFormated);
        model.calculateBorderMy();
        assertEquals("1", model.borderDistanceMyFormated);

        // 0.99 / 0.2 is 4.95, and the result 4 shows the pixel width is truncated, not rounded.
        model.borderDistanceMy = 0.99;
        model.calculateBorderPx();
        assertEquals(4, model.borderDistancePx);

        // With microns at 0, calculateBorderMy leaves borderDistanceMy unchanged even though the
        // pixel width changed.
        model.microns = 0;
        model.borderDistancePx = 10;
        model.calculateBorderMy();
        assertEquals(0.99, model.borderDistanceMy, 0);
    }
}
