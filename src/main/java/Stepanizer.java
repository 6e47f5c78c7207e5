/*
 * Starts the program as an applet or, through main, as a standalone window that hosts the same
 * applet. init restores a serialized Model from the user's home directory if it can. It then sets
 * status and reload from that model's reset flag, and hands the content pane to a ParameterCtrl,
 * built with or without an applet context. destroy saves the model, and main's window listener
 * calls it on close.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Stepanizer extends JApplet {
  private Model model;
  private ParameterCtrl parameterCtrl;
  private static boolean standalone = false;
public void init(){
  try {
    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
  }
  catch(Exception err) {
  }
  SwingUtilities.updateComponentTreeUI(this);
  model =(Model)readModel();
  // No saved model gives a fresh one; a saved model with reset set is used but marked as reset;
  // otherwise its data is reloaded.
  if (model == null) {
    model = new Model();
    model.reload = false;
  } else if (model.reset) {
    model.status = "Previous session reset";
    model.reload = false;
    model.reset = false;
  } else {
    model.status = "Data from previous session";
    model.reload = true;
  } 
  // standalone is set only by main, before init, since a standalone frame has no applet context.
  if (standalone) {
    model.applet = false;
    parameterCtrl= new ParameterCtrl(model,null);
  } else {
    model.applet = true;
    parameterCtrl= new ParameterCtrl(model,this.getAppletContext());
  }
  try {
    model.helpURL = new URL("http://help.example/webmanual.htm");
  } catch (MalformedURLException err) {
  }
  parameterCtrl.showParameterCtrl((JPanel)this.getContentPane());
}
public static void main(String[] args) {
  // init reads this flag, so it must be set before init.
  standalone = true;
 
  JApplet applet = new Stepanizer();
  JFrame frame = new JFrame();
  frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  // Closing the frame saves the model as destroy does for the applet, before the exit.
  frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      applet.destroy();
    }
  });
  frame.setSize(610,750);
  frame.setLocation(0,0);
  frame.getContentPane().add(applet);
  applet.init();
  applet.start();
  frame.setTitle("StandAlone ");
  frame.setVisible(true);
}  
/**
 * Returns null on any failure, such as a missing file or a class mismatch, so init falls back to a
 * new Model; the stack trace is printed.
 */
public Object readModel() {
  ObjectInputStream in = null;
  try {
    in = new ObjectInputStream(new FileInputStream(System.getProperty("user.home") +
						   "//.javastereo//StepanizerData.ser"));
    return in.readObject();
    
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    if (in != null) {
      // Errors on close are ignored; the model, if read, is still returned.
      try {in.close(); } catch(IOException e) {}
    }
  }
  return null;
}

public void destroy() {
  // we have to save the current model before the user
  // closes the window / applet
  model.status="Closing Applet interrupt";
  // updateSave runs before writeModel, so the saved model includes its effects.
  model.updateSave();
  model.writeModel(model);
}
}
