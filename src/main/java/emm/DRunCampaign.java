/*
 * Runs one campaign on a background thread and reports its progress. Opening the window reads the
 * campaign id and name from DMMail's current dsCampaigns row. Ejecutar then starts an
 * ExecutionThread for that id and a half-second timer that copies the thread's message into
 * lMessage until the thread sets isFinished or dies. The dialog and the thread share the thread's
 * message, isFinished and stop fields.
 */
package emm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.Timer;

/**
 * Modal dialog that runs the campaign selected in Campañas (the current row of DMMail's
 * dsCampaigns) through an ExecutionThread and shows the thread's message until it finishes.
 */
public class DRunCampaign extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  JToolBar jToolBar1 = new JToolBar();
  JButton bRunSchedule = new JButton();
  JButton bClose = new JButton();
  JLabel lCampaign = new JLabel();
  JLabel lMessage = new JLabel();
  /**
   * A Swing timer fires on the event thread, so the labels change there while ExecutionThread
   * writes its fields from its own thread.
   */
  Timer tProgress = new Timer(500, new DRunCampaign_tProgress_actionAdapter(this));
  ExecutionThread executionThread;
  /**
   * Read when the window opens, so the run uses the row that was selected at that moment, not any
   * later selection.
   */
  int idCampaign;

  public DRunCampaign(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // Disposing rather than hiding is what delivers windowClosed, which stops the timer and the
      // thread.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public DRunCampaign() {
    this(new Frame(), "DRunCampaign", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    this.getContentPane().setLayout(borderLayout1);
    // Forces modality regardless of the constructor argument.
    this.setModal(true);
    this.setTitle("Ejecutar Campaña");
    this.addWindowListener(new DRunCampaign_this_windowAdapter(this));
    bRunSchedule.setText("Ejecutar");
    bRunSchedule.addActionListener(new DRunCampaign_bRunSchedule_actionAdapter(this));
    bClose.setText("Cerrar");
    bClose.addActionListener(new DRunCampaign_bClose_actionAdapter(this));
    lMessage.setText("Listo para ejecutar.");
    panel1.setPreferredSize(new Dimension(400, 80));
    jToolBar1.add(bRunSchedule);
    jToolBar1.add(bClose);
    panel1.add(lCampaign);
    panel1.add(lMessage);
    this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    bRunSchedule.setIcon(new ImageIcon(FMain.class.getResource("images/play.png")));
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
  }

  /**
   * The campaign is the row selected in Campañas when the dialog opens.
   */
  public void this_windowOpened(WindowEvent e) {
    DMMail dmMail = DMMail.getDataModule();
    idCampaign = dmMail.dsCampaigns.getInt("IDCAMPAIGN");
    lCampaign.setText("Campaña: " + dmMail.dsCampaigns.getString("CAMPAIGNNAME"));
  }

  public void bRunSchedule_actionPerformed(ActionEvent e) {
    // Never re-enabled, so each dialog starts at most one thread for its campaign.
    bRunSchedule.setEnabled(false);
    executionThread = new ExecutionThread("Campaña " + idCampaign, idCampaign);
    executionThread.start();
    // The timer starts after the thread exists, so every tick has a thread to read.
    tProgress.start();
  }

  /**
   * Shows the thread's message; a thread that ended without finishing failed.
   */
  public void tProgress_actionPerformed(ActionEvent e) {
    lMessage.setText(executionThread.message);
    // isFinished is tested first: a thread that finished and then exited is also not alive, and
    // this order reports it as a success.
    if (executionThread.isFinished) {
      tProgress.stop();
      lMessage.setText("Campaña ejecutada.");
    }
    else if (!executionThread.isAlive()) {
      tProgress.stop();
      lMessage.setText("Error al ejecutar la campaña.");
    }
  }

  public void bClose_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * A running campaign stops after the contact it is sending to.
   */
  public void this_windowClosed(WindowEvent e) {
    tProgress.stop();
    // Null when the dialog closes before Ejecutar is pressed.
    if (executionThread != null)
      executionThread.stop = true;
  }
}
