/*
 * Shows a modal dialog with an editable grid over the dataset attached to tData. A navigator and a
 * status label are bound to that dataset when the window opens. When the table first becomes
 * visible, the background of its fourth dataset column is recoloured. column1_painting picks a
 * background by row parity. Closing, by button or frame, closes the dataset and disposes the
 * dialog.
 */
package emm;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbStatusLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.CustomPaintSite;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JToolBar;

public class DEditorX extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jToolBar1 = new JToolBar();
  JButton bClose = new JButton();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JdbNavToolBar nData = new JdbNavToolBar();
  JdbStatusLabel slMessage = new JdbStatusLabel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable tData = new JdbTable();
  JPasswordField pfPassKey = new JPasswordField();

  public DEditorX(Frame frame, String title, boolean modal) {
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
  public DEditorX() {
    this(new Frame(), "DEditorX", false);
  }
  /**
   * The toolbar is added straight to the content pane's north, and panel1, holding the grid above
   * the navigator and status label, goes in the center.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    this.setModal(true);
    this.addWindowListener(new DEditorX_this_windowAdapter(this));
    bClose.setText("Cerrar");
    bClose.addActionListener(new DEditorX_bClose_actionAdapter(this));
    jPanel2.setLayout(borderLayout2);
    jPanel1.setLayout(borderLayout3);
    slMessage.setText("OK");
    tData.addComponentListener(new DEditorX_tData_componentAdapter(this));
    tData.setCustomColumns(null);
    this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(bClose);
    panel1.add(jPanel1, BorderLayout.CENTER);
    tableScrollPane1.getViewport().add(tData);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(slMessage,  BorderLayout.SOUTH);
    jPanel2.add(nData,  BorderLayout.NORTH);
    jPanel1.add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
  }

  /**
   * tData must already have a dataset here. refresh loads its current rows.
   */
  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
  }

  /**
   * The dataset is closed before dispose. dispose then triggers this_windowClosed, which closes it
   * again.
   */
  public void bClose_actionPerformed(ActionEvent e) {
    tData.getDataSet().close();
    dispose();
  }

  public void this_windowClosed(WindowEvent e) {
      tData.getDataSet().close();
    }

  /**
   * getColumn is zero-based, so index 3 is the fourth column. The dataset needs at least four
   * columns by the time the table is shown.
   */
  public void tData_componentShown(ComponentEvent e) {
    //Cambio el color para que se aprecie
    tData.getDataSet().getColumn(3).setBackground(Color.ORANGE);

  }

  /**
   * Only the row index decides the colour: even rows take the first branch and odd rows the
   * second. For example, row 4 gives 4%2 = 0 and takes the first colour, while row 7 gives 1 and
   * takes the second.
   */
  void column1_painting(DataSet from, Column column, int row, Variant value, CustomPaintSite site) {
    if(row%2==0) {
      site.setBackground(Color.getHSBColor(100/360f, 150/255f, 160/255f));
    }
    else {
      site.setBackground(Color.getHSBColor(100/360f, 50/255f, 60/255f));
    }
  }
}
