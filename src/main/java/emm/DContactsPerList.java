/*
 * Shows a modal dialog that edits the membership rows in tData by picking contacts from a
 * read-only source table, tSource. Each add or remove button copies IDCONTACT from tSource's
 * current row into FKCONTACT of tData rows, or deletes tData rows. The change is written to the
 * database with saveChanges and then re-read with refresh. Both datasets are refreshed when the
 * window opens and closed when it closes. Button and window events arrive through one-method
 * adapter classes.
 */
package emm;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbStatusLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class DContactsPerList extends JDialog {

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
  JButton bRemoveAllContacts = new JButton();
  JButton bAddAllContacts = new JButton();
  JButton bRemoveContact = new JButton();
  JButton bAddContact = new JButton();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JdbTable tSource = new JdbTable();
  TableScrollPane tableScrollPane2 = new TableScrollPane();
  BorderLayout borderLayout6 = new BorderLayout();
  JToolBar jToolBar2 = new JToolBar();

  /**
   * Exceptions from jbInit are printed and swallowed, leaving a possibly incomplete dialog. pack
   * sizes it after the layout exists.
   */
  public DContactsPerList(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * jbInit later replaces this title and makes the dialog modal regardless of the flag passed
   * here.
   */
  public DContactsPerList() {
    this(new Frame(), "DContactsPerList", false);
  }
  /**
   * tData with its navigator and status label sits in the west, with a preferred size of 350 by
   * 500. tSource fills the center with a vertical toolbar of add and remove buttons. tSource is
   * made non-editable, so it serves only as a picker.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DContactsPerList_bClose_actionAdapter(this));
    this.setModal(true);
    this.setTitle("Opciones");
    this.addWindowListener(new DContactsPerList_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bRemoveAllContacts.setText("Quitar Todos");
    bRemoveAllContacts.addActionListener(new DContactsPerList_bRemoveAllContacts_actionAdapter(this));
    bAddAllContacts.setText("Agregar Todos");
    bAddAllContacts.addActionListener(new DContactsPerList_bAddAllContacts_actionAdapter(this));
    bRemoveContact.setText("Quitar");
    bRemoveContact.addActionListener(new DContactsPerList_bRemoveContact_actionAdapter(this));
    bAddContact.setText("Agregar");
    bAddContact.addActionListener(new DContactsPerList_bAddContact_actionAdapter(this));
    jPanel4.setLayout(borderLayout5);
    jPanel5.setLayout(borderLayout6);
    tSource.setShowHorizontalLines(false);
    tSource.setEditable(false);
    tableScrollPane2.setPreferredSize(new Dimension(250, 100));
    jToolBar2.setOrientation(JToolBar.VERTICAL);
    jPanel1.setPreferredSize(new Dimension(350, 500));
    this.getContentPane().add(panel1);
    jToolBar1.add(bClose);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    tableScrollPane1.getViewport().add(tData);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    tableScrollPane2.getViewport().add(tSource);
    panel1.add(jPanel4, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    jPanel5.add(tableScrollPane2, BorderLayout.CENTER);
    jPanel5.add(jToolBar2, BorderLayout.WEST);
    jToolBar2.add(bAddContact);
    jToolBar2.add(bAddAllContacts);
    jToolBar2.add(bRemoveContact);
    jToolBar2.add(bRemoveAllContacts);
    jPanel4.add(jPanel1, BorderLayout.WEST);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
  }

  /**
   * Both tables must have datasets attached before the window opens. The navigator and status
   * label follow only tData.
   */
  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
    tSource.getDataSet().refresh();
    }

  public void bClose_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Runs after dispose on any close path and closes the datasets of both tables.
   */
  public void this_windowClosed(WindowEvent e) {
    tSource.getDataSet().close();
    tData.getDataSet().close();
    }

  /**
   * post completes the new row in the dataset, saveChanges writes it to the database, and refresh
   * re-reads the list. Nothing checks whether the contact is already present, so pressing twice on
   * the same source row inserts two rows with the same FKCONTACT.
   */
  public void bAddContact_actionPerformed(ActionEvent e) {
    tData.getDataSet().insertRow(true);
    tData.getDataSet().setInt("FKCONTACT", tSource.getDataSet().getInt("IDCONTACT"));
    tData.getDataSet().post();
    tData.getDataSet().saveChanges();
    tData.getDataSet().refresh();
    }

  /**
   * The deletion is saved immediately, so it is not held until the dialog closes.
   */
  public void bRemoveContact_actionPerformed(ActionEvent e) {
    //Borrado real
    tData.getDataSet().deleteRow();

    tData.getDataSet().saveChanges();
    tData.getDataSet().refresh();
    }

  /**
   * Replaces the whole list. tData is emptied and saved first, so the list ends with only the
   * copied rows. Example: with 3 source rows, the loop runs 3 times, each pass inserting one
   * FKCONTACT from the current tSource row. All 3 inserts are written by the single saveChanges
   * after the loop.
   */
  public void bAddAllContacts_actionPerformed(ActionEvent e) {
    tData.getDataSet().deleteAllRows();
    tData.getDataSet().saveChanges();
    tSource.getDataSet().refresh();
    // The loop condition re-reads tSource's row count on each pass, but only tData changes inside
    // the loop, so the count stays fixed.
    for(int counter=0;counter<tSource.getDataSet().getRowCount();counter++) {
      tData.getDataSet().insertRow(true);
      tData.getDataSet().setInt("FKCONTACT", tSource.getDataSet().getInt("IDCONTACT"));
      tData.getDataSet().post();
      // Moves the source cursor so the next pass copies the following contact.
      tSource.getDataSet().next();
      }
    tData.getDataSet().saveChanges();
    tData.getDataSet().refresh();
    }

  /**
   * Deletes every row of tData and writes the deletions at once. The source contacts are left
   * untouched.
   */
  public void bRemoveAllContacts_actionPerformed(ActionEvent e) {
    tData.getDataSet().deleteAllRows();
    tData.getDataSet().saveChanges();
    tData.getDataSet().refresh();
  }
}
