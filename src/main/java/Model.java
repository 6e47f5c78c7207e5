import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

import javax.swing.table.DefaultTableModel;

/**
 * This is the observable state of the tool. After each change it is serialized to
 * StepanizerData.ser in the user's home. Observable is not Serializable, so its observer list is
 * not written, and a restored instance starts with no observers.
 */
public class Model extends Observable implements Serializable {

    protected static final String version =
            "STEPanizer © stereology tool, Version 1.0";
    protected static final boolean debug = false; //Debugging on/off
    /**
     * These are packed ARGB ints with the alpha byte set, which makes them negative.
     */
    protected int red = -65536; //red color picker
    protected int green = -16711936; //green color picker
    protected int blue = -16776961; //blue color picker
    protected int cyan = -16711681; //cyan color picker
    protected int magenta = -65281; //magenta color picker
    protected int yellow = -256; //yellow color picker
    protected int black = -16777216; //black color picker
    protected int white = -1; //white color picker

    /**
     * Unlike the colours above, this value has no alpha byte set.
     */
    protected int colorTrans = 0xcccccc; //transparent for ruler fields
    protected int colorRepA = -6710887; //reporter color for structure A
    protected int colorRepB = -13421773; //reporter color for structure B

    /**
     * "#.####" keeps at most four decimals, e.g. 0.123456 prints as 0.1235 and 2.0 as 2.
     */
    protected DecimalFormat decForm = new DecimalFormat("#.####"); //formatter objects
    /**
     * saveDateFormat has no spaces or colons, so its output can be used inside file names.
     */
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd.MM.yy HH:mm"); //formatter objects
    SimpleDateFormat saveDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm"); //formatter objects
    protected static final String newline = "\n"; //newline

    protected boolean applet; //boolean to sign the start as applet
    protected boolean reset; //resets safed model
    protected boolean reload; //reloads StepModel
    protected boolean scale; //scaled or/and images available
    protected boolean dataDeleted; //Data Deleted
    protected boolean check; //checks for scaling
    protected String status; //status message in the message bar
    protected String imagePath; //actual image path
    protected String imageName; //actual image name
    protected boolean scrolling; //scrolling enabled
    protected boolean disector; //disector enabled
    protected boolean firstImage; //firstImage info
    protected boolean toggleImage; //toggleImage info
    protected int scrollStart; //first image
    protected int scrollEnd; //last image of the series or stack
    protected int scrollActual; //actual scrolling position
    protected String imageNamePrefix; //name without suffix for export
    /**
     * Valid values are 1 to 4; exportTable maps them to resolution labels.
     */
    protected int actualViewSize; //actual view size: 1: VGA, 2: XGA, 3: SXGA, 4: UXA
    protected int horXoffsetPx; //X offset to diplay horizontal scrool pane
    protected int verYoffsetPx; //Y offset to display vertical scrool pane
    protected int toolbarYoffsetPx; //Y offset for template choice toolbar position
    protected boolean showBorder; //display borders on the ImagePanel
    protected boolean showTestSys; //display TestSys on the ImagePanel
    protected boolean showCircle; //display Circle display mode on the ImagePanel
    protected int actualLineWidth; //actual line width in px
    protected int actualTbar; //actual T length in px
    protected int dash; //actual line dash length in px
    protected int colorUsedBorder; //number of the used color for the border
    protected int colorUsedRing; //number of the used color for the Ring
    protected int colorUsedQuadrat; //number of the used color for Quadrat
    protected int colorUsedA; //number of the used color for Point structure A
    protected int colorUsedC; //number of the used color for counting frame

    protected int actualColorBorder; //actual color for the border, initial value = 7
    protected int actualColorRing; //actual color for the trainlines, initial value = 6
    protected int actualColorQuadrat; //actual color for the Quadrat, initial value = 4
    protected int actualColorA; //actual color for Point structure A, initial value = 1
    protected int actualColorC; //actual color for counting frame, initial value = 2

