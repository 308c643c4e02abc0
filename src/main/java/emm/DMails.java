/*
 * Modal dialog that lists mail records in a data-aware table and opens child dialogs for the
 * selected mail's recipients and attachments. The caller must assign a dataset to tData before
 * showing it. windowOpened then binds the navigator and status label to that dataset and refreshes
 * it, and windowClosed closes it. The bRecipients and bAttachments handlers copy the current row's
 * IDMAIL into the DMMail module's prId, then build a child dialog on a dataset from that same
 * module. Each button and window event reaches its handler through a small adapter class.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class DMails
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
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable tData = new JdbTable();
  JButton bUsers = new JButton();
  JButton bRecipients = new JButton();
  JButton bAttachments = new JButton();
  JButton bEditorHTML = new JButton();
  JButton bEditorText = new JButton();
  JdbStatusLabel slMessage = new JdbStatusLabel();

  //Iniciar DMMail
  DMMail dmMail = DMMail.getDataModule();

  /**
   * Any exception from jbInit is printed and swallowed, so construction never throws. When that
   * happens pack() is skipped and the dialog may be left partly built.
   */
  public DMails(Frame frame, String title, boolean modal) {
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

  public DMails() {
    this(new Frame(), "DMails", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DMails_bClose_actionAdapter(this));
    // These calls override the modal flag and title passed to the constructor, so even the
    // no-argument constructor's modal=false ends up modal and titled Correos.
    setModal(true);
    setTitle("Correos");
    this.addWindowListener(new DMails_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    bRecipients.setText("Destinatarios");
    bRecipients.addActionListener(new DMails_bRecipients_actionAdapter(this));
    bAttachments.setText("Adjuntos");
    bAttachments.addActionListener(new DMails_bAttachments_actionAdapter(this));
    bEditorHTML.setText("Contenido HTML");
    bEditorHTML.addActionListener(new DMails_bEditorHTML_actionAdapter(this));
    bEditorText.setText("Contenido Texto");
    bEditorText.addActionListener(new DMails_bEditorText_actionAdapter(this));
    // pack() uses this preferred size, so the table area starts at 200 by 150 pixels.
    jPanel3.setPreferredSize(new Dimension(200, 150));
    slMessage.setText("OK");
    this.getContentPane().add(panel1);
    jToolBar1.add(bRecipients);
    jToolBar1.add(bAttachments);
    jToolBar1.add(bEditorHTML);
    jToolBar1.add(bEditorText);
    jToolBar1.add(bClose);
    // Layout: the toolbar sits on top and the table in the center, with the navigator above the
    // status label in the south strip.
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    tableScrollPane1.getViewport().add(tData);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    // Relative resource names resolve against FMain's package, emm, so the icons must sit under
    // emm/images on the classpath.
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
    bRecipients.setIcon(new ImageIcon(FMain.class.getResource("images/contact.png")));
    bAttachments.setIcon(new ImageIcon(FMain.class.getResource("images/attachment.png")));
  }

  /**
   * The dialog never sets tData's dataset itself. The navigator and status label share whatever
   * the caller assigned, and refresh() reloads its rows on every open.
   */
  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
  }

  /**
   * With DISPOSE_ON_CLOSE, both this button and the window's close control end in windowClosed,
   * which closes the list dataset.
   */
  public void bClose_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  public void this_windowClosed(WindowEvent e) {
    tData.getDataSet().close();
  }

  /**
   * IDMAIL is read from tData's current row and stored in dmMail.prId before the child dialog is
   * created and handed dsRecipientsPerMail.
   */
  public void bRecipients_actionPerformed(ActionEvent e) {
    //Iniciar Parametros
    dmMail.prId.setInt("IDMAIL", tData.getDataSet().getInt("IDMAIL"));
    //Iniciar y parametrizar DEditorX
    DEditorX dlg = new DEditorX();
    dlg.pack();
    dlg.setSize(dlg.getWidth(), dlg.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlg.getSize();
    // The dataset is assigned before setVisible(true), so the table already has it when the dialog
    // appears.
    dlg.tData.setDataSet(dmMail.dsRecipientsPerMail);
    dlg.setTitle("Destinatarios");
    // Centers on screen. For a 1280x800 screen and a 400x300 dialog the location is ((1280-400)/2,
    // (800-300)/2) = (440, 250). A dialog larger than the screen gets a negative coordinate.
    dlg.setLocation( (screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    dlg.setVisible(true);
  }

  /**
   * Same sequence as bRecipients_actionPerformed, but it opens DAttachments on
   * dsAttachmentsPerMail.
   */
  public void bAttachments_actionPerformed(ActionEvent e) {
    //Iniciar Parametros
    dmMail.prId.setInt("IDMAIL", tData.getDataSet().getInt("IDMAIL"));
    //Iniciar y parametrizar DAttachments
    DAttachments dlg = new DAttachments();
    dlg.pack();
    dlg.setSize(dlg.getWidth(), dlg.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dlg.getSize();
    dlg.tData.setDataSet(dmMail.dsAttachmentsPerMail);
    dlg.setTitle("Adjuntos");
    dlg.setLocation( (screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    dlg.setVisible(true);
  }

  public void bEditorHTML_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Función aún no implementada.");
  }

  public void bEditorText_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Función aún no implementada.");
  }

}
