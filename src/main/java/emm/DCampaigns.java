/*
 * A modal dialog lists campaign rows from the data set bound to the table tData and offers three
 * actions: run a campaign, view a campaign's log, or close. The window-opened handler binds the
 * navigator and status label to that data set and reloads it, and the window-closed handler closes
 * it. Viewing the log copies the current row's IDCAMPAIGN into prId of the DMMail data module,
 * then shows that module's per-campaign log data set in a widened, centred DEditorX window.
 * Launching centres and shows a DRunCampaign dialog.
 */
package emm;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbStatusLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

public class DCampaigns extends JDialog
{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JButton bClose = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JdbNavToolBar nData = new JdbNavToolBar();
  JdbStatusLabel slMessage = new JdbStatusLabel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable tData = new JdbTable();
  JButton bLog = new JButton();
  JButton bLaunch = new JButton();

  /**
   * Errors while building the UI are only printed. Disposing on close makes closing the window
   * fire the window-closed handler as well.
   */
  public DCampaigns(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public DCampaigns()
  {
    this(new Frame(), "DCampaigns", false);
  }

  private void jbInit() throws Exception
  {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DCampaigns_bClose_actionAdapter(this));
    // Overrides the constructor's modal and title arguments, so every instance is modal and titled
    // Campañas.
    this.setModal(true);
    this.setTitle("Campañas");
    this.addWindowListener(new DCampaigns_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bLog.setText("Ver Log");
    bLog.addActionListener(new DCampaigns_bLog_actionAdapter(this));
    bLaunch.setText("Ejecutar");
    bLaunch.addActionListener(new DCampaigns_bLaunch_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(bLaunch);
    jToolBar1.add(bLog);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
    bLog.setIcon(new ImageIcon(FMain.class.getResource("images/log.png")));
    bLaunch.setIcon(new ImageIcon(FMain.class.getResource("images/play.png")));
  }

  public void this_windowOpened(WindowEvent e)
  {
    // The data set is read from tData when the window opens, so it must be assigned to the table
    // before the dialog is shown. Refresh reloads the rows on every open.
    slMessage.setDataSet( tData.getDataSet() );
    nData.setDataSet( tData.getDataSet() );
    tData.getDataSet().refresh();
  }

  public void bClose_actionPerformed(ActionEvent e)
  {
    this.dispose();
  }

  public void this_windowClosed(WindowEvent e)
  {
    tData.getDataSet().close();
  }

  public void bLog_actionPerformed(ActionEvent e)
  {
    DMMail dmMail = DMMail.getDataModule();
    // IDCAMPAIGN is taken from whichever row of the table is current, and it is stored in prId
    // before the log window is built or given its data set.
    dmMail.prId.setInt("IDCAMPAIGN", tData.getDataSet().getInt("IDCAMPAIGN"));
    DEditorX dlgLog = new DEditorX();
    dlgLog.pack();
    // Widens the packed size by half using integer division: a packed width of 400 becomes 600,
    // and the height is unchanged.
    dlgLog.setSize(dlgLog.getWidth()*3/2, dlgLog.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The size is read after the resize, so centring uses the widened size: on a 1920x1080 screen
    // a 600x400 window lands at (660, 340).
    Dimension frameSize = dlgLog.getSize();
    dlgLog.tData.setDataSet(dmMail.dsCampaignLogPerCampaign);
    dlgLog.setTitle("Log de la Campaña");
    dlgLog.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    dlgLog.setVisible(true);
  }

  public void bLaunch_actionPerformed(ActionEvent e)
  {
    DRunCampaign dlgRun = new DRunCampaign();
    dlgRun.pack();
    dlgRun.setSize(dlgRun.getWidth(), dlgRun.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlgRun.getSize();
    dlgRun.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    dlgRun.setVisible(true);
  }
}
