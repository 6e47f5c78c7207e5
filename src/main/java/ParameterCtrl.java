/*
 * Builds the parameter panel of an image-counting tool: a fixed-layout Swing form whose controls
 * start from the values of a shared Model and write back to it. The constructor registers the
 * panel as an Observer of the model, then initComponents creates every control from the model's
 * current values. Any button press runs actionPerformed, which first copies every field, combo and
 * radio group into the model and then acts on the pressed button, such as opening the single
 * ViewFrame, which is created only when first needed. Item events update dependent model state and
 * which controls are enabled straight away, and update copies model values back into the fields
 * and info area when the model notifies its observers.
 */
import java.applet.AppletContext;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This instance is the ActionListener for every button and the ItemListener for the display,
 * sub-sampling, test-system, scroll and disector controls and the tile combo. It also observes the
 * model, so all event handling happens in actionPerformed, itemStateChanged and update. The colour
 * radios have no listener at all.
 */
public class ParameterCtrl extends JPanel implements ActionListener, ItemListener, Observer {

/**
 * Shared model that this panel both reads from and writes to; the same instance is passed to the
 * ViewFrame created below.
 */
private Model model;

    /**
     * False while initComponents builds the controls, true afterwards. itemStateChanged shows the
     * display-size warning and clears the calibration only when this is true, so restoring the
     * saved resolution at start-up does neither.
     */
    private boolean warnDisplay;

    /**
     * Used only when model.applet is set, to open the help page or the home page.
     */
    private AppletContext appletContext;
    /**
     * Static captions; those set later with setText are labelScrollInfo and labelDisectorPost,
     * which show batch-mode hints.
     */
    private JLabel labelVersion;
    private JLabel labelWindowTitle;
    private JLabel labelDisplay;
    private JLabel labelTestSystem;
    private JLabel labelTestsysType;
    private JLabel labelNumber;
    private JLabel labelNumberInfo;
    private JLabel labelSubSample;
    private JLabel labelGuard;
    private JLabel labelBorderDistance;
    private JLabel labelPx;
    private JLabel labelMy;
    private JLabel labelAppearance;
    private JLabel labelLineWidth;
    private JLabel labelTbarHeight;
    private JLabel labelShow;
    private JLabel labelColor;
    private JLabel labelRed;
    private JLabel labelGreen;
    private JLabel labelBlue;
    private JLabel labelCyan;
    private JLabel labelMagenta;
    private JLabel labelYellow;
    private JLabel labelBlack;
    private JLabel labelWhite;
    private JLabel labelColorBorder;
    private JLabel labelTestsysColorA;
    private JLabel labelTestsysColorC;
    private JLabel labelColorRing;
    private JLabel labelColorQuadrat;
    private JLabel labelImageName;
    private JLabel labelImagePath;
    private JLabel labelResultInfo;
    private JLabel labelScrolling;
    private JLabel labelScrollPrefix;
    private JLabel labelScrollStart;
    private JLabel labelScrollEnd;
    private JLabel labelScrollActual;
    private JLabel labelScrollInfo;
    private JLabel labelDisectorPost;
    private JLabel labelDelim1;
    private JLabel labelCaution;

    /**
     * Holders for the two button rows, placed as single units by setBounds.
     */
    private JPanel panelButton;
    private JPanel panelButton2;

    /**
     * Tile-count combo whose list model is swapped among the four combo models below when the
     * test-system type changes; its items are cast to String and parsed with Integer.parseInt.
     */
    private JComboBox comboNumber;
    private JComboBox comboLineWidth;
    private JComboBox comboTbarHeight;

    /**
     * Each group allows one selected radio at a time; actionPerformed reads the action command of
     * the selected button in each group to set the model.
     */
    private ButtonGroup buttongroupDisplay;
    private ButtonGroup buttongroupTestSys;
    private ButtonGroup buttongroupColorBorder;
    private ButtonGroup buttongroupColorRing;
    private ButtonGroup buttongroupColorQuadrat;
    private ButtonGroup buttongroupColorA;
    private ButtonGroup buttongroupColorC;
    private ButtonGroup buttongroupSubSampl;
    /**
     * Every button shares actionPerformed, which tells them apart by comparing the event source
     * with these fields.
     */
    private JButton buttonBrowse;
    private JButton buttonScale;
    private JButton buttonCheck;
    private JButton buttonOverlay;
    private JButton buttonStat;
    private JButton buttonExport;
    private JButton buttonClose;
    private JButton buttonHelp;
    private JButton buttonDelData;
    private JButton buttonReset;

    /**
     * Test-system type radios with action commands point, line, grid and cycloid, mapped to type
     * codes 1 to 4 in itemStateChanged.
     */
    private JRadioButton pointOption;
    private JRadioButton lineOption;
    private JRadioButton gridOption;
    private JRadioButton cycloidOption;

    /**
     * Sub-sampling choices stored as model.actualSubSampling 0 to 3 in actionPerformed; the three
     * finer ones are enabled only when itemStateChanged finds that the tile count or type allows
     * them.
     */
    private JRadioButton sub0Option;
    private JRadioButton sub3Option;
    private JRadioButton sub8Option;
    private JRadioButton sub15Option;

    /**
     * Batch-mode and disector switches; itemStateChanged keeps them linked, so disector on forces
     * batch mode on and batch mode off forces disector off.
     */
    private JCheckBox checkboxScroll;
    private JCheckBox checkboxDisector;
    private JCheckBox checkboxShowBorder;
    private JCheckBox checkboxShowTestsys;
    private JCheckBox checkboxShowCircle;
    /**
     * Numeric text fields; actionPerformed parses the pixel and scroll fields as integers and the
     * micron field as a double.
     */
    private JTextField tfBorderDistancePx;
    private JTextField tfBorderDistanceMy;
    private JTextField tfImageName;
    private JTextField tfImagePath;
    private JTextField tfScrollPrefix;
    private JTextField tfScrollStart;
    private JTextField tfScrollEnd;
    /**
     * Shows the current batch image number; it is read-only, but actionPerformed still parses it
     * back into model.scrollActual on every button press.
     */
    private JTextField tfScrollActual;

    /**
     * Scrollable wrapper around the multi-line info text that update rewrites.
     */
    private JScrollPane panelResult;
    private JTextArea taResultInfo;

    /**
     * Created on the first CHECK, COUNTING or SCALE press and reused afterwards, so this panel
     * adds exactly one ViewFrame observer to the model.
     */
    private ViewFrame viewFrame;

    /**
     * One list model per test-system type, built once from the model's arrays. Keeping them lets
     * comboNumber switch types without rebuilding lists, and each model keeps its own selected
     * item.
     */
    private DefaultComboBoxModel pointComboModel;
    private DefaultComboBoxModel lineComboModel;
    private DefaultComboBoxModel gridComboModel;
    private DefaultComboBoxModel cycloidComboModel;

    /**
     * Registers with the model before building anything, creates every label with fixed text,
     * stores the applet context, and lets initComponents build and place the remaining controls
     * from the model's current values.
     */
    public ParameterCtrl(Model model, AppletContext appcont){
        this.model=model;
        model.addObserver(this);  //Observer von Model
        labelVersion = new JLabel(Model.version);
        labelWindowTitle = new JLabel("PARAMETER Window", JLabel.RIGHT);
        labelDisplay = new JLabel("Monitor Resolution:");
        // Long dashed captions serve as section dividers and are given a 580-pixel-wide bound so
        // they span the panel.
        labelTestSystem = new JLabel("------------------------ Test System Properties ----------------------------------------------------------------------------------");
        labelTestsysType = new JLabel("Type:");
        labelNumber = new JLabel("Nbr. of tiles:");
        labelNumberInfo = new JLabel(" (per counting area)");
        labelSubSample = new JLabel("SubSampling:");
        labelGuard = new JLabel("Guard area:");
        labelBorderDistance = new JLabel("Width:");
        labelPx = new JLabel(" Pixel");
        // Unicode escape 00B5 is the micro sign, so this caption reads as micrometres; the same
        // escape is used in the info texts.
        labelMy = new JLabel(" \u00B5m");
        labelAppearance = new JLabel("------------------------ Overlay Appearance --------------------------------------------------------------------------------------");
        labelLineWidth = new JLabel("Line Width:");
        labelTbarHeight = new JLabel("T-Bar:");
        labelShow = new JLabel("Show:");
        labelColor = new JLabel("Overlay Colors");
        labelRed = new JLabel("Red");
        labelGreen = new JLabel("Green");
        labelBlue = new JLabel("Blue");
        labelCyan = new JLabel("Cyan");
        labelMagenta = new JLabel("Magenta");
        labelYellow = new JLabel("Yellow");
        labelBlack = new JLabel("Black");
        labelWhite = new JLabel("White");
        labelColorBorder = new JLabel("Frame:");
        labelTestsysColorA = new JLabel("Testsystem 1:");
        labelTestsysColorC = new JLabel("SubSampl Circle:");
        labelColorRing = new JLabel("Ring Marker:");
        labelColorQuadrat = new JLabel("Quadrat Marker:");
        labelImageName = new JLabel("Image Name:");
        labelImagePath = new JLabel("Image Path:");
        labelResultInfo = new JLabel("Info Field:");
        labelScrolling = new JLabel("------------------------ Batch Mode  ------------------------------------------------------------------------------------------------");
        labelScrollPrefix = new JLabel("Image name prefix:");
        labelScrollStart = new JLabel("Start#");
        labelScrollEnd = new JLabel("End#");
        labelScrollActual = new JLabel("Act#");
        // Start as a single space so they take up their place; itemStateChanged later fills them
        // with batch-mode hints.
        labelScrollInfo = new JLabel(" ");
        labelDisectorPost = new JLabel(" ");
        labelDelim1 = new JLabel("------------------------- Main Control -----------------------------------------------------------------------------------------------");
        labelCaution = new JLabel("Caution:");
        appletContext=appcont;
     // Must run after the labels exist, because initComponents positions them and adds them.
     initComponents();
    }
 
