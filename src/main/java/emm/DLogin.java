/*
 * Collects a user name and password in a modal dialog that cannot be resized. A two-by-two grid of
 * labels and fields sits above Accept and Cancel buttons, with a status line at the bottom. Accept
 * passes both values to MProcedures.loginUser. A true result disposes the dialog; a false one
 * turns the status line red with an error and leaves the dialog open for another try. Cancel also
 * disposes, so the dialog keeps no record of which way it closed.
 */
package emm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class DLogin extends JDialog {
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton bAccept = new JButton();
  JButton bCancel = new JButton();
  JPanel jPanel3 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField tfLogin = new JTextField();
  JLabel jLabel2 = new JLabel();
  JPasswordField tfPassKey = new JPasswordField();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  JLabel statusBar = new JLabel();
  public DLogin(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // An exception while building the layout is only printed, leaving a dialog that may be
      // partly built.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DLogin() {
    this(new Frame(), "Entrada al Sistema", false);
  }

  private void jbInit() throws Exception {
    bAccept.setText("Aceptar");
    bAccept.addActionListener(new DLogin_bAccept_actionAdapter(this));
    bCancel.setText("Cancelar");
    bCancel.addActionListener(new DLogin_bCancel_actionAdapter(this));
    jLabel1.setText("Usuario");
    jLabel2.setText("Clave");
    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    // Two rows and two columns make the four components added below fill label, field, label,
    // field in reading order.
    jPanel3.setLayout(gridLayout1);
    gridLayout1.setColumns(2);
    gridLayout1.setRows(2);
    statusBar.setText("Entrada al sistema");
    // Forces modality whatever flag the constructor received.
    this.setModal(true);
    this.setResizable(false);
    jPanel3.add(jLabel1);
    jPanel3.add(tfLogin);
    jPanel3.add(jLabel2);
    jPanel3.add(tfPassKey);
    jPanel2.add(bAccept);
    jPanel2.add(bCancel);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.NORTH);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    this.getContentPane().add(statusBar, BorderLayout.SOUTH);
  }

  public void bAccept_actionPerformed(ActionEvent e) {
    // String.copyValueOf turns the char array from getPassword into the String that loginUser
    // takes.
    if (MProcedures.loginUser(tfLogin.getText(), String.copyValueOf(tfPassKey.
        getPassword())))
      this.dispose();
    else {
      // The red colour is never reset, so it stays for the rest of the dialog's life.
      statusBar.setForeground(Color.red);
      statusBar.setText("usuario y/o clave inválidos");
    }
  }

  public void bCancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

}
