/*
 * A modal dialog that lists sender records in a data-aware table, with a navigation bar and a
 * status label below it and a button that tests the SMTP settings of the selected row. The dialog
 * never assigns the table's data set itself, so one must be attached to tData before the dialog
 * opens. When the window opens, the navigator and status label are bound to that data set and it
 * is refreshed. When the window closes, the data set is closed. Button clicks reach the handler
 * methods through adapter classes that forward each event.
 */
package emm;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbStatusLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class DSenders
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
  JButton bTestSMTP = new JButton();

  /**
   * Any exception from the layout setup is only printed, which leaves a partly built dialog that
   * can still be shown.
   */
  public DSenders(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // With DISPOSE_ON_CLOSE, the title-bar close disposes the dialog just as the Cerrar button
      // does, so this_windowClosed runs in both cases.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The no-argument form creates a fresh, never-shown Frame to act as the owner.
   */
  public DSenders() {
    this(new Frame(), "DSenders", false);
  }

  /**
   * Layout: the toolbar sits north, and jPanel1 fills the centre with the table scroll pane in
   * jPanel3. jPanel2 sits south, holding the navigator above the status label.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DSenders_bClose_actionAdapter(this));
    // This overrides the modal flag and title passed to the constructor, so the dialog is always
    // modal and titled "Remitentes".
    this.setModal(true);
    this.setTitle("Remitentes");
    this.addWindowListener(new DSenders_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bTestSMTP.setText("Probar Correo (SMTP)");
    bTestSMTP.addActionListener(new DSenders_bTestSMTP_actionAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(bTestSMTP);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    // Both icons are resolved relative to the FMain class, so the images folder must be reachable
    // from FMain's package.
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
    bTestSMTP.setIcon(new ImageIcon(FMain.class.getResource(
        "images/test.png")));
  }

  /**
   * The data set is bound here rather than in jbInit because the table receives it after
   * construction. refresh then re-reads the rows each time the dialog opens.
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
   * dispose fires this event, so the data set is closed whichever way the dialog was dismissed.
   */
  public void this_windowClosed(WindowEvent e) {
    tData.getDataSet().close();
  }

  /**
   * All five connection values come from the table's current row, with PORT read as an int. Only
   * the boolean result of testMail is reported, in an ownerless message box.
   */
  public void bTestSMTP_actionPerformed(ActionEvent e) {
    if (MProcedures.testMail(tData.getDataSet().getString("SERVER"),
                             tData.getDataSet().getInt("PORT"),
                             tData.getDataSet().getString("USERNAME"),
                             tData.getDataSet().getString("PASSKEY"),
                             tData.getDataSet().getString("EMAILFROM"))) {
      JOptionPane.showMessageDialog(null, "Correo (SMTP) Correcto");
    }
    else {
      JOptionPane.showMessageDialog(null, "Correo (SMTP) Incorrecto");
    }
  }
}