    protected int measureX; //scaling parameter: measured pixel length horizontal
    protected int measureY; //scaling parameter: measured pixel length vertical
    protected double microns; //scaling parameter: measured microns
    protected double pixelsize; //actual pixelsize
    protected String pixelsizeFormated; //actual pixelsize formated

    protected int actualTestSystemType; //actual test system type: 1: Point, 2: Line, 3: Grid, 4: Cycloid; initial value = 1
    protected int previuosTestSystemType; //previous test system type: 1: Point, 2: Line, 3: Grid, 4: Cycloid
    protected int actualTestSystemNumber; //actual test system number in relation to the ROI: number of Points, Lines, Tiles
    protected int actualPtot; //actual number of total points
    protected int actualPmajorTot; //actual number of major points after subsampling
    protected int actualNumberIndex; //actual index number of the chosen combobox-number from the Numberstrings

    /**
     * The step s thins points by (s+1)², matching the export legend.
     */
    protected int actualSubSampling; //actual subsampling: 0 = none, 1 = 1:4, 2 = 1:9, 3 = 1:16
    protected int actualTileSideNumber; //actual test system tiles side number: sqrt(actualTestSystemNumber) in relation to the ROI
    protected int actualTileSideLengthPx; //actual test system tiles side length in px in relation to the ROI
    protected int actualHalfTilePx; //actual half actualTileSideLengthPx
    protected int actualLineScrollPx; //actual increment in pixel for moving lines
    protected double actualTileSideLengthLeftPx; //decimals left from tile side calculation
    protected boolean tempSubMark; //temporary submark to paint diagonal x and y lines

    protected int actualAreaPPointPx; //acutal a(p) for measurement point in px
    protected double actualAreaPPointMy; //acutal a(p) for measurement point in my (at original image)
    protected int actualAreaPmPointPx; //acutal a(p) for major measurement point in px
    protected double actualAreaPmPointMy; //acutal a(p) for major measurement point in my (at original image)

    protected int actualTotalLineLengthPx; //acutal L(tot) for measurement points in px
    protected double actualTotalLineLengthMy; //acutal L(tot) for measurement points in my (at original image)
    protected int actualLinePPLengthPx; //acutal l(p) for measurement point in px
    protected double actualLinePPLengthMy; //acutal l(p) for measurement point in my (at original image)

    /**
     * Every entry is a perfect square, because updateValue takes (int) Math.sqrt of the chosen
     * number as the tiles per side. A non-square such as 8 would be truncated to 2 per side while
     * the point totals still use 8.
     */
    protected static String[] numberPoint = {
                                            "1", "4", "9", "16", "25", "36", "49", "64", "81", "100", "144", "196",
                                            "256", "324", "400", "484", "576", "729", "784", "900", "1024"}; //String array for number choice
    protected static String[] numberLine = {
                                           "1", "4", "9", "16", "25", "36", "49", "64", "81", "100", "144", "196",
                                           "256"}; //String array for number choice
    protected static String[] numberGrid = {
                                           "1", "4", "9", "16", "25", "36", "49", "64", "81", "100", "144", "196",
                                           "256", "324", "400"}; //String array for number choice
    protected static String[] numberCycloid = {
                                              "1", "4", "9", "16", "25", "36", "49", "64", "81", "100"}; //String array for number choice

    protected int borderDistancePx; //distance px of cycloids from the border, initial value at model reset: 5 px
    protected int roiSideLengthPx; //actual side length in px of the testsystem within the original image
    protected int frameSizeXhorPx; //horizontal frame size in px
    protected int frameSizeYverPx; //vertical frame size in px
    protected int actualRoiAreaPx; //actual ROI area in px
    protected double roiSideLengthMy; //actual side length in my (at original image) of the testsystem
    protected double actualRoiAreaMy; //actual ROI area in µm
    protected double borderDistanceMy; //distance in my of cycloids from the border
    protected String borderDistanceMyFormated; //distance in my of cycloids from the border formated

