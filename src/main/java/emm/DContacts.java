/*
 * Shows a modal dialog over the dataset attached to the table tData, with a navigator and a status
 * label bound to that same dataset once the window opens. Toolbar buttons call MProcedures to
 * import or export contacts and confirm success with a message box. The subscribe buttons are
 * built hidden. Each button and window event reaches its handler through a small adapter class,
 * and the dataset is refreshed on open and closed once the window closes.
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

public class DContacts extends JDialog {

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
  JButton bExport = new JButton();
  JButton bImport = new JButton();
  JButton bUnsubscribe = new JButton();
  JButton bSubscribe = new JButton();

  /**
   * Exceptions from jbInit are printed and swallowed, so the dialog is still created, possibly
   * half built. pack runs after jbInit so the size comes from the finished layout.
   */
  public DContacts(Frame frame, String title, boolean modal) {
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
   * Both the title and the non-modal flag passed here are overridden by jbInit, which makes the
   * dialog modal and retitles it.
   */
  public DContacts() {
    this(new Frame(), "DContacts", false);
  }
  /**
   * Builds the layout with the toolbar on top, the table in the center, and the navigator above
   * the status label at the bottom. Icons are looked up relative to FMain's package on the class
   * path.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bClose.setText("Cerrar");
    bClose.addActionListener(new DContacts_bClose_actionAdapter(this));
    this.setModal(true);
    this.setTitle("Perfiles");
    this.addWindowListener(new DContacts_this_windowAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    slMessage.setText("OK");
    bExport.setText("Exportar Contactos");
    bExport.addActionListener(new DContacts_bExport_actionAdapter(this));
    bImport.setText("Importar Contactos");
    bImport.addActionListener(new DContacts_bImport_actionAdapter(this));
    // These two buttons are added to the toolbar but stay invisible, so users cannot trigger their
    // handlers.
    bUnsubscribe.setVisible(false);
    bUnsubscribe.setText("Auto Desuscribir");
    bUnsubscribe.addActionListener(new DContacts_bUnsubscribe_actionAdapter(this));
    bSubscribe.setVisible(false);
    bSubscribe.setText("Auto Suscribir");
    bSubscribe.addActionListener(new DContacts_bSubscribe_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jToolBar1.add(bSubscribe);
    jToolBar1.add(bUnsubscribe);
    jToolBar1.add(bImport);
    jToolBar1.add(bExport);
    jToolBar1.add(bClose);
    tableScrollPane1.getViewport().add(tData);
    jPanel2.add(slMessage, BorderLayout.SOUTH);
    jPanel2.add(nData, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(tableScrollPane1, BorderLayout.CENTER);
    panel1.add(jToolBar1, BorderLayout.NORTH);
    bClose.setIcon(new ImageIcon(FMain.class.getResource("images/close.png")));
    bImport.setIcon(new ImageIcon(FMain.class.getResource("images/import.png")));
    bExport.setIcon(new ImageIcon(FMain.class.getResource("images/export.png")));
  }

  /**
   * The bindings happen here rather than in jbInit, so tData must already have a dataset when the
   * window opens. refresh then re-reads its rows.
   */
  public void this_windowOpened(WindowEvent e) {
    slMessage.setDataSet(tData.getDataSet());
    nData.setDataSet(tData.getDataSet());
    tData.getDataSet().refresh();
    }

  public void bClose_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * With DISPOSE_ON_CLOSE this runs after dispose, whether the user pressed Close or closed the
   * window frame. The dataset is therefore closed on either path.
   */
  public void this_windowClosed(WindowEvent e) {
    tData.getDataSet().close();
    }

  public void bSubscribe_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Funcionalidad pendiente por desarrollar.");
    }

  public void bUnsubscribe_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Funcionalidad pendiente por desarrollar.");
  }

  /**
   * The refresh lets the table show rows the import added, and drops those of a failed import, for
   * which importContacts has told the user.
   */
  public void bImport_actionPerformed(ActionEvent e) {
    boolean imported = MProcedures.importContacts();
    tData.getDataSet().refresh();
    if (imported)
      JOptionPane.showMessageDialog(null, "Importación realizada.");
    }

  /**
   * The message appears only when exportContacts returns true. On false, nothing more is shown
   * from here.
   */
  public void bExport_actionPerformed(ActionEvent e) {
    if (MProcedures.exportContacts())
      JOptionPane.showMessageDialog(null, "Exportación realizada.");
  }
}
