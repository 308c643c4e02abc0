/*
 * A modal dialog shows the rows of whatever data set the table tData holds, and lets the user add
 * a row that stores the full path of a chosen file. Its window-opened handler binds the navigator
 * and status label to that data set and reloads it, and its window-closed handler closes it.
 * Attaching a file inserts, posts and saves the row in one step, and on failure the data set is
 * reloaded.
 */
package emm;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbStatusLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

public class DAttachments extends JDialog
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
  JButton bAttach = new JButton();

  /**
   * Errors while building the UI are only printed. Disposing on close makes closing the window
   * fire the window-closed handler as well.
   */
  public DAttachments(Frame frame, String title, boolean modal)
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

  public DAttachments()
  {
    this(new Frame(), "DAttachments", false);
  }

  private void jbInit() throws Exception
  {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DAttachments_bClose_actionAdapter(this));
    // Overrides the constructor's modal and title arguments, so every instance is modal and titled
    // Adjuntos.
    this.setModal(true);
    this.setTitle("Adjuntos");
    this.addWindowListener(new DAttachments_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bAttach.setText("Adjuntar Archivo");
    bAttach.addActionListener(new DAttachments_bAttach_actionAdapter(this));
    this.getContentPane().add(panel1);
    // The toolbar sits on top. jPanel1 fills the rest, with the table in its centre and, below it,
    // jPanel2, which stacks the navigator over the status label.
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(bAttach);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
    bAttach.setIcon(new ImageIcon(FMain.class.getResource("images/attachment.png")));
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

  public void bAttach_actionPerformed(ActionEvent e)
  {
    try {
      // The file dialog blocks until the user picks a file or cancels. getFile stays null on
      // cancel, so nothing is inserted. Directory and name are joined as they are: the directory
      // /tmp/ and the file a.txt store /tmp/a.txt.
      FileDialog fd = new FileDialog(this,"Archivo para Adjuntar:",FileDialog.LOAD);
      fd.setVisible(true);
      fd.dispose();
      if ( fd.getFile() != null ) {
        // Only FILENAME is set, so the data set must have that column. post commits the row into
        // the data set, and saveChanges then writes it out.
        tData.getDataSet().insertRow(true);
        tData.getDataSet().setString("FILENAME",fd.getDirectory() + fd.getFile());
        tData.getDataSet().post();
        tData.getDataSet().saveChanges();
      }
    } catch (Exception e1) {
      System.out.println("Error al Adjuntar.");
      System.out.println(e1.getMessage());
      // The user is told, and the row that could not be saved is dropped.
      JOptionPane.showMessageDialog(this, "Error al Adjuntar.\n" + e1.getMessage());
      tData.getDataSet().refresh();
    }

  }
}