    protected int imageCount; //to count the number of images

    protected int counts; //actual hits

    protected int columnTot; //number of hits per column
    protected int allTot; //number of hits

    protected int actualNumHit; //actual hit
    protected int actualHits_1; //actual numpad1 hit
    protected int actualHits_2; //actual numpad2 hit
    protected int actualHits_3; //actual numpad3 hit
    protected int actualHits_4; //actual numpad4 hit
    protected int actualHits_5; //actual numpad5 hit
    protected int actualHits_6; //actual numpad6 hit
    protected int actualHits_7; //actual numpad7 hit
    protected int actualHits_8; //actual numpad8 hit
    protected int actualHits_9; //actual numpad9 hit
    protected int actualHits_10; //actual mouse hit

    protected int totalHits_1; //total numpad1 hit
    protected int totalHits_2; //total numpad2 hit
    protected int totalHits_3; //total numpad3 hit
    protected int totalHits_4; //total numpad4 hit
    protected int totalHits_5; //total numpad5 hit
    protected int totalHits_6; //total numpad6 hit
    protected int totalHits_7; //total numpad7 hit
    protected int totalHits_8; //total numpad8 hit
    protected int totalHits_9; //total numpad9 hit
    protected int totalHits_10; //total mouse hit

    /**
     * Index 10 is the SUM row, so it starts at "0", while the two image rows below stay blank.
     */
    protected static String[] emptyCOL = {
                                         "-", "-", "-", "-", "-", "-", "-", "-", "-", "-", "0", " ", " "};
    protected static String[] numpadCOL = {
                                          "Num 1", "Num 2", "Num 3", "Num 4", "Num 5", "Num 6", "Num 7", "Num 8",
                                          "Num 9", "Mouse", " ", " ", " "};
    protected static String[] emptyStructCOL = {
                                               "Structure 1", "Structure 2", "Structure 3", "Structure 4",
                                               "Structure 5", "Structure 6", "Structure 7", "Structure 8",
                                               "Structure 9", "Struct Mouse", "SUM: ", "Actual Image:", "Image:"};
    protected String[] tempStructCOL = {
                                       " ", " ", " ", " ", " ", " ", " ", " ",
                                       " ", " ", "SUM: ", "Actual Image:", "Image:"};
    protected DefaultTableModel imageTableModel; //TableModel for display

    protected URL homeURL; //homepage
    protected URL helpURL; //helppage

    //constructor
    public Model() {
        super();
        this.applet = false;
        this.reload = false;
        this.reset = false;
        // Construction and resetSerModel share setInit so a fresh start and a reset give the same
        // state.
        setInit();
    }

