/*
 * Shows a modal dialog whose one table, tData, gets its navigator and status label bound to its
 * data set when the window opens. That data set, which a caller must assign before showing, is
 * refreshed on opening and closed after dispose. The contacts button reads IDLIST from tData's
 * current row, stores it in the DMMail data module's prId, and opens a contacts-per-list dialog
 * wired to that module's data sets. That dialog is widened by half and centered on screen.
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

public class DLists extends JDialog {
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
  JButton bContacts = new JButton();
  public DLists(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // An exception while building the layout is only printed, so the dialog may come back partly
    // built.
    try {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DLists() {
    this(new Frame(), "DLists", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DLists_bClose_actionAdapter(this));
    // Overrides the constructor's modal flag and title.
    this.setModal(true);
    this.setTitle("Opciones");
    this.addWindowListener(new DLists_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bContacts.setText("Contactos por Lista");
    bContacts.addActionListener(new DLists_bContacts_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(bContacts);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    bClose.setIcon(new ImageIcon(emm.FMain.class.getResource(
        "images/close.png")));
    bContacts.setIcon(new ImageIcon(emm.FMain.class.getResource(
        "images/contact.png")));
  }

  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
  }

  public void bClose_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  public void this_windowClosed(WindowEvent e) {
    // Only tData's data set is closed; the dialogs opened from here manage their own.
    tData.getDataSet().close();
  }

  /**
   * Reads IDLIST from tData's current row, so the data set must be open and positioned on a row;
   * the printed value goes only to the console.
   */
  public void bContacts_actionPerformed(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();
    System.out.println(tData.getDataSet().getInt("IDLIST"));
    // The list id is stored before the contacts dialog is built and shown, so it is already in
    // place when that dialog opens.
    dmMail.prId.setInt("IDLIST",tData.getDataSet().getInt("IDLIST"));
    DContactsPerList frame = new DContactsPerList();

    //Pack frames that have useful preferred size info, e.g. from their layout
    frame.pack();

    //Widen by half, then center the window
    frame.setSize(frame.getWidth()*3/2,frame.getHeight());
    // The size is read after the widening, so centering uses the new width: a 600x300 frame on a
    // 1280x800 screen goes to (340, 250). A frame larger than the screen gets negative
    // coordinates.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // Both tables of the contacts dialog are assigned before setVisible: tData gets
    // dsListContactsPerList and tSource gets dsContacts.
    frame.tData.setDataSet(dmMail.dsListContactsPerList);
    frame.tSource.setDataSet(dmMail.dsContacts);
    frame.setTitle("Contactos por Lista");
    frame.setLocation( (screenSize.width - frameSize.width) / 2, (
                      screenSize.height - frameSize.height) / 2);

    frame.setVisible(true);

  }
}
