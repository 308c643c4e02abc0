/*
 * Builds a modal dialog with a close toolbar above a split pane: tMenuData on the left, and on the
 * right tData with a navigation bar and status label beneath it. Both tables start without data
 * sets, so a caller must give each one before the dialog opens. On opening, the navigator and
 * status label are bound to tData's data set and both data sets are refreshed; on closing, both
 * are closed. The close button and the window's close box both end in dispose, after which the
 * closed handler runs.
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
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class DEditorXX extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jToolBar1 = new JToolBar();
  JButton bClose = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable tMenuData = new JdbTable();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JdbNavToolBar nData = new JdbNavToolBar();
  JdbStatusLabel slMessage = new JdbStatusLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  TableScrollPane tableScrollPane2 = new TableScrollPane();
  JdbTable tData = new JdbTable();
  BorderLayout borderLayout5 = new BorderLayout();

  public DEditorXX(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Any exception while building the layout is only printed, so the constructor can return a
    // partly built dialog.
    try {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DEditorXX() {
    this(new Frame(), "DEditorXX", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    this.addWindowListener(new DEditorXX_this_windowAdapter(this));
    bClose.setText("Cerrar");
    bClose.addActionListener(new DEditorXX_bClose_actionAdapter(this));
    this.getContentPane().setLayout(borderLayout2);
    // Forces the dialog modal whatever flag the constructor received.
    this.setModal(true);
    jPanel2.setLayout(borderLayout3);
    slMessage.setText("OK");
    jPanel4.setLayout(borderLayout4);
    jPanel3.setLayout(borderLayout5);
    jToolBar1.add(bClose);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(jSplitPane1, BorderLayout.NORTH);
    this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
    jSplitPane1.add(jPanel1, JSplitPane.LEFT);
    jPanel1.add(tableScrollPane1);
    tableScrollPane1.getViewport().add(tMenuData);
    jSplitPane1.add(jPanel2, JSplitPane.RIGHT);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    tableScrollPane2.getViewport().add(tData);
    jPanel2.add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(slMessage, BorderLayout.SOUTH);
    jPanel3.add(tableScrollPane2, BorderLayout.CENTER);
    jPanel4.add(nData, BorderLayout.NORTH);
    // The relative name is resolved against FMain's package, so the icon must sit in an images
    // folder beside FMain.class.
    bClose.setIcon(new ImageIcon(emm.FMain.class.getResource(
        "images/close.png")));
  }

  public void this_windowClosed(WindowEvent e) {
    // Runs after dispose, since the default close operation disposes too; neither data set is
    // checked for null.
    tData.getDataSet().close();
    tMenuData.getDataSet().close();
  }

  public void this_windowOpened(WindowEvent e) {
    // Binding happens here, not in jbInit, because jbInit runs in the constructor before any
    // caller can assign tData's data set.
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tMenuData.getDataSet().refresh();
    tData.getDataSet().refresh();
  }

  public void bClose_actionPerformed(ActionEvent e) {
    this.dispose();
  }

}