    //initialize model during new start
    private void setInit() {
        dataDeleted = true;
        check = false;
        status = "Newly initialized";
        imagePath = "";
        imageName = "Browse for your image file(s)";
        scrolling = false;
        disector = false;
        firstImage = true;
        toggleImage = false;
        scrollStart = 0;
        scrollEnd = 0;
        scrollActual = 0;
        imageNamePrefix = "";
        actualViewSize = 2;
        horXoffsetPx = 12;
        verYoffsetPx = 40;
        toolbarYoffsetPx = 35;

        showBorder = true;
        showTestSys = true;
        showCircle = true;
        actualLineWidth = 3;
        actualTbar = 10;
        dash = 10;
        actualColorBorder = 7;
        actualColorRing = 6;
        actualColorQuadrat = 4;
        actualColorA = 1;
        actualColorC = 2;

        measureX = 0;
        measureY = 0;
        microns = 0;
        pixelsize = 0;
        pixelsizeFormated = "-";
        actualTestSystemType = 1;
        actualTestSystemNumber = 1;
        actualPtot = 0;
        actualPmajorTot = 0;
        actualNumberIndex = 0;

        actualSubSampling = 0;
        actualTileSideNumber = 0;
        actualTileSideLengthPx = 0;
        actualHalfTilePx = 0;
        actualLineScrollPx = 0;
        actualTileSideLengthLeftPx = 0;
        tempSubMark = false;

        actualAreaPPointPx = 0;
        actualAreaPPointMy = 0;
        actualAreaPmPointPx = 0;
        actualAreaPmPointMy = 0;
        actualTotalLineLengthPx = 0;
        actualTotalLineLengthMy = 0;
        actualLinePPLengthPx = 0;
        actualLinePPLengthMy = 0;

        borderDistancePx = 5;
        roiSideLengthPx = 0;
        actualRoiAreaPx = 0;
        roiSideLengthMy = 0;
        actualRoiAreaMy = 0;
        borderDistanceMy = 0;
        borderDistanceMyFormated = "Scale first";

        imageCount = 0;
        counts = 0;
        columnTot = 0;
        allTot = 0;
        actualNumHit = 0;
        actualHits_1 = 0;
        actualHits_2 = 0;
        actualHits_3 = 0;
        actualHits_4 = 0;
        actualHits_5 = 0;
        actualHits_6 = 0;
        actualHits_7 = 0;
        actualHits_8 = 0;
        actualHits_9 = 0;
        actualHits_10 = 0;

        totalHits_1 = 0;
        totalHits_2 = 0;
        totalHits_3 = 0;
        totalHits_4 = 0;
        totalHits_5 = 0;
        totalHits_6 = 0;
        totalHits_7 = 0;
        totalHits_8 = 0;
        totalHits_9 = 0;
        totalHits_10 = 0;

        // Result cells are display-only; counts change only through the hit fields and
        // updateTable.
        imageTableModel = new DefaultTableModel() //TableModel for resultdisplay
                                  { public boolean isCellEditable(int row,
                        int column) {
                return false;
            }
        };

        // The column order fixes the indexes used by updateTable: Key 0, Structure 1, Actual 2,
        // Total 3. All label arrays hold 13 entries so the rows line up.
        imageTableModel.addColumn("Key", numpadCOL);
        imageTableModel.addColumn("Structure", emptyStructCOL);
        imageTableModel.addColumn("Actual", emptyCOL);
        imageTableModel.addColumn("Total", emptyCOL);

        // The URL constructor declares a checked exception. These literals are well formed, so the
        // empty catch is not reached.
        try {
            homeURL = new URL("http://www.counting-tool.example");
            helpURL = new URL("http://www.counting-tool.example/webmanual.htm");
        }
        catch (MalformedURLException e) {
        }
    }

