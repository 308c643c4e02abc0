/*
 * Modal dialog that lists profile records in a data-aware table, with two buttons that each open a
 * DEditorX for the selected profile. Both handlers take the current row's IDPROFILE and store it
 * in the DMSecurity module's prId. They then give the child either dsOptionsPerProfile or
 * dsUsersPerProfile from that module. The caller sets tData's dataset before showing the dialog.
 * windowOpened wires the navigator and status label to it and refreshes it, and windowClosed
 * closes it.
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

public class DProfiles
    extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JButton bClose = new JButton();
  JButton bOptions = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JdbNavToolBar nData = new JdbNavToolBar();
  JdbStatusLabel slMessage = new JdbStatusLabel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable tData = new JdbTable();
  JButton bUsers = new JButton();

  /**
   * Exceptions from jbInit are printed and swallowed, so a failure skips pack() and leaves the
   * dialog partly built.
   */
  public DProfiles(Frame frame, String title, boolean modal) {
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

  public DProfiles() {
    this(new Frame(), "DProfiles", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DProfiles_bClose_actionAdapter(this));
    bOptions.setText("Opciones por Perfil");
    bOptions.addActionListener(new DProfiles_bOptions_actionAdapter(this));
    // Overrides the constructor's modal flag and title, so the no-argument constructor's
    // modal=false has no effect.
    setModal(true);
    setTitle("Perfiles");
    this.addWindowListener(new DProfiles_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bUsers.setText("Usuarios por Perfil");
    bUsers.addActionListener(new DProfiles_bUsers_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    // Toolbar order follows these calls: bOptions, bUsers, then bClose.
    jToolBar1.add(bOptions);
    jToolBar1.add(bUsers);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    // Icon names resolve against FMain's package, emm, so the images must be under emm/images on
    // the classpath.
    bOptions.setIcon(new ImageIcon(FMain.class.getResource("images/option.png")));
    bUsers.setIcon(new ImageIcon(FMain.class.getResource("images/user.png")));
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
  }

  /**
   * The caller's dataset on tData is shared with the navigator and status label and reloaded by
   * refresh() on every open.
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
   * The selected IDPROFILE is written to prId first. The child is then built, packed, bound to
   * dsOptionsPerProfile and centered before setVisible(true).
   */
  public void bOptions_actionPerformed(ActionEvent e) {
    //Iniciar DMSecurity
    DMSecurity dmSecurity = DMSecurity.getDataModule();
    //Iniciar Parametros
    dmSecurity.prId.setInt("IDPROFILE", tData.getDataSet().getInt("IDPROFILE"));
    //Iniciar y parametrizar DEditorX
    DEditorX dlg = new DEditorX();
    dlg.pack();
    dlg.setSize(dlg.getWidth(), dlg.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlg.getSize();
    dlg.tData.setDataSet(dmSecurity.dsOptionsPerProfile);
    dlg.setTitle("Opciones por Perfil");
    // For a 1280x1024 screen and a 600x400 dialog this gives ((1280-600)/2, (1024-400)/2) = (340,
    // 312).
    dlg.setLocation( (screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    dlg.setVisible(true);
  }

  /**
   * Runs after disposal, whether it came from bClose or the window's close control.
   */
  public void this_windowClosed(WindowEvent e) {
    tData.getDataSet().close();
  }

  /**
   * Same steps as bOptions_actionPerformed, writing the same IDPROFILE key to prId, but the child
   * is bound to dsUsersPerProfile.
   */
  public void bUsers_actionPerformed(ActionEvent e) {
    //Iniciar DMSecurity
    DMSecurity dmSecurity = DMSecurity.getDataModule();
    //Iniciar Parametros
    dmSecurity.prId.setInt("IDPROFILE", tData.getDataSet().getInt("IDPROFILE"));
    //Iniciar y parametrizar DEditorX
    DEditorX dlg = new DEditorX();
    dlg.pack();
    dlg.setSize(dlg.getWidth(), dlg.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlg.getSize();
    dlg.tData.setDataSet(dmSecurity.dsUsersPerProfile);
    dlg.setTitle("Usuarios por Perfil");
    dlg.setLocation( (screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    dlg.setVisible(true);
  }

}
