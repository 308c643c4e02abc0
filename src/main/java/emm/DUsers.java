/*
 * A modal dialog that lists user records in a data-aware table, with a navigator, a status label,
 * a close button and a button that opens an editor of the profiles assigned to the selected user.
 * The table's data set comes from outside. It is bound to the navigator and label and refreshed
 * when the window opens, and closed when the window closes. The profiles button passes the
 * selected IDUSER through the shared security data module's parameter row before it shows the
 * editor. Button events reach the handlers through forwarding adapter classes.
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

public class DUsers
    extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JButton bClose = new JButton();
  JButton bProfiles = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JdbNavToolBar nData = new JdbNavToolBar();
  JdbStatusLabel slMessage = new JdbStatusLabel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable tData = new JdbTable();

  /**
   * Layout exceptions are only printed, and the dialog is still returned.
   */
  public DUsers(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // Disposing on close makes this_windowClosed run for both the title-bar close and the Cerrar
      // button.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DUsers() {
    this(new Frame(), "DUsers", false);
  }

  /**
   * The toolbar holds the profiles button and then the close button. The table sits in the centre,
   * and the navigator and status label sit at the bottom.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DUsers_bClose_actionAdapter(this));
    bProfiles.setText("Perfiles por Usuario");
    bProfiles.addActionListener(new DUsers_bProfiles_actionAdapter(this));
    this.setModal(true);
    this.setTitle("Usuarios");
    this.addWindowListener(new DUsers_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    getContentPane().add(panel1);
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
    bProfiles.setIcon(new ImageIcon(FMain.class.getResource(
        "images/profile.png")));
    bClose.setIcon(new ImageIcon(FMain.class.getResource(
        "images/close.png")));
  }

  /**
   * tData must already hold a data set at this point, because all three calls use it.
   */
  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
  }

  public void bClose_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * The selected row's IDUSER is written into the security module's parameter row before the
   * editor is built. dsProfilesPerUser is then attached to the editor's table.
   */
  public void bProfiles_actionPerformed(ActionEvent e) {
    DMSecurity dmSecurity = DMSecurity.getDataModule();
    dmSecurity.prId.setInt("IDUSER", tData.getDataSet().getInt("IDUSER"));
    DEditorX dlg = new DEditorX();
    dlg.pack();
    // The size is taken from pack before the centring arithmetic below reads it.
    dlg.setSize(dlg.getWidth(), dlg.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlg.getSize();
    dlg.tData.setDataSet(dmSecurity.dsProfilesPerUser);
    dlg.setTitle("Perfiles por Usuario");
    // The dialog is centred on the screen. For example, a 400x300 dialog on a 1024x768 screen
    // lands at (312, 234).
    dlg.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    dlg.setVisible(true);
  }

  /**
   * Closing the data set here pairs with the refresh done on open.
   */
  public void this_windowClosed(WindowEvent e) {
    tData.getDataSet().close();
  }
}
