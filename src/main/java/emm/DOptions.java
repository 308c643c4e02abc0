/*
 * Modal dialog that shows option records in a data-aware table and opens a child dialog listing
 * the profiles tied to the selected option. The caller must assign tData's dataset before showing
 * it. windowOpened binds the navigator and status label to that dataset and refreshes it, and
 * windowClosed closes it. The bProfiles handler copies the current row's IDOPTION into the
 * DMSecurity module's prId, then opens a DEditorX on that module's dsProfilesPerOption.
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

public class DOptions
    extends JDialog {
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
  JButton bProfiles = new JButton();

  /**
   * Exceptions from jbInit are printed and swallowed. pack() then does not run, which can leave a
   * partly built dialog.
   */
  public DOptions(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DOptions() {
    this(new Frame(), "DOptions", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DOptions_bClose_actionAdapter(this));
    // Forces modal mode and the Opciones title whatever the constructor received, including the
    // modal=false default constructor.
    setModal(true);
    setTitle("Opciones");
    this.addWindowListener(new DOptions_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bProfiles.setText("Perfiles por Opción");
    bProfiles.addActionListener(new DOptions_bProfiles_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(bProfiles);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    // Icon names resolve against FMain's package, emm.
    bProfiles.setIcon(new ImageIcon(FMain.class.getResource("images/profile.png")));
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
  }

  /**
   * tData must already hold a dataset. It is shared with the navigator and status label and
   * refreshed on every open.
   */
  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
  }

  /**
   * dispose() fires windowClosed, which closes the list dataset.
   */
  public void bClose_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * IDOPTION is read from tData's current row and written into prId before the child dialog is
   * created and given dsProfilesPerOption.
   */
  public void bProfiles_actionPerformed(ActionEvent e) {
    //Iniciar DMSecurity
    DMSecurity dmSecurity = DMSecurity.getDataModule();
    //Iniciar Parametros
    dmSecurity.prId.setInt("IDOPTION", tData.getDataSet().getInt("IDOPTION"));
    //Iniciar y parametrizar DEditorX
    DEditorX dlg = new DEditorX();
    dlg.pack();
    dlg.setSize(dlg.getWidth(), dlg.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlg.getSize();
    dlg.tData.setDataSet(dmSecurity.dsProfilesPerOption);
    dlg.setTitle("Perfiles por Opción");
    // Centers the child. A 1024x768 screen and a 500x400 dialog give location ((1024-500)/2,
    // (768-400)/2) = (262, 184).
    dlg.setLocation( (screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    dlg.setVisible(true);
  }

  /**
   * Reached both from bClose and from the window's close control, because DISPOSE_ON_CLOSE
   * disposes the dialog.
   */
  public void this_windowClosed(WindowEvent e) {
    tData.getDataSet().close();
  }


}