    private void initComponents(){
        // Uses absolute positioning: with a null layout every child needs the explicit bounds set
        // further down, inside a 610 by 750 pixel panel.
        setBounds(new Rectangle(0,0,610,750));
        setLayout(null);

        // Keeps the display warning off while the saved resolution is restored. The item listeners
        // are attached before setSelected, so the restore does fire itemStateChanged.
        warnDisplay=false;
        buttongroupDisplay=new ButtonGroup();
        JPanel panelDisplay = new JPanel();
        panelDisplay.setLayout(new GridLayout(1,4));
        //low
        JRadioButton jrb01 = new JRadioButton("600x800");
        // The action commands low, med, high and max are what itemStateChanged and actionPerformed
        // compare against; the visible captions play no part.
        jrb01.setActionCommand("low");
        jrb01.addItemListener(this);
        panelDisplay.add(jrb01);
        buttongroupDisplay.add(jrb01);
        //med
        JRadioButton jrb02 = new JRadioButton("768x1024");
        // Preselected as the default; the switch below may move the selection to the saved size.
        jrb02.setSelected(true);
        jrb02.setActionCommand("med");
        jrb02.addItemListener(this);
        panelDisplay.add(jrb02);
        buttongroupDisplay.add(jrb02);
        //high
        JRadioButton jrb03 = new JRadioButton("1024x1280");
        jrb03.setActionCommand("high");
        jrb03.addItemListener(this);
        panelDisplay.add(jrb03);
        buttongroupDisplay.add(jrb03);
        //max
        JRadioButton jrb04 = new JRadioButton("1600x1200");
        jrb04.setActionCommand("max");
        jrb04.addItemListener(this);
        panelDisplay.add(jrb04);
        buttongroupDisplay.add(jrb04);

        // Restores the saved resolution, view size 1 to 4; any other value falls back to the
        // 768x1024 option.
        switch(model.actualViewSize){
            case 1 : jrb01.setSelected(true); break;
            case 2 : jrb02.setSelected(true); break;
            case 3 : jrb03.setSelected(true); break;
            case 4 : jrb04.setSelected(true); break;
            default: jrb02.setSelected(true);
        }

        tfImageName = new JTextField();
        // Name and path start from the model; the BROWSE branch refills both after the file dialog
        // closes.
        tfImageName.setText(model.imageName);

        buttonBrowse = new JButton("BROWSE");
        buttonBrowse.addActionListener(this);

        tfImagePath = new JTextField();
        tfImagePath.setText(model.imagePath);

        buttonScale = new JButton("SCALE");
        buttonScale.addActionListener(this);

//model combobox
pointComboModel = new DefaultComboBoxModel(model.numberPoint);
// The four number lists come straight from the model's arrays; only one is attached to comboNumber
// at a time.
lineComboModel = new DefaultComboBoxModel(model.numberLine);
gridComboModel = new DefaultComboBoxModel(model.numberGrid);
cycloidComboModel = new DefaultComboBoxModel(model.numberCycloid);

        // The sub-sampling radios have no action command, so getActionCommand returns their
        // caption text. That text matches no branch of itemStateChanged, so their item events
        // change nothing in the model.
        buttongroupSubSampl = new ButtonGroup();
        JPanel panelSubSample = new JPanel();
        panelSubSample.setLayout(new GridLayout(1,4));
        sub0Option = new JRadioButton("no");
        sub0Option.addItemListener(this);
        // Only "no" is enabled at first; the finer levels wait until a tile count or type is known
        // to allow them.
        sub0Option.setEnabled(true);
        panelSubSample.add(sub0Option);
        buttongroupSubSampl.add(sub0Option);
        sub3Option = new JRadioButton("1:4");
        sub3Option.addItemListener(this);
        sub3Option.setEnabled(false);
        panelSubSample.add(sub3Option);
        buttongroupSubSampl.add(sub3Option);
        sub8Option = new JRadioButton("1:9");
        sub8Option.addItemListener(this);
        sub8Option.setEnabled(false);
        panelSubSample.add(sub8Option);
        buttongroupSubSampl.add(sub8Option);
        sub15Option = new JRadioButton("1:16");
        sub15Option.addItemListener(this);
        sub15Option.setEnabled(false);
        panelSubSample.add(sub15Option);
        buttongroupSubSampl.add(sub15Option);
        // Restores a saved sub-sampling level and re-enables its radio so it can be seen and
        // selected. Level 0 selects no radio at all, and actionPerformed reads an empty group as
        // 0.
        switch (model.actualSubSampling){
            case 0: ;break;
            case 1: sub3Option.setSelected(true); sub3Option.setEnabled(true); break;
            case 2: sub8Option.setSelected(true); sub8Option.setEnabled(true); break;
            case 3: sub15Option.setSelected(true); sub15Option.setEnabled(true); break;
            default: ;
        }

        // Test-system type group; selecting a type swaps the tile-count list through
        // itemStateChanged.
        buttongroupTestSys = new ButtonGroup();
        JPanel panelTestSystem = new JPanel();
        panelTestSystem.setLayout(new GridLayout(1,4));
        //Points
        pointOption = new JRadioButton("Points");
        pointOption.setActionCommand("point");
        pointOption.addItemListener(this);
        panelTestSystem.add(pointOption);
        buttongroupTestSys.add(pointOption);
        //line pairs
        lineOption = new JRadioButton("Line pairs");
        lineOption.setActionCommand("line");
        lineOption.addItemListener(this);
        panelTestSystem.add(lineOption);
        buttongroupTestSys.add(lineOption);
        //Grid 
        gridOption = new JRadioButton("Grid lines");
        gridOption.setActionCommand("grid");
        gridOption.addItemListener(this);
        panelTestSystem.add(gridOption);
        buttongroupTestSys.add(gridOption);
        //Cycloid 
        cycloidOption = new JRadioButton("Cycloids");
        cycloidOption.setActionCommand("cycloid");
        cycloidOption.addItemListener(this);
        panelTestSystem.add(cycloidOption);
        buttongroupTestSys.add(cycloidOption);
        // pre settion test types and numberbers
        switch(model.actualTestSystemType){
            case 1 :
                comboNumber = new JComboBox (pointComboModel);
                pointOption.setSelected(true);
                break;
            case 2 :
                comboNumber = new JComboBox (lineComboModel);
                lineOption.setSelected(true);
                break;
            case 3 :
                comboNumber = new JComboBox (gridComboModel);
                gridOption.setSelected(true);
                break;
            case 4 :
                comboNumber = new JComboBox (cycloidComboModel);
                cycloidOption.setSelected(true);
                break;
            default: ;
        }
        // The listener is attached before the saved index is restored. If the restore changes the
        // selection, the combo branch of itemStateChanged runs and sets actualTestSystemNumber and
        // the sub-sampling options to match.
        comboNumber.setActionCommand("number");
        comboNumber.addItemListener(this);
        comboNumber.setSelectedIndex(model.actualNumberIndex);

        // The item index equals the width, 0 to 8, so actionPerformed stores getSelectedIndex
        // directly; index 3 means a width of 3.
        comboLineWidth = new JComboBox (new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"});
        comboLineWidth.setSelectedIndex(model.actualLineWidth);

        tfBorderDistancePx = new JTextField();
        tfBorderDistancePx.setText(Integer.toString(model.borderDistancePx));

        tfBorderDistanceMy = new JTextField();
        // A pixel size of zero or less means the image has not been scaled, so there is no micron
        // value to show. The placeholder is also stored as borderDistanceMyFormated, so the text
        // equals it and actionPerformed does not try to parse it as a number.
        if (model.pixelsize <= 0) {
            model.borderDistanceMyFormated="Scale first";
            tfBorderDistanceMy.setEditable(false);
        }
        tfBorderDistanceMy.setText(model.borderDistanceMyFormated);

        // Visibility switches for frame, test system and circle; they are copied into the model
        // only when a button is pressed.
        checkboxShowBorder = new JCheckBox("Frame");
        checkboxShowBorder.setSelected(model.showBorder);
        checkboxShowTestsys = new JCheckBox("Testsystem");
        checkboxShowTestsys.setSelected(model.showTestSys);
        checkboxShowCircle = new JCheckBox("Circle");
        checkboxShowCircle.setSelected(model.showCircle);
        
        // Selection is by string, so model.actualTbar is expected to be 0, 5, 10, 15, 20 or 25.
        // For any other value, such as 7, the uneditable combo keeps its first item, "0".
        comboTbarHeight = new JComboBox (new String[]{"0", "5", "10", "15", "20", "25"});
        comboTbarHeight.setSelectedItem(Integer.toString(model.actualTbar));

        // Check Button
        buttonCheck = new JButton("CHECK");
        // CHECK opens the view without counting; see its branch in actionPerformed.
        buttonCheck.addActionListener(this);
        //Colors
        buttongroupColorBorder = new ButtonGroup();
        // Eight radios without captions per colour row, in the same column order as the Red to
        // White headings placed above them. Each action command maps to colour code 1 to 8 in
        // actionPerformed, so a change takes effect only at the next button press.
        JPanel panelColorBorder = new JPanel();
        panelColorBorder.setLayout(new GridLayout(1,8));
        //Red
        JRadioButton jrbColBorder01 = new JRadioButton();
        jrbColBorder01.setActionCommand("Red");
        panelColorBorder.add(jrbColBorder01);
        buttongroupColorBorder.add(jrbColBorder01);
        //Green
        JRadioButton jrbColBorder02 = new JRadioButton();
        jrbColBorder02.setActionCommand("Green");
        panelColorBorder.add(jrbColBorder02);
        buttongroupColorBorder.add(jrbColBorder02);
        //Blue
        JRadioButton jrbColBorder03 = new JRadioButton();
        jrbColBorder03.setActionCommand("Blue");
        panelColorBorder.add(jrbColBorder03);
        buttongroupColorBorder.add(jrbColBorder03);
        //Cyan
        JRadioButton jrbColBorder04 = new JRadioButton();
        jrbColBorder04.setActionCommand("Cyan");
        panelColorBorder.add(jrbColBorder04);
        buttongroupColorBorder.add(jrbColBorder04);
        //Magenta
        JRadioButton jrbColBorder05 = new JRadioButton();
        jrbColBorder05.setActionCommand("Magenta");
        panelColorBorder.add(jrbColBorder05);
        buttongroupColorBorder.add(jrbColBorder05);
        //Yellow
        JRadioButton jrbColBorder06 = new JRadioButton();
        jrbColBorder06.setActionCommand("Yellow");
        panelColorBorder.add(jrbColBorder06);
        buttongroupColorBorder.add(jrbColBorder06);
        //Black
        JRadioButton jrbColBorder07 = new JRadioButton();
        jrbColBorder07.setActionCommand("Black");
        panelColorBorder.add(jrbColBorder07);
        buttongroupColorBorder.add(jrbColBorder07);
        //White
        JRadioButton jrbColBorder08 = new JRadioButton();
        jrbColBorder08.setActionCommand("White");
        panelColorBorder.add(jrbColBorder08);
        buttongroupColorBorder.add(jrbColBorder08);
        // Restores the frame colour code; a value outside 1 to 8 falls back to black, code 7.
        switch(model.actualColorBorder){
            case 1 : jrbColBorder01.setSelected(true); break;
            case 2 : jrbColBorder02.setSelected(true); break;
            case 3 : jrbColBorder03.setSelected(true); break;
            case 4 : jrbColBorder04.setSelected(true); break;
            case 5 : jrbColBorder05.setSelected(true); break;
            case 6 : jrbColBorder06.setSelected(true); break;
            case 7 : jrbColBorder07.setSelected(true); break;
            case 8 : jrbColBorder08.setSelected(true); break;
            default: jrbColBorder07.setSelected(true);
        }

        buttongroupColorA = new ButtonGroup();
        JPanel panelColorA = new JPanel();
        panelColorA.setLayout(new GridLayout(1,8));
        //Red
        JRadioButton jrbColA01 = new JRadioButton();
        jrbColA01.setActionCommand("Red");
        panelColorA.add(jrbColA01);
        buttongroupColorA.add(jrbColA01);
        //Green
        JRadioButton jrbColA02 = new JRadioButton();
        jrbColA02.setActionCommand("Green");
        panelColorA.add(jrbColA02);
        buttongroupColorA.add(jrbColA02);
        //Blue
        JRadioButton jrbColA03 = new JRadioButton();
        jrbColA03.setActionCommand("Blue");
        panelColorA.add(jrbColA03);
        buttongroupColorA.add(jrbColA03);
        //Cyan
        JRadioButton jrbColA04 = new JRadioButton();
        jrbColA04.setActionCommand("Cyan");
        panelColorA.add(jrbColA04);
        buttongroupColorA.add(jrbColA04);
        //Magenta
        JRadioButton jrbColA05 = new JRadioButton();
        jrbColA05.setActionCommand("Magenta");
        panelColorA.add(jrbColA05);
        buttongroupColorA.add(jrbColA05);
        //Yellow
        JRadioButton jrbColA06 = new JRadioButton();
        jrbColA06.setActionCommand("Yellow");
        panelColorA.add(jrbColA06);
        buttongroupColorA.add(jrbColA06);
        //Black
        JRadioButton jrbColA07 = new JRadioButton();
        jrbColA07.setActionCommand("Black");
        panelColorA.add(jrbColA07);
        buttongroupColorA.add(jrbColA07);
        //White
        JRadioButton jrbColA08 = new JRadioButton();
        jrbColA08.setActionCommand("White");
        panelColorA.add(jrbColA08);
        buttongroupColorA.add(jrbColA08);
        // A value outside 1 to 8 falls back to red, code 1, here and in the circle, ring and
        // quadrat rows below.
        switch(model.actualColorA ){
            case 1 : jrbColA01.setSelected(true); break;
            case 2 : jrbColA02.setSelected(true); break;
            case 3 : jrbColA03.setSelected(true); break;
            case 4 : jrbColA04.setSelected(true); break;
            case 5 : jrbColA05.setSelected(true); break;
            case 6 : jrbColA06.setSelected(true); break;
            case 7 : jrbColA07.setSelected(true); break;
            case 8 : jrbColA08.setSelected(true); break;
            default: jrbColA01.setSelected(true);
        }

        buttongroupColorC = new ButtonGroup();
        JPanel panelColorC = new JPanel();
        panelColorC.setLayout(new GridLayout(1,8));
        //Red
        JRadioButton jrbColC01 = new JRadioButton();
        jrbColC01.setActionCommand("Red");
        panelColorC.add(jrbColC01);
        buttongroupColorC.add(jrbColC01);
        //Green
        JRadioButton jrbColC02 = new JRadioButton();
        jrbColC02.setActionCommand("Green");
        panelColorC.add(jrbColC02);
        buttongroupColorC.add(jrbColC02);
        //Blue
        JRadioButton jrbColC03 = new JRadioButton();
        jrbColC03.setActionCommand("Blue");
        panelColorC.add(jrbColC03);
        buttongroupColorC.add(jrbColC03);
        //Cyan
        JRadioButton jrbColC04 = new JRadioButton();
        jrbColC04.setActionCommand("Cyan");
        panelColorC.add(jrbColC04);
        buttongroupColorC.add(jrbColC04);
        //Magenta
        JRadioButton jrbColC05 = new JRadioButton();
        jrbColC05.setActionCommand("Magenta");
        panelColorC.add(jrbColC05);
        buttongroupColorC.add(jrbColC05);
        //Yellow
        JRadioButton jrbColC06 = new JRadioButton();
        jrbColC06.setActionCommand("Yellow");
        panelColorC.add(jrbColC06);
        buttongroupColorC.add(jrbColC06);
        //Black
        JRadioButton jrbColC07 = new JRadioButton();
        jrbColC07.setActionCommand("Black");
        panelColorC.add(jrbColC07);
        buttongroupColorC.add(jrbColC07);
        //White
        JRadioButton jrbColC08 = new JRadioButton();
        jrbColC08.setActionCommand("White");
        panelColorC.add(jrbColC08);
        buttongroupColorC.add(jrbColC08);
        switch(model.actualColorC){
            case 1 : jrbColC01.setSelected(true); break;
            case 2 : jrbColC02.setSelected(true); break;
            case 3 : jrbColC03.setSelected(true); break;
            case 4 : jrbColC04.setSelected(true); break;
            case 5 : jrbColC05.setSelected(true); break;
            case 6 : jrbColC06.setSelected(true); break;
            case 7 : jrbColC07.setSelected(true); break;
            case 8 : jrbColC08.setSelected(true); break;
            default: jrbColC01.setSelected(true);
        }

        buttongroupColorRing = new ButtonGroup();
        JPanel panelColorRing= new JPanel();
        panelColorRing.setLayout(new GridLayout(1,8));
        //Red
        JRadioButton jrbColRing01 = new JRadioButton();
        jrbColRing01.setActionCommand("Red");
        panelColorRing.add(jrbColRing01);
        buttongroupColorRing.add(jrbColRing01);
        //Green
        JRadioButton jrbColRing02 = new JRadioButton();
        jrbColRing02.setActionCommand("Green");
        panelColorRing.add(jrbColRing02);
        buttongroupColorRing.add(jrbColRing02);
        //Blue
        JRadioButton jrbColRing03 = new JRadioButton();
        jrbColRing03.setActionCommand("Blue");
        panelColorRing.add(jrbColRing03);
        buttongroupColorRing.add(jrbColRing03);
        //Cyan
        JRadioButton jrbColRing04 = new JRadioButton();
        jrbColRing04.setActionCommand("Cyan");
        panelColorRing.add(jrbColRing04);
        buttongroupColorRing.add(jrbColRing04);
        //Magenta
        JRadioButton jrbColRing05 = new JRadioButton();
        jrbColRing05.setActionCommand("Magenta");
        panelColorRing.add(jrbColRing05);
        buttongroupColorRing.add(jrbColRing05);
        //Yellow
        JRadioButton jrbColRing06 = new JRadioButton();
        jrbColRing06.setActionCommand("Yellow");
        panelColorRing.add(jrbColRing06);
        buttongroupColorRing.add(jrbColRing06);
        //Black
        JRadioButton jrbColRing07 = new JRadioButton();
        jrbColRing07.setActionCommand("Black");
        panelColorRing.add(jrbColRing07);
        buttongroupColorRing.add(jrbColRing07);
        //White
        JRadioButton jrbColRing08 = new JRadioButton();
        jrbColRing08.setActionCommand("White");
        panelColorRing.add(jrbColRing08);
        buttongroupColorRing.add(jrbColRing08);
        switch(model.actualColorRing){
            case 1 : jrbColRing01.setSelected(true); break;
            case 2 : jrbColRing02.setSelected(true); break;
            case 3 : jrbColRing03.setSelected(true); break;
            case 4 : jrbColRing04.setSelected(true); break;
            case 5 : jrbColRing05.setSelected(true); break;
            case 6 : jrbColRing06.setSelected(true); break;
            case 7 : jrbColRing07.setSelected(true); break;
            case 8 : jrbColRing08.setSelected(true); break;
            default:jrbColRing01.setSelected(true);
        }

        buttongroupColorQuadrat = new ButtonGroup();
        JPanel panelColorQuadrat= new JPanel();
        panelColorQuadrat.setLayout(new GridLayout(1,8));
        //Red
        JRadioButton jrbColQuadrat01 = new JRadioButton();
        jrbColQuadrat01.setActionCommand("Red");
        panelColorQuadrat.add(jrbColQuadrat01);
        buttongroupColorQuadrat.add(jrbColQuadrat01);
        //Green
        JRadioButton jrbColQuadrat02 = new JRadioButton();
        jrbColQuadrat02.setActionCommand("Green");
        panelColorQuadrat.add(jrbColQuadrat02);
        buttongroupColorQuadrat.add(jrbColQuadrat02);
        //Blue
        JRadioButton jrbColQuadrat03 = new JRadioButton();
        jrbColQuadrat03.setActionCommand("Blue");
        panelColorQuadrat.add(jrbColQuadrat03);
        buttongroupColorQuadrat.add(jrbColQuadrat03);
        //Cyan
        JRadioButton jrbColQuadrat04 = new JRadioButton();
        jrbColQuadrat04.setActionCommand("Cyan");
        panelColorQuadrat.add(jrbColQuadrat04);
        buttongroupColorQuadrat.add(jrbColQuadrat04);
        //Magenta
        JRadioButton jrbColQuadrat05 = new JRadioButton();
        jrbColQuadrat05.setActionCommand("Magenta");
        panelColorQuadrat.add(jrbColQuadrat05);
        buttongroupColorQuadrat.add(jrbColQuadrat05);
        //Yellow
        JRadioButton jrbColQuadrat06 = new JRadioButton();
        jrbColQuadrat06.setActionCommand("Yellow");
        panelColorQuadrat.add(jrbColQuadrat06);
        buttongroupColorQuadrat.add(jrbColQuadrat06);
        //Black
        JRadioButton jrbColQuadrat07 = new JRadioButton();
        jrbColQuadrat07.setActionCommand("Black");
        panelColorQuadrat.add(jrbColQuadrat07);
        buttongroupColorQuadrat.add(jrbColQuadrat07);
        //White
        JRadioButton jrbColQuadrat08 = new JRadioButton();
        jrbColQuadrat08.setActionCommand("White");
        panelColorQuadrat.add(jrbColQuadrat08);
        buttongroupColorQuadrat.add(jrbColQuadrat08);
        switch(model.actualColorQuadrat ){
            case 1 : jrbColQuadrat01.setSelected(true); break;
            case 2 : jrbColQuadrat02.setSelected(true); break;
            case 3 : jrbColQuadrat03.setSelected(true); break;
            case 4 : jrbColQuadrat04.setSelected(true); break;
            case 5 : jrbColQuadrat05.setSelected(true); break;
            case 6 : jrbColQuadrat06.setSelected(true); break;
            case 7 : jrbColQuadrat07.setSelected(true); break;
            case 8 : jrbColQuadrat08.setSelected(true); break;
            default: jrbColQuadrat01.setSelected(true);
        }

        //SCROLL & DISECTOR
        checkboxScroll = new JCheckBox(" Enable");
        // The box is set from the model before its listener is attached, so restoring it neither
        // runs itemStateChanged nor zeroes the saved scroll counters.
        checkboxScroll.setSelected(model.scrolling);
        checkboxScroll.setActionCommand("scrolling");
       checkboxScroll.addItemListener(this);
        tfScrollPrefix = new JTextField();
        tfScrollPrefix.setText(model.imageNamePrefix);
        tfScrollStart = new JTextField();
        // Start and end numbers are shown as plain integers and parsed back on every button press.
        tfScrollStart.setText(Integer.toString(model.scrollStart));
        tfScrollEnd = new JTextField();
        tfScrollEnd.setText(Integer.toString(model.scrollEnd));
        tfScrollActual = new JTextField();
        // Not editable by the user; the value comes from the model, and update refreshes it.
        tfScrollActual.setEditable(false);
        tfScrollActual.setText(Integer.toString(model.scrollActual));
        checkboxDisector = new JCheckBox(" Disector");
        // Restored before its listener is attached, for the same reason as the scroll box above.
        checkboxDisector.setSelected(model.disector);
        checkboxDisector.setActionCommand("disector");
        checkboxDisector.addItemListener(this);

        // Button options
        panelButton=new JPanel();
        // Five equal cells in one row for the main actions.
        panelButton.setLayout(new GridLayout(1,5));
        buttonOverlay = new JButton("COUNTING");
        buttonOverlay.addActionListener(this);
        panelButton.add(buttonOverlay);

        buttonStat = new JButton("STAT");
        buttonStat.addActionListener(this);
        // STAT starts disabled.
        buttonStat.setEnabled(false);
        panelButton.add(buttonStat);

        buttonExport = new JButton("EXPORT");
        buttonExport.addActionListener(this);
        panelButton.add(buttonExport);

        buttonClose = new JButton("CLOSE");
        buttonClose.addActionListener(this);
        panelButton.add(buttonClose);

        buttonHelp = new JButton("HELP");
        buttonHelp.addActionListener(this);
        panelButton.add(buttonHelp);

        //Status line / info field
        taResultInfo=new JTextArea();
        // Initial info text only; update replaces it with the fuller layout when the model
        // notifies.
        taResultInfo.setText("Status: "+model.status+"\n"+"Image Count: "+model.imageCount+"\n"+"Maus Y: "+model.measureY+"\n"+"Ruler width: "+model.microns+" \u00B5m"+"\n"+"Pixel size: "+model.pixelsizeFormated+" \u00B5m");
        panelResult=new JScrollPane();
        panelResult.setViewportView(taResultInfo);

        // Logic buttons
        panelButton2=new JPanel();
        // Two equal cells for the destructive actions, both of which ask for confirmation before
        // acting.
        panelButton2.setLayout(new GridLayout (1,2));

        buttonReset = new JButton("RESET ALL & CLOSE!");
        buttonReset.addActionListener(this);
        panelButton2.add(buttonReset);

        buttonDelData = new JButton("DELETE DATA!");
        buttonDelData.addActionListener(this);
        panelButton2.add(buttonDelData);

    //setting JComponent bound

        labelVersion .setBounds(new Rectangle(10,5,375,20));
        // Bounds are x, y, width and height in pixels within this panel. Rows are 20 pixels high
        // and mostly 25 to 35 pixels apart; the colour rows are packed 17 pixels apart.
        labelWindowTitle .setBounds(new Rectangle(400,5,180,20));

        labelDisplay.setBounds(new Rectangle(10,35,120,20));
        panelDisplay.setBounds(new Rectangle(135,35,460,20));

        labelImageName.setBounds(new Rectangle(10,70,80,20));
        tfImageName .setBounds(new Rectangle(95,70,395,20));
        buttonBrowse .setBounds(new Rectangle(495,70,90,20));
        labelImagePath .setBounds(new Rectangle(10,95,80,20));
        tfImagePath .setBounds(new Rectangle(95,95,395,20));
        buttonScale .setBounds(new Rectangle(495,95,90,20));

        // The type radios span 500 pixels in a 1 by 4 grid, 125 pixels per option.
        labelTestSystem.setBounds(new Rectangle(10,130,580,20));
        labelTestsysType.setBounds(new Rectangle(10,155,80,20));
        panelTestSystem.setBounds(new Rectangle(95,155,500,20));

        labelNumber .setBounds(new Rectangle(10,180,80,20));
        comboNumber .setBounds(new Rectangle(95,180,60,20));
        labelNumberInfo .setBounds(new Rectangle(155,180,120,20));
        labelSubSample.setBounds(new Rectangle(280,180,80,20));
        panelSubSample.setBounds(new Rectangle(360,180,235,20));

        labelGuard .setBounds(new Rectangle(10,210,80,20));
        labelBorderDistance .setBounds(new Rectangle(95,210,45,20));
        tfBorderDistancePx .setBounds(new Rectangle(145,210,50,20));
        labelPx.setBounds(new Rectangle(197,210,50,20));
        tfBorderDistanceMy .setBounds(new Rectangle(260,210,80,20));
        labelMy .setBounds(new Rectangle(342,210,40,20));
        buttonCheck.setBounds(new Rectangle(495,210,90,20));

        labelAppearance .setBounds(new Rectangle(10,245,580,20));
        labelLineWidth .setBounds(new Rectangle(10,270,80,20));
        comboLineWidth .setBounds(new Rectangle(95,270,40,20));
        labelTbarHeight .setBounds(new Rectangle(145,270,45,20));
        comboTbarHeight .setBounds(new Rectangle(190,270,50,20));
        labelShow.setBounds(new Rectangle(260,270,40,20));
        checkboxShowBorder .setBounds(new Rectangle(305,270,65,20));
        checkboxShowTestsys .setBounds(new Rectangle(375,270,100,20));
        checkboxShowCircle .setBounds(new Rectangle(480,270,65,20));

        labelColor .setBounds(new Rectangle(10,295,110,20));
        // Heading x positions roughly match the eight radio columns of the 490-pixel colour
        // panels, which are about 61 pixels each.
        labelRed .setBounds(new Rectangle(125,295,50,20));
        labelGreen .setBounds(new Rectangle(180,295,50,20));
        labelBlue .setBounds(new Rectangle(245,295,50,20));
        labelCyan .setBounds(new Rectangle(305,295,50,20));
        labelMagenta .setBounds(new Rectangle(360,295,55,20));
        labelYellow .setBounds(new Rectangle(420,295,50,20));
        labelBlack .setBounds(new Rectangle(485,295,50,20));
        labelWhite .setBounds(new Rectangle(545,295,50,20));

        labelColorBorder.setBounds(new Rectangle(10,312,110,20));
        panelColorBorder.setBounds(new Rectangle(125,312,490,20));
        labelTestsysColorA.setBounds(new Rectangle(10,329,125,20));
        panelColorA.setBounds(new Rectangle(125,329,490,20));
        labelTestsysColorC.setBounds(new Rectangle(10,346,125,20));
        panelColorC.setBounds(new Rectangle(125,346,490,20));
        labelColorRing.setBounds(new Rectangle(10,363,125,20));
        panelColorRing.setBounds(new Rectangle(125,363,490,20));
        labelColorQuadrat.setBounds(new Rectangle(10,380,125,20));
        panelColorQuadrat.setBounds(new Rectangle(125,380,490,20));

        labelScrolling.setBounds(new Rectangle(10,415,580,20));
        // The batch section has two rows: the checkboxes, prefix and number fields, then the hint
        // text and the small captions under the numbers.
        checkboxScroll .setBounds(new Rectangle(10,440,80,20));
        labelScrollPrefix .setBounds(new Rectangle(95,440,110,20));
        tfScrollPrefix .setBounds(new Rectangle(210,440,150,20));
        tfScrollStart.setBounds(new Rectangle(440,440,30,20));
        tfScrollEnd.setBounds(new Rectangle(480,440,30,20));
        tfScrollActual.setBounds(new Rectangle(515,440,30,20));
        labelDisectorPost .setBounds(new Rectangle(545,440,40,20));
        checkboxDisector .setBounds(new Rectangle(10,460,80,20));
        labelScrollInfo .setBounds(new Rectangle(95,460,340,20));
        labelScrollStart .setBounds(new Rectangle(440,460,35,20));
        labelScrollEnd .setBounds(new Rectangle(480,460,35,20));
        labelScrollActual .setBounds(new Rectangle(515,460,35,20));

        labelDelim1.setBounds(new Rectangle(10,475,580,15));
        panelButton .setBounds(new Rectangle(10,500,575,20));

        labelResultInfo .setBounds(new Rectangle(10,530,80,20));
        panelResult .setBounds(new Rectangle(95,530,490,100));

        labelCaution .setBounds(new Rectangle(10,635,80,20));
        panelButton2 .setBounds(new Rectangle(95,635,490,20));

        //adding JComponent

        add(labelVersion);
        // Position comes only from the bounds above; the order of the add calls matters only where
        // bounds overlap.
        add(labelWindowTitle);
        add(labelDisplay);
        add(panelDisplay);
        add(labelImageName);
        add(tfImageName);
        add(buttonBrowse);
        add(labelImagePath);
        add(tfImagePath);
        add(buttonScale);

        add(labelTestSystem);
        add(labelTestsysType);
        add(panelTestSystem);
        add(labelNumber);
        add(comboNumber);
        add(labelNumberInfo);
        add(labelSubSample);
        add(panelSubSample);
        add(labelGuard);
        add(labelBorderDistance);
        add(tfBorderDistancePx);
        add(labelPx);
        add(tfBorderDistanceMy);
        add(labelMy);
        add(buttonCheck);

        add(labelAppearance);
        add(labelLineWidth);
        add(comboLineWidth);
        add(labelTbarHeight);
        add(comboTbarHeight);
        add(labelShow);
        add(checkboxShowBorder);
        add(checkboxShowTestsys);
        add(checkboxShowCircle);

        add(labelColor);
        add(labelRed);
        add(labelGreen);
        add(labelBlue);
        add(labelCyan);
        add(labelMagenta);
        add(labelYellow);
        add(labelBlack);
        add(labelWhite);

        add(labelColorBorder);
        add(panelColorBorder);
        add(labelTestsysColorA);
        add(panelColorA);
        add(labelTestsysColorC);
        add(panelColorC);
        add(labelColorRing);
        add(panelColorRing);
        add(labelColorQuadrat);
        add(panelColorQuadrat);

        add(labelScrolling);
        add(checkboxScroll);
        add(checkboxDisector);
        add(labelScrollPrefix);
        add(tfScrollPrefix);
        add(labelDisectorPost);
        add(tfScrollStart);
         add(tfScrollEnd);
        add(tfScrollActual);
        add(labelScrollInfo);
        add(labelScrollStart);
        add(labelScrollEnd);
        add(labelScrollActual);

        add(labelDelim1);
        add(panelButton);

        add(labelResultInfo);
        add(panelResult);

        add(labelCaution);
        add(panelButton2);

        // From here on, a resolution change made by the user shows the warning and clears the
        // calibration.
        warnDisplay=true;
    }


    /**
     * Every button press first copies the whole form into the model, whichever button was pressed,
     * and only then runs the branch for the source button. So a CHECK or COUNTING press also
     * commits any edited names, numbers and colours. The integer fields are read with
     * Integer.parseInt and are expected to hold plain decimal numbers.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        //Werte uebernehmen ...
        Object objektquelle=evt.getSource();

        model.imageName=tfImageName.getText();
        // The tile count is parsed from the selected combo string, not looked up by index.
        model.actualTestSystemNumber=Integer.parseInt((String)comboNumber.getSelectedItem());
        // An empty group, as after restoring level 0, counts as no sub-sampling.
        if (sub3Option.isSelected()){
            model.actualSubSampling=1;
        } else if (sub8Option.isSelected()){
            model.actualSubSampling=2;
        } else if (sub15Option.isSelected()){
            model.actualSubSampling=3;
        } else {
            model.actualSubSampling=0;
        }
        model.showTestSys=checkboxShowTestsys.isSelected();
        model.showBorder=checkboxShowBorder.isSelected();
        model.showCircle=checkboxShowCircle.isSelected();
        // The index is the width, as set up in initComponents.
        model.actualLineWidth=comboLineWidth.getSelectedIndex();
        model.actualTbar=Integer.parseInt((String)comboTbarHeight.getSelectedItem());
        model.imageNamePrefix=tfScrollPrefix.getText();
        // The batch counters are read from the text fields, including the read-only current
        // number.
        model.scrollStart=Integer.parseInt(tfScrollStart.getText());
        model.scrollEnd=Integer.parseInt(tfScrollEnd.getText());
        model.scrollActual=Integer.parseInt(tfScrollActual.getText());

        // The pixel width wins if both fields changed. Example: the model holds 20 px and the
        // field now holds 30, so the width becomes 30 px and the micron value is recomputed; any
        // micron edit in the same press is not read. Only when the pixel text still matches does a
        // micron text that differs from the stored formatted string get parsed, converted back to
        // pixels and kept as typed.
        if (Integer.parseInt(tfBorderDistancePx.getText())!=model.borderDistancePx){
            model.borderDistancePx=Integer.parseInt(tfBorderDistancePx.getText());
            model.calculateBorderMy();
        }else if (!tfBorderDistanceMy.getText().equals(model.borderDistanceMyFormated)) {
             // trim lets surrounding spaces pass; the rest is parsed with Double.valueOf.
             model.borderDistanceMy=Double.valueOf(tfBorderDistanceMy.getText().trim());
             model.calculateBorderPx();
             model.borderDistanceMyFormated=tfBorderDistanceMy.getText();
        } 

        // Each colour and display group always has a selection, because initComponents selects a
        // default in every one of them. The ifs are independent, but the action commands within a
        // group are unique, so exactly one matches and sets both the numeric code and the model's
        // colour object.
        ButtonModel selection;
        selection=buttongroupColorBorder.getSelection();
        if(selection.getActionCommand().equals("Red")){
            model.actualColorBorder=1;
            model.colorUsedBorder=model.red;
        }
        if(selection.getActionCommand().equals("Green")){
            model.actualColorBorder=2;
            model.colorUsedBorder=model.green;
        }
        if(selection.getActionCommand().equals("Blue")){
            model.actualColorBorder=3;
            model.colorUsedBorder=model.blue;
        }
        if(selection.getActionCommand().equals("Cyan")){
            model.actualColorBorder=4;
            model.colorUsedBorder=model.cyan;
        }
        if(selection.getActionCommand().equals("Magenta")){
            model.actualColorBorder=5;
            model.colorUsedBorder=model.magenta;
        }
        if(selection.getActionCommand().equals("Yellow")){
            model.actualColorBorder=6;
            model.colorUsedBorder=model.yellow;
        }
        if(selection.getActionCommand().equals("Black")){
            model.actualColorBorder=7;
            model.colorUsedBorder=model.black;
        }
        if(selection.getActionCommand().equals("White")){
            model.actualColorBorder=8;
            model.colorUsedBorder=model.white;
        }
        selection=buttongroupColorA.getSelection();
        if(selection.getActionCommand().equals("Red")){
            model.actualColorA=1;
            model.colorUsedA=model.red;
        }
        if(selection.getActionCommand().equals("Green")){
            model.actualColorA=2;
            model.colorUsedA=model.green;
        }
        if(selection.getActionCommand().equals("Blue")){
            model.actualColorA=3;
            model.colorUsedA=model.blue;
        }
        if(selection.getActionCommand().equals("Cyan")){
            model.actualColorA=4;
            model.colorUsedA=model.cyan;
        }
        if(selection.getActionCommand().equals("Magenta")){
            model.actualColorA=5;
            model.colorUsedA=model.magenta;
        }
        if(selection.getActionCommand().equals("Yellow")){
            model.actualColorA=6;
            model.colorUsedA=model.yellow;
        }
        if(selection.getActionCommand().equals("Black")){
            model.actualColorA=7;
            model.colorUsedA=model.black;
        }
        if(selection.getActionCommand().equals("White")){
            model.actualColorA=8;
            model.colorUsedA=model.white;
        }
        selection=buttongroupColorC.getSelection();
        if(selection.getActionCommand().equals("Red")){
            model.actualColorC=1;
            model.colorUsedC=model.red;
        }
        if(selection.getActionCommand().equals("Green")){
            model.actualColorC=2;
            model.colorUsedC=model.green;
        }
        if(selection.getActionCommand().equals("Blue")){
            model.actualColorC=3;
            model.colorUsedC=model.blue;
        }
        if(selection.getActionCommand().equals("Cyan")){
            model.actualColorC=4;
            model.colorUsedC=model.cyan;
        }
        if(selection.getActionCommand().equals("Magenta")){
            model.actualColorC=5;
            model.colorUsedC=model.magenta;
        }
        if(selection.getActionCommand().equals("Yellow")){
            model.actualColorC=6;
            model.colorUsedC=model.yellow;
        }
        if(selection.getActionCommand().equals("Black")){
            model.actualColorC=7;
            model.colorUsedC=model.black;
        }
        if(selection.getActionCommand().equals("White")){
            model.actualColorC=8;
            model.colorUsedC=model.white;
        }
        selection=buttongroupColorRing.getSelection();
        if(selection.getActionCommand().equals("Red")){
            model.actualColorRing=1;
            model.colorUsedRing=model.red;
        }
        if(selection.getActionCommand().equals("Green")){
            model.actualColorRing=2;
            model.colorUsedRing=model.green;
        }
        if(selection.getActionCommand().equals("Blue")){
            model.actualColorRing=3;
            model.colorUsedRing=model.blue;
        }
        if(selection.getActionCommand().equals("Cyan")){
            model.actualColorRing=4;
            model.colorUsedRing=model.cyan;
        }
        if(selection.getActionCommand().equals("Magenta")){
            model.actualColorRing=5;
            model.colorUsedRing=model.magenta;
        }
        if(selection.getActionCommand().equals("Yellow")){
            model.actualColorRing=6;
            model.colorUsedRing=model.yellow;
        }
        if(selection.getActionCommand().equals("Black")){
            model.actualColorRing=7;
            model.colorUsedRing=model.black;
        }
        if(selection.getActionCommand().equals("White")){
            model.actualColorRing=8;
            model.colorUsedRing=model.white;
        }
        selection=buttongroupColorQuadrat.getSelection();
        if(selection.getActionCommand().equals("Red")){
            model.actualColorQuadrat=1;
            model.colorUsedQuadrat=model.red;
        }
        if(selection.getActionCommand().equals("Green")){
            model.actualColorQuadrat=2;
            model.colorUsedQuadrat=model.green;
        }
        if(selection.getActionCommand().equals("Blue")){
            model.actualColorQuadrat=3;
            model.colorUsedQuadrat=model.blue;
        }
        if(selection.getActionCommand().equals("Cyan")){
            model.actualColorQuadrat=4;
            model.colorUsedQuadrat=model.cyan;
        }
        if(selection.getActionCommand().equals("Magenta")){
            model.actualColorQuadrat=5;
            model.colorUsedQuadrat=model.magenta;
        }
        if(selection.getActionCommand().equals("Yellow")){
            model.actualColorQuadrat=6;
            model.colorUsedQuadrat=model.yellow;
        }
        if(selection.getActionCommand().equals("Black")){
            model.actualColorQuadrat=7;
            model.colorUsedQuadrat=model.black;
        }
        if(selection.getActionCommand().equals("White")){
            model.actualColorQuadrat=8;
            model.colorUsedQuadrat=model.white;
        }
        // The display choice sets the frame width and the screen height minus the toolbar offset;
        // with a 60-pixel offset, "med" gives 1024 by 708. actualViewSize 1 to 4 is what
        // initComponents uses to restore the radio.
        selection=buttongroupDisplay.getSelection();
        if(selection.getActionCommand().equals("low")){
            model.actualViewSize=1;
            model.frameSizeXhorPx=800;
            model.frameSizeYverPx=600-model.toolbarYoffsetPx;
        }
        if(selection.getActionCommand().equals("med")){
            model.actualViewSize=2;
            model.frameSizeXhorPx=1024;
            model.frameSizeYverPx=768-model.toolbarYoffsetPx;
        }
        if(selection.getActionCommand().equals("high")){
            model.actualViewSize=3;
            model.frameSizeXhorPx=1280;
            model.frameSizeYverPx=1024-model.toolbarYoffsetPx;
        }
        if(selection.getActionCommand().equals("max")){
            model.actualViewSize=4;
            model.frameSizeXhorPx=1600;
            model.frameSizeYverPx=1200-model.toolbarYoffsetPx;
        }

        // viewFrame buttons
        if (objektquelle==buttonCheck){
            model.scale=false;
            model.check=true;
            //opens a ViewFrame with actual image and no counting
            if (model.imagePath.length()<2) {
                JOptionPane.showMessageDialog(null, "No image file selected", "Warning", JOptionPane.ERROR_MESSAGE);
            } else {
                    // The frame is built once and registered as a model observer; later presses
                    // reuse it and only refresh it and show it.
                    if (viewFrame==null){
                        viewFrame = new ViewFrame(model);
                        model.addObserver(viewFrame); //Observer von Model
                    }
                    viewFrame.updateComponents();
                    viewFrame.setVisible(true);
                    // The status text is set before updateValue so the new message is part of that
                    // update.
                    model.status="Checking image with testsystem";
                    model.updateValue();
            }
        }
        // COUNTING clears both check and scale, then checks the inputs before opening the view.
        if (objektquelle==buttonOverlay){
            model.scale=false;
            model.check=false;
            //opens a ViewFrame with calculated actual image settings
            boolean ok=true;
            // Batch mode needs a non-empty prefix, a start number of at least 1, and a prefix that
            // does not begin with ">", which rules out the hint text itemStateChanged writes into
            // the field. The disector message describes the paired _a/_b naming. Outside batch
            // mode a chosen image file is required.
            if (model.scrolling) {
                if ((model.disector)&&(model.imageNamePrefix.length()<1 || model.scrollStart < 1 || model.imageNamePrefix.startsWith(">"))) {
                    ok=false;
                    JOptionPane.showMessageDialog(null, "No valid prefix, sequential numbers with _a, _b named image pairs present?\nExample: img_1_a.jpg | img_1_b.jpg | img_2_a.jpg | img_2_b.jpg | etc.\n      (no leading zero in number!)", "Error", JOptionPane.ERROR_MESSAGE);
                } else if (model.imageNamePrefix.length()<1 || model.scrollStart < 1 || model.imageNamePrefix.startsWith(">")) {
                    ok=false;
                    JOptionPane.showMessageDialog(null, "No valid prefix and sequential numbers present?\nExample: img_1.jpg | img_2.jpg | etc.\n      (no leading zero in number!)", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }  else if (!model.scrolling && model.imagePath.length()<2) {
                ok=false;
                JOptionPane.showMessageDialog(null, "No image file selected", "Warning", JOptionPane.ERROR_MESSAGE);
            }

            if (ok==true) {
                if (viewFrame==null) {
                    viewFrame = new ViewFrame(model);
                    model.addObserver(viewFrame); //Observer von Model
                }
                // A current number of 0, as left by resetScrolling, means the batch has not
                // started, so it begins at the start number (start 3 gives current 3) and
                // firstImage is set.
                if (model.scrolling&&model.scrollActual==0){
                    model.scrollActual=model.scrollStart;
                    model.firstImage=true;
                }
                viewFrame.updateComponents();
                viewFrame.setVisible(true);
                model.status="Opening image with testsystem";
                model.updateValue(); // update actual values
            }
        }

        // SCALE sets both check and scale and needs a chosen image file, like CHECK.
        if (objektquelle==buttonScale){
            model.check=true;
            model.scale=true;
            if (model.imagePath.length()<2) {
                JOptionPane.showMessageDialog(null, "No image file selected", "Warning", JOptionPane.ERROR_MESSAGE);
            } else {
                    if (viewFrame==null){
                        viewFrame = new ViewFrame(model);
                        model.addObserver(viewFrame); //Observer von Model
                    }
                    viewFrame.updateComponents();
                    viewFrame.setVisible(true);
                    model.status="Open image for scaling";
                    model.updateValue();
            }
        }
        if (objektquelle==buttonStat){
        }
        // In an applet, the help URL opens in a new browser window; on the desktop, a Windows
        // command is asked to open the help PDF from the working directory.
        if (objektquelle==buttonHelp){
            if (model.applet){
                appletContext.showDocument(model.helpURL,"_blank");
            } else {
                try {
                    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler stepanizer.pdf");
                }
                catch (Exception e) {
                }
            }
        }

        // Export runs on the model, and then updateValue is called.
        if (objektquelle==buttonExport){
            model.exportTable();
            model.updateValue();
        }

        // Saves through model.updateSave before leaving. An applet navigates to the home page,
        // while a desktop run ends the whole JVM with System.exit.
        if (objektquelle==buttonClose){
            model.updateSave();
            model.status="Closing ParameterCtrl";
            if (model.applet){
                appletContext.showDocument(model.homeURL);
            } else {
                System.exit(0);
            }
        }
        // loadFile blocks until the dialog closes, so the fields are refilled from the model only
        // after the user's choice, or keep the old values if the dialog was cancelled.
        if (objektquelle==buttonBrowse){
            loadFile();
            model.updateValue();
            tfImageName.setText(model.imageName);
            tfImagePath.setText(model.imagePath);
        }
        // DELETE DATA clears assessed data through model.delData and keeps the settings.
        if (objektquelle==buttonDelData){
            // Any answer but YES_OPTION, or closing the dialog, keeps the data.
            if (JOptionPane.showConfirmDialog(null, "Delete ALL assessed data?\nSettings persist", "Confirmation",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION) {
            model.delData();
            model.status="Data deleted!";
            model.updateValue();
            }
        }
        // Full reset: resetSerModel, then the application is left the same way as with CLOSE, but
        // without calling updateSave first.
        if (objektquelle==buttonReset){
            if (JOptionPane.showConfirmDialog(null, "Delete ALL Settings?\nComplete reinitilization of Stepanizer!", "Confirmation",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION) {
            model.resetSerModel();
            if (model.applet){
                appletContext.showDocument(model.homeURL);
            } else {
                System.exit(0);
            }
            }
        }
    }

    /**
     * Runs for both SELECTED and DESELECTED events. The combo is recognised by its source and
     * everything else by action command; the radio branches test isSelected, so the deselect half
     * of a radio switch does nothing. Several branches change other controls, which can call this
     * method again before the outer call ends.
     */
    @Override
    public void itemStateChanged(ItemEvent evt){

        // The combo fires for the deselected item before the newly selected one, so after both
        // events actualTestSystemNumber holds the new number. Unless model.reload is set,
        // sub-sampling first goes back to none.
        if (evt.getSource()==comboNumber){
            model.actualTestSystemNumber=Integer.parseInt((String) evt.getItem());
            model.actualNumberIndex=comboNumber.getSelectedIndex();
            if (!model.reload)resetSubSampling();
            // For points, a level is offered only when the tile count divides evenly by its block
            // size: 36 tiles enable 1:4 and 1:9 but not 1:16, as 36 % 16 is 4.
            if (model.actualTestSystemType==1) {
                if (model.actualTestSystemNumber %4==0){
                    sub3Option.setEnabled(true);
                }  else {
                    sub3Option.setEnabled(false);
                }
                if (model.actualTestSystemNumber %9==0){
                    sub8Option.setEnabled(true);
                }  else {
                    sub8Option.setEnabled(false);
                }
                if (model.actualTestSystemNumber %16==0){
                    sub15Option.setEnabled(true);
                }  else {
                    sub15Option.setEnabled(false);
                }
            }  else if (model.actualTestSystemType==2) {
               sub3Option.setEnabled(true);
            } else {
               if (!model.reload)resetSubSampling();
            }
        } else {
            // Every other source is a button or check box, so the cast to AbstractButton holds.
            AbstractButton button = (AbstractButton)evt.getItemSelectable();
                // The disector needs batch mode, so this turns scrolling on and zeroes the
                // counters. If the scroll box was unchecked, setSelected(true) calls this method
                // again through the scrolling branch, which writes its own hints; the disector
                // hints set after that call are the ones that remain.
                if (button.getActionCommand().equals("disector")&&button.isSelected()){
                    model.disector=true;
                    model.scrolling=true;
                    resetScrolling();
                    checkboxScroll.setSelected(true);
                    tfScrollPrefix.setText(">> e.g.: \"img_\"");
                    labelDisectorPost.setText("_a /_b");
                    labelScrollInfo.setText("(e.g. file names: img_1_a.jpg | img_1_b.jpg ... no leading 0)");
                } else if (button.getActionCommand().equals("disector")&&!button.isSelected()){
                    model.disector=false;
                    model.scrolling=false;
                    resetScrolling();
                    checkboxScroll.setSelected(false);
                    tfScrollPrefix.setText("");
                    labelDisectorPost.setText(" ");
                    labelScrollInfo.setText(" ");
                } else if (button.getActionCommand().equals("scrolling")&&button.isSelected()){
                    model.scrolling=true;
                    resetScrolling();
                    tfScrollPrefix.setText(">> e.g.: \"img_control_\"");
                    labelDisectorPost.setText(" ");
                    labelScrollInfo.setText("(e.g. file names: img_1.jpg | img_2.jpg ... no leading 0)");
                } else if (button.getActionCommand().equals("scrolling")&&!button.isSelected()){
                    model.scrolling=false;
                    model.disector=false;
                    resetScrolling();
                    checkboxDisector.setSelected(false);
                    tfScrollPrefix.setText("");
                    labelDisectorPost.setText(" ");
                    labelScrollInfo.setText(" ");
                } else if ((button.getActionCommand().equals("low")||button.getActionCommand().equals("med")||button.getActionCommand().equals("high")||button.getActionCommand().equals("max")) && button.isSelected() && warnDisplay){
                    JOptionPane.showMessageDialog(null, "Re-Scale Image, redo border width in \u00B5m\nand  update all calculations (abs values)\nif Display Size has changed!", "Warning", JOptionPane.WARNING_MESSAGE);
                    model.borderDistanceMy=0.0;
                    model.pixelsize=0.0;
                    model.pixelsizeFormated="-";
                    model.borderDistanceMyFormated="Scale first";
                    tfBorderDistanceMy.setText(model.borderDistanceMyFormated);
                    tfBorderDistanceMy.setEditable(false);
                    model.updateValue(); //now new calculation after recalc calibration
                } else if ((button.getActionCommand().equals("point")) && button.isSelected()){
                    comboNumber.setModel(pointComboModel);
                    model.actualTestSystemType=1;
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetSubSampling();
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetNumberCombo();
                    model.previuosTestSystemType=1;
                } else if ((button.getActionCommand().equals("line")) && button.isSelected()){
                    comboNumber.setModel(lineComboModel);
                    model.actualTestSystemType=2;
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetSubSampling();
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetNumberCombo();
                    model.previuosTestSystemType=2;
                    // Set after the reset, which disables 1:4, so line pairs keep 1:4 available.
                    sub3Option.setEnabled(true);
                } else if ((button.getActionCommand().equals("grid")) && button.isSelected()){
                    comboNumber.setModel(gridComboModel);
                    model.actualTestSystemType=3;
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetSubSampling();
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetNumberCombo();
                    model.previuosTestSystemType=3;
                } else if ((button.getActionCommand().equals("cycloid")) && button.isSelected()){
                    comboNumber.setModel(cycloidComboModel);
                    model.actualTestSystemType=4;
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetSubSampling();
                    if(model.previuosTestSystemType!=model.actualTestSystemType)resetNumberCombo();
                    model.previuosTestSystemType=4;
                }
        }
    }

    /**
     * Observer callback that copies model values back into the text fields. The micron field is
     * editable only once a positive pixel size exists; the colour, display and combo controls are
     * not refreshed here.
     */
    @Override
    public void update(Observable obs, Object otherObject){
        tfBorderDistancePx.setText(Integer.toString(model.borderDistancePx));
        if (model.pixelsize <= 0) {
            tfBorderDistanceMy.setEditable(false);
        } else {
            tfBorderDistanceMy.setEditable(true);
        }
        tfBorderDistanceMy.setText(model.borderDistanceMyFormated);
        tfImageName.setText(model.imageName);
        tfScrollPrefix.setText(model.imageNamePrefix);
        tfScrollStart.setText(Integer.toString(model.scrollStart));
        tfScrollEnd.setText(Integer.toString(model.scrollEnd));
        tfScrollActual.setText(Integer.toString(model.scrollActual));
        String coarsePoints=""; //extra text shown only with sub sampling
        String coarseArea="";
        // With sub-sampling, the coarse point total and its area per point are added to the point
        // lines.
        if (model.actualSubSampling>0){
            coarsePoints=", Ptot coarse:"+model.actualPmajorTot;
            coarseArea="a(p coarse):"+model.actualAreaPmPointPx+"px, "+model.decForm.format(model.actualAreaPmPointMy)+"\u00B5m\u00B2";
        }

        // Rebuilds the whole info text each time, giving areas and lengths in pixels and in
        // microns, formatted with model.decForm.
        taResultInfo.setText("Status: "+model.status+"\n"+"TestSystem:"+model.actualTestSystemType+", Nbr of tiles:"+model.actualTestSystemNumber+", Ptot:"+model.actualPtot+", SubSampling:"+model.actualSubSampling+coarsePoints+"\n"+"Image Count: "+model.imageCount+";  "+"Ruler width: "+model.microns+"\u00B5m, "+"Pixel size: "+model.pixelsizeFormated+"\u00B5m"+"\n"+"Counting area side length: "+model.roiSideLengthPx+"px, "+model.decForm.format(model.roiSideLengthMy)+"\u00B5m"+"; "+"Counting area: "+model.actualRoiAreaPx+"px, "+model.decForm.format(model.actualRoiAreaMy)+"\u00B5m\u00B2"+"\n"+"a(p):"+model.actualAreaPPointPx+"px, "+model.decForm.format(model.actualAreaPPointMy)+"\u00B5m\u00B2"+"; "+coarseArea+"\n"+"l(p):"+model.actualLinePPLengthPx+"px, "+model.decForm.format(model.actualLinePPLengthMy)+"\u00B5m"+";  "+"L tot: "+model.actualTotalLineLengthPx+"px, "+model.decForm.format(model.actualTotalLineLengthMy)+"\u00B5m");
    }

    /**
     * Adds this panel to the container passed in; the container's layout decides where the panel
     * appears.
     */
    public void showParameterCtrl(JPanel panelCenter) {
        panelCenter.add(this);
    }

    /**
     * Selects "no", disables the three finer levels and stores level 0; callers enable levels
     * again afterwards where the tile count or type allows.
     */
    public void resetSubSampling(){
        sub0Option.setSelected(true);
            sub3Option.setSelected(false);
            sub3Option.setEnabled(false);
            sub8Option.setSelected(false);
            sub8Option.setEnabled(false);
            sub15Option.setSelected(false);
            sub15Option.setEnabled(false);
            model.actualSubSampling=0;
    }

   /**
    * Selects the first tile count; if that changes the selection, the combo branch of
    * itemStateChanged runs and updates the tile number.
    */
   public void resetNumberCombo(){
        comboNumber.setSelectedIndex(0);
        model.actualNumberIndex=0;
    }

   /**
    * Zeroes start, end and current number in both the model and the fields, so the next COUNTING
    * press in batch mode starts at the start number; toggleImage is cleared too.
    */
   public void resetScrolling(){
       model.scrollStart=0;
       model.scrollEnd=0;
       model.scrollActual=0;
       model.toggleImage=false;

        tfScrollStart.setText("0");
        tfScrollEnd.setText("0");
        tfScrollActual.setText("0");
    }


    /**
     * FileDialog is modal, so setVisible(true) blocks until the user picks a file or cancels. A
     * new JFrame serves only as the dialog's owner and is disposed at the end.
     */
    public void loadFile(){
       FileDialog load = new FileDialog(new JFrame(), "Open Image...", FileDialog.LOAD);
       // "*.jpg" is set as the dialog's initial file name.
       load.setFile("*.jpg");
        // Starts in the user's home directory when no path is stored, otherwise in the stored
        // image folder.
        if (model.imagePath.length()<2){
           load.setDirectory(System.getProperty("user.home"));
        } else {
           load.setDirectory(model.imagePath);
        }
       load.setLocation(50, 50);
       load.setVisible(true);
       // a cancelled dialog keeps the previous image
       if (load.getFile() != null) {
           // The path field holds only the directory returned by the dialog; the file name is kept
           // separately in imageName.
           model.imagePath = load.getDirectory();
           model.imageName = load.getFile();
       }
       load.setVisible(false);
       // Disposing the owner frame also releases the dialog it owns.
       load.getOwner().dispose();
    }
}