    //update table
    public void updateTable() {
        // Rows 0 to 9 map to Num 1 to Num 9 and the mouse, and row 10 is the SUM row. Column 2 is
        // Actual and column 3 is Total, following the addColumn order in setInit.
        imageTableModel.setValueAt(String.valueOf(actualHits_1), 0, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_2), 1, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_3), 2, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_4), 3, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_5), 4, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_6), 5, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_7), 6, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_8), 7, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_9), 8, 2);
        imageTableModel.setValueAt(String.valueOf(actualHits_10), 9, 2); //mouse

        // columnTot and allTot are only displayed here; callers must keep them equal to the sums
        // of the per-key counts.
        imageTableModel.setValueAt(String.valueOf(columnTot), 10, 2);
        imageTableModel.setValueAt(String.valueOf(totalHits_1), 0, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_2), 1, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_3), 2, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_4), 3, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_5), 4, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_6), 5, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_7), 6, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_8), 7, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_9), 8, 3);
        imageTableModel.setValueAt(String.valueOf(totalHits_10), 9, 3); //mouse

        imageTableModel.setValueAt(String.valueOf(allTot), 10, 3);
        setChanged();
        notifyObservers();
    }

    //update save data model
    public void updateSave() {
        // reload is cleared before observers run, so they see false. The model is saved to disk
        // after they have reacted.
        reload = false;
        setChanged();
        notifyObservers();
        writeModel(this);
    }

    //updates calculation fields when values were changed
    public void updateValue() {

        // actual total area px in pixel
        actualRoiAreaPx = roiSideLengthPx * roiSideLengthPx;
        // actual total side length in My (at original image)
        roiSideLengthMy = roiSideLengthPx * pixelsize;
        // actual measured area in µn in relation to previous scaling
        actualRoiAreaMy = ( (roiSideLengthPx * pixelsize) *
                           (roiSideLengthPx * pixelsize));

        // actual side number in relation to the actual ROI
        actualTileSideNumber = (int) Math.sqrt(actualTestSystemNumber);
        // actual side length px of the test system tiles
        actualTileSideLengthPx = roiSideLengthPx / actualTileSideNumber;
        // actual side length left decimals of the test system tiles
        actualTileSideLengthLeftPx = ((double) roiSideLengthPx / actualTileSideNumber) - actualTileSideLengthPx;
        // actual half side length px of the test system tiles
        actualHalfTilePx = roiSideLengthPx / (actualTileSideNumber * 2);
        // actual line scrolling px distance
        actualLineScrollPx = roiSideLengthPx / (actualTileSideNumber * 8);

        //update a(p)s for the different modes
        if (actualTestSystemType == 1) { //points
            // total number of points
            actualPtot = actualTestSystemNumber;
            // actual length of lines not points
            actualLinePPLengthPx = 0;
            // actual line length px of the test system tiles in relation to the ROI
            actualTotalLineLengthPx = 0;
            // actual line length Mikron of the test system tiles in relation to the ROI
            actualLinePPLengthMy = 0;
            // actual line length Mikron of the test system tiles in relation to the ROI
            actualTotalLineLengthMy = 0;

        }
        else if (actualTestSystemType == 2) { //Lines
            // total number of points
            actualPtot = actualTestSystemNumber * 4;
            // actual line length px of the test system tiles in relation to the ROI
            actualTotalLineLengthPx = actualTestSystemNumber *
                                      roiSideLengthPx / actualTileSideNumber;
            // total line length of lines
            actualTotalLineLengthMy = pixelsize * actualTestSystemNumber *
                                      roiSideLengthPx / actualTileSideNumber;
            // actual line length px of one point
            actualLinePPLengthPx = actualTestSystemNumber * roiSideLengthPx /
                                   actualTileSideNumber / actualPtot;
            // actual line length Mikron of the test system tiles in relation to the ROI
            actualLinePPLengthMy = pixelsize * actualTestSystemNumber *
                                   roiSideLengthPx / actualTileSideNumber /
                                   actualPtot;

        }
        else if (actualTestSystemType == 3) { //Grid
            // total number of points
            actualPtot = actualTestSystemNumber;
            // actual line length px of the test system tiles
            actualTotalLineLengthPx = roiSideLengthPx * 2 *
                    (int) Math.sqrt(actualTestSystemNumber);
            // actual line length Mikron of the test system tiles
            actualTotalLineLengthMy = pixelsize * roiSideLengthPx * 2 *
                    Math.sqrt(actualTestSystemNumber);
            // actual line length px of one point
            actualLinePPLengthPx = roiSideLengthPx * 2 *
                                   (int) Math.sqrt(actualTestSystemNumber) /
                                   actualPtot;
            // actual line length Mikron of one point
            actualLinePPLengthMy = pixelsize * roiSideLengthPx * 2 *
                                   Math.sqrt(actualTestSystemNumber) /
                                   actualPtot;

        }
        else if (actualTestSystemType == 4) { //Cycloid
            // total number of points
            actualPtot = actualTestSystemNumber * 2;
            // actual line length px of the test system tiles in relation to the ROI
            actualTotalLineLengthPx = actualTestSystemNumber *
                                      roiSideLengthPx / actualTileSideNumber;
            // total line length of cycloids
            actualTotalLineLengthMy = pixelsize * actualTestSystemNumber *
                                      roiSideLengthPx / actualTileSideNumber;
            // actual line length px of one point
            actualLinePPLengthPx = actualTestSystemNumber * roiSideLengthPx /
                                   actualTileSideNumber / actualPtot;
            // actual line length Mikron of the test system tiles in relation to the ROI
            actualLinePPLengthMy = pixelsize * actualTestSystemNumber *
                                   roiSideLengthPx / actualTileSideNumber /
                                   actualPtot;

        }

        // actual a(p) for the total number of points, Px and my in relation to the ROI
        actualAreaPPointPx = actualRoiAreaPx / actualPtot;
        // Every division in updateValue is integer division. actualTestSystemNumber must be at
        // least 1, or actualTileSideNumber is 0 and the tile divisions throw ArithmeticException.
        // actualPtot keeps its earlier value when the type is outside 1 to 4; if that value is 0,
        // the a(p) division just above this line throws. Example: ROI side 600 px with 9 tiles
        // gives side number 3, tile 200 px, half tile 100 px, scroll step 25 px and ROI area
        // 360000 px. An ROI side of 601 px gives the same 200 px tile and leaves 0.333 in
        // actualTileSideLengthLeftPx. With 9 points, a(p) is 360000 / 9 = 40000 px.
        actualAreaPPointMy = (pixelsize * pixelsize * actualRoiAreaPx) /
                             actualPtot;

        //update a(pm) for subsampling
        if (actualSubSampling > 0) {
            // Subsampling step s keeps one point in (s+1)², so s = 1, 2, 3 give 1:4, 1:9, 1:16.
            // With 36 points and s = 1 this gives 9 major points, each with 4 times a(p).
            actualAreaPmPointPx = (actualSubSampling + 1) *
                                  (actualSubSampling + 1) * actualAreaPPointPx;
            actualAreaPmPointMy = (actualSubSampling + 1) *
                                  (actualSubSampling + 1) * actualAreaPPointMy;
            // This is integer division, so a point total that is not a multiple of (s+1)² is
            // truncated. For example, 25 points at 1:4 give 6.
            actualPmajorTot = actualPtot /
                              ( (actualSubSampling + 1) * (actualSubSampling + 1));

        }
        else {
            // Without subsampling the coarse values are 0, which is what the export shows.
            actualAreaPmPointPx = 0;
            actualAreaPmPointMy = 0;
            actualPmajorTot = 0;

        }

        // Observers are notified only after all derived fields are consistent, so they never see a
        // half-updated set.
        setChanged();
        notifyObservers();

    }

    //calculate pixel value
    public void calculatePixel() {
        // calculation of pixelsize
        if ( (measureX + measureY) != 0) {
            //calculate pixelsize in my
            pixelsize = (microns /
                         Math.sqrt( (measureX * measureX) + (measureY * measureY)));
            // The scale is the ruler length over the diagonal pixel distance. For example, 100 µm
            // across a 300 by 400 px ruler gives 100 / 500 = 0.2 µm per pixel. When the guard
            // fails, pixelsize and its text keep their previous values.
            pixelsizeFormated = decForm.format(pixelsize);
        }
    }

    //calculate border distance in Microns using pixelsize
    public void calculateBorderMy() {
        // The guard tests microns, not pixelsize, so call this after calculatePixel. For example,
        // 5 px at 0.2 µm/px gives 1.0 µm.
        if (microns != 0) {
            // actual border distance in My depending on set px
            borderDistanceMy = borderDistancePx * pixelsize;
            borderDistanceMyFormated = decForm.format(borderDistanceMy);
        }
    }

    //calculate border distance in pixel using pixelsize
    public void calculateBorderPx() {
        // The cast truncates toward zero, e.g. 0.99 µm at 0.2 µm/px gives 4.95, stored as 4 px.
        // With pixelsize 0 the double division yields Infinity or NaN, which the cast turns into
        // Integer.MAX_VALUE or 0.
        borderDistancePx = (int) (borderDistanceMy / pixelsize);
    }

    //serialize/write model
    public void writeModel(Model model) {
        ObjectOutputStream out = null;

        try {
            (new File(System.getProperty("user.home") +
                      "//.javastereo")).mkdir();
            out = new ObjectOutputStream(new FileOutputStream(System.
                    getProperty("user.home") +
                    "//.javastereo//StepanizerData.ser"));
            // The whole model graph is written, including the table model, the formatters and the
            // URLs. Any field added later must be Serializable or transient, or this throws
            // NotSerializableException, which is only printed.
            out.writeObject(model);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException ioe) {};

                try {
                    out.close();
                } catch (IOException ioe) {};
            }
        }
    }

    //write export table in XLS format
    public void exportTable() {
        FileWriter fw = null;
        String monitor = "";
        String exportName = "";

        // Any view size outside 1 to 4 leaves the monitor text empty in the export.
        switch (actualViewSize) {
        case 1:
            monitor = "VGA: 600x800";
            break;

        case 2:
            monitor = "XGA: 768x1024";
            break;

        case 3:
            monitor = "SXGA: 1024x1280";
            break;

        case 4:
            monitor = "UXA: 1200x1600";
            break;
        }
        try {
            // The content is tab-separated text with an .xls name, so spreadsheet programs split
            // it into columns. The file lands beside the image path and is time-stamped to the
            // minute.
            exportName = imagePath + "_" + imageNamePrefix +
                         saveDateFormat.format(new Date()) + "_result.xls";
            fw = new FileWriter(exportName);

            for (int i = 0; i < imageTableModel.getColumnCount(); i++) {
                fw.write(imageTableModel.getColumnName(i) + "\t");
            }

            fw.write(newline);

            for (int i = 0; i < imageTableModel.getRowCount(); i++) {
                for (int j = 0; j < imageTableModel.getColumnCount(); j++) {
                    // toString on each cell relies on every cell being filled, which the 13-entry
                    // label arrays ensure.
                    fw.write(imageTableModel.getValueAt(i, j).toString() + "\t");
                }

                fw.write(newline);
            }

            fw.write(newline);
            fw.write("Monitor Resolution:" + "\t" + monitor + newline);
            fw.write("Pixel size:" + "\t" + pixelsizeFormated + "\t" + "µm" + newline);
            fw.write("Ruler width:" + "\t" + microns + "µm" + newline);
            fw.write("Countig area side length:" + "\t" + roiSideLengthPx + "\t" + "px" + newline);
            fw.write(" " + "\t" + decForm.format(roiSideLengthMy) + "\t" + "µm" + newline);
            fw.write("Counting area:" + "\t" + actualRoiAreaPx + "\t" + "px" + newline);
            fw.write(" " + "\t" + decForm.format(actualRoiAreaMy) + "\t" + "µm²" + newline);
            fw.write("Test system type:" + "\t" + actualTestSystemType + "\t" + "(1: Point, 2: Line, 3: Grid, 4: Cycloid)" + newline);
            fw.write("Sub Sampling:" + "\t" + actualSubSampling + "\t" + "(0: no, 1: 1:4, 2: 1:9, 3: 1:16)" + newline);
            fw.write("Number of basic tiles:" + "\t" + actualTestSystemNumber + newline);
            fw.write("Number of test points:" + "\t" + actualPtot + newline);
            fw.write("Number of coarse test points:" + "\t" + actualPmajorTot + newline);
            fw.write("a(p):" + "\t" + actualAreaPPointPx + "\t" + "px" + newline);
            fw.write(" " + "\t" + decForm.format(actualAreaPPointMy) + "\t" + "µm²" + newline);
            fw.write("a(p coarse):" + "\t" + actualAreaPmPointPx + "\t" + "px" + newline);
            fw.write(" " + "\t" + decForm.format(actualAreaPmPointMy) + "\t" + "µm²" + newline);
            fw.write("l(p):" + "\t" + actualLinePPLengthPx + "\t" + "px" + newline);
            fw.write(" " + "\t" + decForm.format(actualLinePPLengthMy) + "\t" + "µm" + newline);
            fw.write("L tot:" + "\t" + actualTotalLineLengthPx + "\t" + "px" + newline);
            fw.write(" " + "\t" + decForm.format(actualTotalLineLengthMy) + "\t" + "µm" + newline);
            fw.close();
            status = "Export to: " + exportName;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            status = "Export failed: " + exportName;
        }
        finally {
            if (fw != null) {
                try {
                    fw.flush();
                } catch (IOException ioe) {};

                try {
                    fw.close();
                } catch (IOException ioe) {};
            }
        }
    }

    //delete all internal model values except ViewSize and Scaling
    public void delData() {
        imageName = "";
        imageNamePrefix = "";
        firstImage = true;
        scrollStart = 0;
        scrollEnd = 0;
        scrollActual = 0;
        counts = 0;
        columnTot = 0;
        allTot = 0;
        imageCount = 0;
        actualHits_1 = 0;
        actualHits_2 = 0;
        actualHits_3 = 0;
        actualHits_4 = 0;
        actualHits_5 = 0;
        actualHits_6 = 0;
        actualHits_7 = 0;
        actualHits_8 = 0;
        actualHits_9 = 0;
        actualHits_10 = 0;

        totalHits_1 = 0;
        totalHits_2 = 0;
        totalHits_3 = 0;
        totalHits_4 = 0;
        totalHits_5 = 0;
        totalHits_6 = 0;
        totalHits_7 = 0;
        totalHits_8 = 0;
        totalHits_9 = 0;
        totalHits_10 = 0;

        // The Structure column takes tempStructCOL here, so structure names revert to blanks while
        // the SUM and image labels stay.
        // The table model from setInit is emptied and refilled, so its cells stay read-only.
        imageTableModel.setColumnCount(0);
        imageTableModel.addColumn("Key", numpadCOL);
        imageTableModel.addColumn("Structure", tempStructCOL);
        imageTableModel.addColumn("Actual", emptyCOL);
        imageTableModel.addColumn("Total", emptyCOL);

        //all deleted except
        //actualViewSize, pixelsize, microns, measureX, measureY
        dataDeleted = true;

    }

    //back up the serialized file, then reset internal model values and save them
    public void resetSerModel() {
        // success turns true only after the backup copy is complete. A missing or unreadable
        // StepanizerData.ser throws before setInit, so nothing is reset then.
        boolean success = false;
        try {
            File inputFile = new File(System.getProperty("user.home") + System.
                                      getProperty("file.separator") + ".javastereo//StepanizerData.ser");
            // The backup name ends in the minute-resolution timestamp, so a second reset within
            // the same minute writes to the same backup file.
            File outputFile = new File(System.getProperty("user.home") +
                                       System.getProperty("file.separator") +
                                       ".javastereo//StepanizerData." +
                                       saveDateFormat.format(new Date()));
            // The streams close even when the copy fails.
            try (FileInputStream in = new FileInputStream(inputFile);
                 FileOutputStream out = new FileOutputStream(outputFile)) {
                int c;
                while ( (c = in.read()) != -1) {
                    out.write(c);
                }
            }
            // The order is backup, then reinitialize, then overwrite. The previous state therefore
            // survives in the timestamped copy before the reset model replaces the .ser file.
            success = true;
            setInit();
            writeModel(this);
            // reset marks that the stored model was replaced; reload is cleared like in
            // updateSave.
            reset = true;
            reload = false;

        }
        catch (Exception e) {
            System.out.println("Model reset Exception: " + e.getMessage());
        }
        finally {
            if (success == false) {
                System.out.println("Serialized Model NOT reset");
            }
        }
    }
}
/////////////////////////end of Model class//////////////////////
